package app.maths.calc;

import app.calc.CalculationException;

/**
 * Thrown when the given sides or angles form no triangle.
 */
public class InvalidTriangleException extends CalculationException {

    /**
     * The message is passed unchanged to CalculationException.
     */
    public InvalidTriangleException(String message) {
        super(message);
    }
}
