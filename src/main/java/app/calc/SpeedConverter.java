/*
 * Converts speeds between SpeedUnit constants using one fixed factor per pair of units, and leaves
 * the arithmetic to MatrixOperations.scaleBy. It also maps each unit's description to the unit so
 * names can be looked up.
 */
package app.calc;

import app.math.MatrixOperations;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class SpeedConverter {

    /**
     * Keyed by description, so a name from getUnitNames resolves back to its unit. If two units
     * shared a description, the later constant would replace the earlier one.
     */
    public static Map<String,SpeedUnit> unitsByName = new HashMap<>();

    static {
        for (SpeedUnit speedUnit : SpeedUnit.values()) {
            unitsByName.put(speedUnit.description,speedUnit);
        }
    }

    /**
     * Names come out in SpeedUnit declaration order.
     */
    public static String[] getUnitNames(){
        String[] unitNames = new String[SpeedUnit.values().length];
        int count = 0;
        for (SpeedUnit unit : SpeedUnit.values()
                ) {
            unitNames[count] = unit.description;
            count++;
        }
        return unitNames;
    }

    /**
     * Each pair of units uses one factor in both directions, with true one way and false the
     * other. For example, KMhr to Milehr and Milehr to KMhr both use 1.609 with opposite flags.
     * Any exception thrown inside is rethrown as a ConversionException, including the
     * NullPointerException from switching on a null target.
     */
    public static BigDecimal convert(BigDecimal value,SpeedUnit fromUnit,SpeedUnit toUnit){
        try {
            // A source unit that matches none of these branches, including null, skips straight to
            // the final return.
            if (fromUnit == SpeedUnit.KMhr) {
                switch (toUnit) {
                    case Milehr:
                        // The factors are written as strings so BigDecimal holds exactly 1.609
                        // rather than the nearest binary double.
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.609"), true);
                    case Metersec:
                        return MatrixOperations.scaleBy(value, new BigDecimal("3.6"), true);
                    case Knots:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.852"), true);
                    case Footsec:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.097"), true);
                }
            }
            if (fromUnit == SpeedUnit.Milehr) {
                switch (toUnit) {
                    case KMhr:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.609"), false);
                    case Metersec:
                        return MatrixOperations.scaleBy(value, new BigDecimal("2.237"), true);
                    case Knots:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.151"), true);
                    case Footsec:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.467"), false);
                }
            }
            if (fromUnit == SpeedUnit.Metersec) {
                switch (toUnit) {
                    case KMhr:
                        return MatrixOperations.scaleBy(value, new BigDecimal("3.6"), false);
                    case Milehr:
                        return MatrixOperations.scaleBy(value, new BigDecimal("2.237"), false);
                    case Knots:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.944"), false);
                    case Footsec:
                        return MatrixOperations.scaleBy(value, new BigDecimal("3.281"), false);
                }
            }
            if (fromUnit == SpeedUnit.Knots) {
                switch (toUnit) {
                    case KMhr:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.852"), false);
                    case Milehr:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.151"), false);
                    case Metersec:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.944"), true);
                    case Footsec:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.688"), false);
                }
            }
            if (fromUnit == SpeedUnit.Footsec) {
                switch (toUnit) {
                    case KMhr:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.097"), false);
                    case Milehr:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.467"), true);
                    case Metersec:
                        return MatrixOperations.scaleBy(value, new BigDecimal("3.281"), true);
                    case Knots:
                        return MatrixOperations.scaleBy(value, new BigDecimal("1.688"), true);
                }
            }
        } catch (Exception ex) {
            throw new ConversionException();
        }
        // Reached when source and target are the same unit, since no switch has a case for its own
        // unit, or when the source matches no branch. Callers then receive null rather than the
        // unchanged value.
        return null;
    }


    /**
     * Returns null for any name not in the map. convert then sends such a null source to its final
     * return, and a null target into a switch.
     */
    public static SpeedUnit findUnit(String unitString) {
        return unitsByName.get(unitString);
    }
}
