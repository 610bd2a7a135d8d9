/*
 * Converts a BigDecimal between PowerUnit entries through each unit's factor, and finds units by
 * display name for PowerConverterFragment's spinners.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class PowerConverter {

    public static Map<String, PowerUnit> unitsByName = new HashMap<>();

    static {
        for (PowerUnit unit : PowerUnit.values()) {
            unitsByName.put(unit.unitName, unit);
        }
    }

    /**
     * Multiplies by the origin factor, divides by the destination factor to 5 decimals with
     * HALF_UP, then strips trailing zeros. Example: 2.5 with factors 1000 and 1 gives 2500.00000,
     * stripped to 2.5E+3. Any failure becomes ConversionException.
     */
    public static BigDecimal convert(final BigDecimal inputValueX,
                              final PowerUnit originUnit,
                              final PowerUnit destinationUnit) {
        try {
            return inputValueX
                    .multiply(originUnit.factor)
                    .divide(destinationUnit.factor, 5, RoundingMode.HALF_UP).stripTrailingZeros();
        } catch (Exception e) {
            throw new ConversionException();
        }
    }

    public static String[] names() {
        String[] result = new String[PowerUnit.values().length];
        int i = 0;
        for (PowerUnit length : PowerUnit.values()) {
            result[i] = length.unitName;
            i++;
        }
        return result;
    }

    /**
     * Returns null for a name not in the map.
     */
    public static PowerUnit find(String name) {
        return unitsByName.get(name);
    }

}
