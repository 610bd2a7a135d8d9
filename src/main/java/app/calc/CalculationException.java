package app.calc;

/**
 * Unchecked, so calculation code can throw it without declaring it.
 */
public class CalculationException extends RuntimeException {

    /**
     * Creates new instance.
     * @param message exception message
     */
    public CalculationException(String message) {
        super(message);
    }
}
