/*
 * Each conversion runs two switches: the first brings the input to Celsius, the second takes that
 * Celsius value to the target unit. So Celsius to Celsius passes through unchanged, and only
 * leaving Fahrenheit needs a bounded division.
 */
package app.units;

import app.calc.ConversionException;
import app.calc.TemperatureUnit;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Converts temperatures between Celsius, Fahrenheit and Kelvin through Celsius, rounded half-up
 * to 5 decimals with trailing zeros stripped, as the other unit converters round.
 */
public class TemperatureConverter {

    public static BigDecimal convert(BigDecimal value, TemperatureUnit from, TemperatureUnit to) {
        try {
            BigDecimal celsius;
            switch (from) {
                case Fahrenheit:
                    // 5/9 has no terminating decimal, so DECIMAL128 is needed; a plain divide
                    // would throw. For example, 212 °F gives (212 − 32) × 5 / 9 = 100.
                    celsius = value.subtract(new BigDecimal("32")).multiply(new BigDecimal("5"))
                            .divide(new BigDecimal("9"), MathContext.DECIMAL128);
                    break;
                case Kelvin:
                    celsius = value.subtract(new BigDecimal("273.15"));
                    break;
                default:
                    celsius = value;
            }
            BigDecimal result;
            switch (to) {
                case Fahrenheit:
                    result = celsius.multiply(new BigDecimal("9")).divide(new BigDecimal("5"))
                            .add(new BigDecimal("32"));
                    break;
                case Kelvin:
                    result = celsius.add(new BigDecimal("273.15"));
                    break;
                default:
                    result = celsius;
            }
            // For example, 100 becomes 100.00000 and then strips to 1E+2, so callers needing plain
            // digits should use toPlainString.
            return result.setScale(5, RoundingMode.HALF_UP).stripTrailingZeros();
        } catch (Exception e) {
            throw new ConversionException();
        }
    }
}
