/*
 * Mutable holder for two long values in public fields, with no validation.
 */
package app.calc;

public class LongPair {
	public long first, second;
	public LongPair(long first, long second) {
		this.first = first;
		this.second = second;
	}
}
