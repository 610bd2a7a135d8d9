/*
 * Converts frequency values between FrequencyUnit constants and looks units up by their display
 * name. A name-to-unit map is built once when the class loads. getUnitNames lists the names in
 * enum order, findUnit maps a chosen name back to its unit, and convert multiplies by the fixed
 * factor for the pair through MatrixOperations.scaleBy.
 */
package app.calc;

import app.math.MatrixOperations;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class UnitConversions {
    /**
     * Filled in the static block below, keyed by each unit's unitName; if two units ever shared a
     * name, the later enum constant would replace the earlier one.
     */
    public static Map<String, FrequencyUnit> unitsByName = new HashMap<>();
    static {
        for (FrequencyUnit unit : FrequencyUnit.values()) {
            unitsByName.put(unit.unitName, unit);
        }
    }

    /**
     * Returns names in enum declaration order, so index i of the result corresponds to
     * FrequencyUnit.values()[i].
     */
    public static String[] getUnitNames() {
        String[] strings = new String[FrequencyUnit.values().length];
        int i = 0;
        for (FrequencyUnit unit : FrequencyUnit.values()) {
            strings[i] = unit.unitName;
            i++;
        }
        return strings;
    }

    /**
     * Each factor is the number of output units in one input unit. For example, 1 MHz is 1000 kHz,
     * so Megahertz to Kilohertz uses 1000. Any exception inside, including a NullPointerException
     * from switching on a null unit, is rethrown as ConversionException.
     */
    public static BigDecimal convert(BigDecimal inputValue, FrequencyUnit inputFrequencyUnit, FrequencyUnit outputFrequencyUnit) {
        try {
            // Returns the same BigDecimal object when the units match; two null units also take
            // this path.
            if (inputFrequencyUnit == outputFrequencyUnit) {
                return inputValue;
            }
            // An output unit not handled in a case falls through to the next case
            switch (inputFrequencyUnit) {
                case Hertz:
                    switch (outputFrequencyUnit) {
                        case Kilohertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("0.001"), false);
                        case Megahertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("1e-6"), false);
                        case Gigahertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("1e-9"), false);
                    }
                case Kilohertz:
                    switch (outputFrequencyUnit) {
                        case Hertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("1000"), false);
                        case Megahertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("0.001"), false);
                        case Gigahertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("1e-6"), false);
                    }
                case Megahertz:
                    switch (outputFrequencyUnit) {
                        case Hertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("1e+6"), false);
                        case Kilohertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("1000"), false);
                        case Gigahertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("0.001"), false);
                    }
                case Gigahertz:
                    switch (outputFrequencyUnit) {
                        case Hertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("1e+9"), false);
                        case Kilohertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("1e+6"), false);
                        case Megahertz:
                            return MatrixOperations.scaleBy(inputValue, new BigDecimal("1000"), false);
                    }
                // Reached only for an input unit not listed above, in which case the result is
                // null rather than an exception.
                default:
                    return null;
            }
        }catch (Exception e){
            throw new ConversionException();
        }
    }

    /**
     * HashMap.get returns null for a name that is not in the map.
     */
    public static FrequencyUnit findUnit(String unitName) {
        return unitsByName.get(unitName);
    }
}
