/*
 * Converts values between FlowUnit constants through each unit's factor, and maps unit
 * descriptions back to units for lookup.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class LinearUnitConverter {

    public static Map<String,FlowUnit> unitsByName = new HashMap<>();

    static {
        for (FlowUnit flowUnit : FlowUnit.values()) {
            unitsByName.put(flowUnit.description,flowUnit);
        }
    }

    /**
     * Multiplies by the source factor, divides by the target factor to 5 decimals rounding half
     * up, then strips trailing zeros. For example, factors 1 and 3 turn 1 into 0.33333. Any
     * failure, such as a null argument or a zero target factor, becomes a ConversionException.
     */
    public static BigDecimal convert(BigDecimal value,FlowUnit fromUnit,FlowUnit toUnit){
        try {
            BigDecimal v = value.multiply(fromUnit.factor).divide(toUnit.factor, 5, RoundingMode.HALF_UP).stripTrailingZeros();
            return v;
        }
        catch (Exception ex){
            throw new ConversionException();
        }
    }

    public static String[] getUnitNames() {
        String[] unitNames = new String[FlowUnit.values().length];
        int count = 0;
        for (FlowUnit unit : FlowUnit.values()
                ) {
            unitNames[count] = unit.description;
            count++;
        }
        return unitNames;
    }

    /**
     * Returns null for a description that is not in the map.
     */
    public static FlowUnit findUnit(String unitString) {
        return unitsByName.get(unitString);
    }
}
