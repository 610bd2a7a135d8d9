package app.calc;

/**
 * Raised by MassConverter.convert when the arithmetic fails.
 */
public class ConversionException extends RuntimeException {
}
