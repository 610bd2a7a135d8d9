/*
 * Converts pressure values between the units of PressureUnit. For each pair of enum ordinals 0 to
 * 4, convert passes a fixed factor to MatrixOperations.scaleBy. A name-to-unit map is built once
 * when the class loads. symbols() lists the unit names in declaration order, and fromSymbol maps a
 * name back to its unit, so callers can move between display strings and enum values.
 */
package app.calc;

import app.math.MatrixOperations;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class PressureConverter {

    /**
     * The map is filled once in the static block. If two units shared a name, the later one in
     * declaration order would win.
     */
    public static Map<String, PressureUnit> unitsBySymbol = new HashMap<>();

    static {
        for (PressureUnit unit : PressureUnit.values()) {
            unitsBySymbol.put(unit.name, unit);
        }
    }

    public static String[] symbols() {
        // The array is sized from values() and filled in enum order, so index i holds the name of
        // the unit with ordinal i.
        String[] symbols = new String[PressureUnit.values().length];
        int index = 0;
        for (PressureUnit unit : PressureUnit.values()) {
            symbols[index++] = unit.name;
        }
        return symbols;
    }

    public static BigDecimal convert(BigDecimal value, PressureUnit fromUnit, PressureUnit toUnit) {
        try {
            // unmatched target units fall through to the next source unit's cases
            switch (fromUnit.ordinal()) {
                case 0:
                    if (toUnit.ordinal() == 1) {
                        // Factors for opposite directions are approximate reciprocals: 0.986923 ×
                        // 1.01325 ≈ 0.9999997, and 760 × 0.00131579 ≈ 1.0000004.
                        return MatrixOperations.scaleBy(value, new BigDecimal("100000"), false);
                    } else if (toUnit.ordinal() == 2) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("14.5038"), false);
                    } else if (toUnit.ordinal() == 3) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("0.986923"), false);
                    } else if (toUnit.ordinal() == 4) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("750.062"), false);
                    }
                case 1:
                    if (toUnit.ordinal() == 0) {
                        // "1e-5" parses to a BigDecimal with unscaled value 1 and scale 5, the
                        // reciprocal of the 100000 used for the reverse pair.
                        return MatrixOperations.scaleBy(value, new BigDecimal("1e-5"), false);
                    } else if (toUnit.ordinal() == 2) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("0.000145038"), false);
                    } else if (toUnit.ordinal() == 3) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("9.8692e-6"), false);
                    } else if (toUnit.ordinal() == 4) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("0.00750062"), false);
                    }
                case 2:
                    if (toUnit.ordinal() == 0) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("0.0689476"), false);
                    } else if (toUnit.ordinal() == 1) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("6894.76"), false);
                    } else if (toUnit.ordinal() == 3) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("0.068046"), false);
                    } else if (toUnit.ordinal() == 4) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("51.7149"), false);
                    }
                case 3:
                    if (toUnit.ordinal() == 0) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.01325"), false);
                    } else if (toUnit.ordinal() == 1) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("101325"), false);
                    } else if (toUnit.ordinal() == 2) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("14.6959"), false);
                    } else if (toUnit.ordinal() == 4) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("760"), false);
                    }
                case 4:
                    if (toUnit.ordinal() == 0) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("0.00133322"), false);
                    } else if (toUnit.ordinal() == 1) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("133.322"), false);
                    } else if (toUnit.ordinal() == 2) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("0.0193368"), false);
                    } else if (toUnit.ordinal() == 3) {
                        return MatrixOperations.scaleBy(value, new BigDecimal("0.00131579"), false);
                    }
                // This is reached for a source ordinal above 4, or when case 4 finds no matching
                // target; the caller then receives null.
                default:
                    return null;
            }
        } catch (Exception ex) {
            // Every exception inside the try, including a NullPointerException from a null unit,
            // is rethrown as a ConversionException without the original exception attached.
            throw new ConversionException();
        }
    }

    public static PressureUnit fromSymbol(String symbol) {
        // Lookup is an exact, case-sensitive String key match; an unknown symbol returns null.
        return unitsBySymbol.get(symbol);
    }

}
