/*
 * Converts values between TimeUnit members through their seconds factors, and lets callers list
 * units or look one up by display label. The static block fills unitsByName when the class loads,
 * so unitNames and unitByName use the same labels.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class TimeUnitConverter {
    public static Map<String, TimeUnit> unitsByName = new HashMap<>();

    static {
        for (TimeUnit unit : TimeUnit.values()) {
            unitsByName.put(unit.label, unit);
        }
    }

    /**
     * Multiplies by the source unit's seconds, divides by the target unit's seconds, rounds
     * HALF_UP to five places and strips trailing zeros. For example, if the minute unit holds 60,
     * then 90 seconds gives 1.5. Any failure, such as a null argument, becomes
     * ConversionException.
     */
    public static BigDecimal convert(BigDecimal value, TimeUnit sourceUnit, TimeUnit targetUnit) {
        try {
            return value.multiply(sourceUnit.seconds).divide(targetUnit.seconds, 5,
                    RoundingMode.HALF_UP).stripTrailingZeros();
        } catch (Exception e) {
            throw new ConversionException();
        }
    }

    /**
     * Labels come back in TimeUnit declaration order.
     */
    public static String[] unitNames() {
        String[] ret = new String[TimeUnit.values().length];
        int i = 0;
        for (TimeUnit unit : TimeUnit.values()) {
            ret[i++] = unit.label;
        }
        return ret;
    }

    /**
     * Returns null for an unknown label. If two units share a label, the one declared later wins
     * in the map.
     */
    public static TimeUnit unitByName(String name) {
        return unitsByName.get(name);
    }
}
