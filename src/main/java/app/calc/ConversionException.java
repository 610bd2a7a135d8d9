package app.calc;

/**
 * Raised by UnitConverter5.convert when the arithmetic fails.
 */
public class ConversionException extends RuntimeException {
}
