package app.calc;

/**
 * Thrown by ExpressionEvaluator when the right operand of ÷ is zero. Unchecked, so evaluate needs
 * no throws clause.
 */
public class DivideByZeroException extends ArithmeticException {
}
