/*
 * Declares a final class with no fields or methods, so instances carry no state.
 */
package crypto.keys;

public final class EmptyHolder {
}
