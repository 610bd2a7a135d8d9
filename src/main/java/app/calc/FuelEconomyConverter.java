/*
 * Converts fuel economy values between the units of FuelEconomyUnit and maps each unit's label to
 * the unit so callers can look one up by its shown name.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class FuelEconomyConverter {
    public static Map<String, FuelEconomyUnit> unitsByName = new HashMap<>();

    static {
        for (FuelEconomyUnit unit : FuelEconomyUnit.values()) {
            // Filled once when the class loads; a repeated label would keep only the last unit.
            unitsByName.put(unit.label, unit);
        }
    }

    public static BigDecimal convert(BigDecimal amount, FuelEconomyUnit from,
                                     FuelEconomyUnit to) {
        try {
            // Converts through km per litre: amount × from.factor ÷ to.factor, rounded half-up to 5
            // places. Litres per 100 km is the reciprocal: 100 ÷ amount km per litre, and back.
            BigDecimal baseAmount = from == FuelEconomyUnit.Liter_100_kilometers
                    ? from.factor.divide(amount, MathContext.DECIMAL128) : amount.multiply(from.factor);
            if (to == FuelEconomyUnit.Liter_100_kilometers) {
                return to.factor.divide(baseAmount, 5, RoundingMode.HALF_UP).stripTrailingZeros();
            }
            return baseAmount.divide(to.factor, 5, RoundingMode.HALF_UP).stripTrailingZeros();
        } catch (Exception e) {
            // Any failure, such as dividing by a zero amount or zero base in the litres-per-100-km
            // branches, is reported as ConversionException.
            throw new ConversionException();
        }
    }

    public static String[] unitNames() {
        String[] names = new String[FuelEconomyUnit.values().length];
        int index = 0;
        for (FuelEconomyUnit unit : FuelEconomyUnit.values()) {
            // Names follow the enum's declaration order.
            names[index++] = unit.label;
        }
        return names;
    }

    public static FuelEconomyUnit findUnit(String unitLabel) {
        // An unknown label gives null.
        return unitsByName.get(unitLabel);
    }
}
