/*
 * Unchecked exception with no message or fields; callers can tell it apart only by its type.
 */
package app.calc;

public class CalculationFailedException extends RuntimeException {
}
