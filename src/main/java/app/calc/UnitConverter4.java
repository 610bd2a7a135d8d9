package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class UnitConverter4 {
    /**
     * Keyed by label. If two units shared a label, the later enum constant would replace the
     * earlier one.
     */
    public static Map<String, FuelEconomyUnit> unitsByName = new HashMap<>();

    static {
        for (FuelEconomyUnit unit : FuelEconomyUnit.values()) {
            unitsByName.put(unit.label, unit);
        }
    }

    public static BigDecimal convert(BigDecimal amount, FuelEconomyUnit from,
                                     FuelEconomyUnit to) {
        try {
            // Converts through a base unit: amount × from.factor ÷ to.factor, rounded half-up to 5
            // places. For example, 3 × 2 ÷ 4 = 1.5.
            BigDecimal baseAmount = amount.multiply(from.factor);
            return baseAmount.divide(to.factor, 5, RoundingMode.HALF_UP).stripTrailingZeros();
        } catch (Exception e) {
            throw new ConversionException();
        }
    }

    public static String[] unitNames() {
        String[] names = new String[FuelEconomyUnit.values().length];
        int index = 0;
        for (FuelEconomyUnit unit : FuelEconomyUnit.values()) {
            names[index++] = unit.label;
        }
        return names;
    }

    /**
     * Returns null for an unknown label.
     */
    public static FuelEconomyUnit findUnit(String unitLabel) {
        return unitsByName.get(unitLabel);
    }
}
