package app.calc;

/**
 * Unchecked; thrown for a text that is not a valid number in the chosen number system.
 */
public class InvalidNumberException extends RuntimeException {
}
