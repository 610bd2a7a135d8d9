/*
 * Unchecked exception with no fields, message or constructors of its own.
 */
package app.calc;

public class DataException extends RuntimeException {
}
