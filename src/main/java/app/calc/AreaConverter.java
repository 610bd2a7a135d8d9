/*
 * Converts an area between the AreaUnit constants and lets callers look units up by their display
 * name. A name map is filled once when the class loads, so findUnit and getNames cover every
 * AreaUnit constant. convertArea picks a fixed factor for the (from, to) pair through two nested
 * switches. It hands the size and that factor to MatrixOperations.scaleBy, or returns size itself
 * when both units match. Failures inside the conversion surface as ConversionException.
 */
package app.calc;

import app.math.MatrixOperations;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class AreaConverter {
    /**
     * Keyed by each unit's name field, not by the enum constant's name, and filled only by the
     * static block below. The map is public and mutable, so every caller shares it. If two units
     * had the same name, only the later one would stay in the map.
     */
    public static Map<String,AreaUnit> areaUnitsByName = new HashMap<>();

    static {
        // Runs once at class load, so the map holds every unit before any static method of this
        // class can run.
        for (AreaUnit areaUnit : AreaUnit.values()) {
            areaUnitsByName.put(areaUnit.name, areaUnit);
        }
    }

    public static String[] getNames() {
        // Sized to the number of constants and filled in values() order, which is declaration
        // order, so the names come out in the same order as the enum.
        String[] names =  new String[AreaUnit.values().length];
        int i = 0;
        for (AreaUnit areaUnit : AreaUnit.values()) {
            names[i] = areaUnit.name;
            i++;
        }
        return names;
    }

    public static AreaUnit findUnit(String name) {
        // An exact, case-sensitive match on the name field. An unknown name, or null, gives null
        // because HashMap.get finds no entry.
        return areaUnitsByName.get(name);
    }

    /**
     * Every supported pair has its own literal factor, and each inverse is written out separately
     * rather than derived. For example, Square_yard to Square_feet uses 9 while the reverse uses
     * 0.111111, so a round trip need not give back the exact input. Changing one factor does not
     * change its partner.
     */
    public static BigDecimal convertArea(BigDecimal size, AreaUnit fromUnit, AreaUnit toUnit) {
        // The try also covers the switches. A null fromUnit or toUnit makes the enum switch throw
        // NullPointerException, which ends up as ConversionException like any failure from
        // scaleBy.
        try {
        switch(fromUnit) {
            case Acre:
                switch (toUnit) {
                    case Acre:
                        // A same-unit conversion returns the very object passed in, without
                        // calling scaleBy.
                        return size;

                    case Hectare:
                        // Factors are written as strings so BigDecimal holds exactly the decimal
                        // digits shown, not the nearest double.
                        return MatrixOperations.scaleBy(size, new BigDecimal("0.404686"), false);

                    case Square_mile:
                        // 0.0015625 is exactly 1/640, which matches the 640 used for Square_mile
                        // to Acre. Most of the other factors are rounded to about six significant
                        // digits.
                        return MatrixOperations.scaleBy(size, new BigDecimal("0.0015625"), false);

                    case Square_kilometer:
                        return MatrixOperations.scaleBy(size, new BigDecimal("0.00404686"), false);

                    case Square_meter:
                        return MatrixOperations.scaleBy(size, new BigDecimal("4046.86"), false);

                    case Square_yard:
                        return MatrixOperations.scaleBy(size, new BigDecimal("4840"), false);

                    case Square_feet:
                        return MatrixOperations.scaleBy(size, new BigDecimal("43560"), false);

                    case Square_inch:
                        // The BigDecimal string constructor accepts exponent notation: 6.273e+6
                        // has unscaled value 6273 and scale -3, which equals 6273000.
                        return MatrixOperations.scaleBy(size, new BigDecimal("6.273e+6"), false);
                }

            case Hectare:
                switch(toUnit) {
                    case  Acre:
                        return  MatrixOperations.scaleBy(size,new BigDecimal("2.47105"),false);
                    case Hectare:
                        return size;
                    case Square_mile:
                        return MatrixOperations.scaleBy(size,new BigDecimal("0.00386102"),false);
                    case Square_kilometer:
                        return MatrixOperations.scaleBy(size, new BigDecimal("0.01"), false);
                    case Square_meter:
                        return MatrixOperations.scaleBy(size, new BigDecimal("10000"), false);
                    case Square_yard:
                        return MatrixOperations.scaleBy(size, new BigDecimal("11959.9"), false);
                    case Square_feet:
                        return MatrixOperations.scaleBy(size, new BigDecimal("107639"), false);
                    case Square_inch:
                        return MatrixOperations.scaleBy(size, new BigDecimal("1.55e+7"), false);
                }

            case Square_mile:
                switch(toUnit) {
                    case Acre:
                        return MatrixOperations.scaleBy(size,new BigDecimal("640"),false);

                    case Hectare:
                        return MatrixOperations.scaleBy(size, new BigDecimal("258.999"), false);

                    case Square_mile:
                        return size;
                    case Square_kilometer:
                        return MatrixOperations.scaleBy(size, new BigDecimal("2.58999"), false);
                    case Square_meter:
                        return MatrixOperations.scaleBy(size, new BigDecimal("2.59e+6"), false);
                    case Square_yard:
                        return MatrixOperations.scaleBy(size, new BigDecimal("3.098e+6"), false);
                    case Square_feet:
                        return MatrixOperations.scaleBy(size, new BigDecimal("2.788e+7"), false);
                    case Square_inch:
                        return MatrixOperations.scaleBy(size, new BigDecimal("4.014e+9"), false);
                }

            case Square_kilometer:
                switch(toUnit) {
                    case Acre:
                        return MatrixOperations.scaleBy(size,new BigDecimal("247.105"),false);

                    case Hectare:
                        return MatrixOperations.scaleBy(size, new BigDecimal("100"), false);

                    case Square_mile:
                        return MatrixOperations.scaleBy(size, new BigDecimal("0.386102"), false);
                    case Square_kilometer:
                        return size;
                    case Square_meter:
                        return MatrixOperations.scaleBy(size, new BigDecimal("1e+6"), false);
                    case Square_yard:
                        return MatrixOperations.scaleBy(size, new BigDecimal("1.196e+6"), false);
                    case Square_feet:
                        return MatrixOperations.scaleBy(size, new BigDecimal("1.076e+7"), false);
                    case Square_inch:
                        return MatrixOperations.scaleBy(size, new BigDecimal("1.55e+9"), false);
                }

            case Square_meter:
                switch(toUnit) {
                    case Acre:
                        return  MatrixOperations.scaleBy(size,new BigDecimal("0.000247105"),false);

                    case Hectare:
                        return MatrixOperations.scaleBy(size, new BigDecimal("1e-4"), false);

                    case Square_mile:
                        return MatrixOperations.scaleBy(size, new BigDecimal("3.861e-7"), false);
                    case Square_kilometer:
                        return MatrixOperations.scaleBy(size, new BigDecimal("1e-6"), false);
                    case Square_meter:
                        return size;
                    case Square_yard:
                        return MatrixOperations.scaleBy(size, new BigDecimal("1.19599"), false);
                    case Square_feet:
                        return MatrixOperations.scaleBy(size, new BigDecimal("10.7639"), false);
                    case Square_inch:
                        return MatrixOperations.scaleBy(size, new BigDecimal("1550"), false);
                }

            case  Square_yard:
                switch(toUnit) {
                    case Acre:
                        return MatrixOperations.scaleBy(size,new BigDecimal("0.000206612"),false);

                    case Hectare:
                        return MatrixOperations.scaleBy(size, new BigDecimal("8.3613e-5"), false);

                    case Square_mile:
                        return MatrixOperations.scaleBy(size, new BigDecimal("3.2283e-7"), false);
                    case Square_kilometer:
                        return MatrixOperations.scaleBy(size, new BigDecimal("8.3613e-7"), false);
                    case Square_meter:
                        return MatrixOperations.scaleBy(size, new BigDecimal("0.836127"), false);
                    case Square_yard:
                        return size;
                    case Square_feet:
                        return MatrixOperations.scaleBy(size, new BigDecimal("9"), false);
                    case Square_inch:
                        // 9 and 1296 (36 × 36) are exact whole factors, unlike the rounded metric
                        // ones above.
                        return MatrixOperations.scaleBy(size, new BigDecimal("1296"), false);
                }

            case Square_feet:
                switch(toUnit) {
                    case Acre:
                        return MatrixOperations.scaleBy(size,new BigDecimal("2.2957e-5"),false);

                    case Hectare:
                        return MatrixOperations.scaleBy(size, new BigDecimal("9.2903e-6"), false);

                    case Square_mile:
                        return MatrixOperations.scaleBy(size, new BigDecimal("3.587e-8"), false);
                    case Square_kilometer:
                        return MatrixOperations.scaleBy(size, new BigDecimal("9.2903e-8"), false);
                    case Square_meter:
                        return MatrixOperations.scaleBy(size, new BigDecimal("0.092903"), false);
                    case Square_yard:
                        // Rounded to six digits instead of one ninth, so this is not the exact
                        // inverse of the 9 used for Square_yard to Square_feet.
                        return MatrixOperations.scaleBy(size, new BigDecimal("0.111111"), false);
                    case Square_feet:
                        return size;
                    case Square_inch:
                        return MatrixOperations.scaleBy(size, new BigDecimal("144"), false);
                }

            case Square_inch:
                switch(toUnit) {
                    case Acre:
                        return MatrixOperations.scaleBy(size,new BigDecimal("1.5942e-7"),false);

                    case Hectare:
                        return MatrixOperations.scaleBy(size, new BigDecimal("6.4516e-8"), false);

                    case Square_mile:
                        return MatrixOperations.scaleBy(size, new BigDecimal("2.491e-10"), false);
                    case Square_kilometer:
                        return MatrixOperations.scaleBy(size, new BigDecimal("6.4516e-10"), false);
                    case Square_meter:
                        return MatrixOperations.scaleBy(size, new BigDecimal("0.00064516"), false);
                    case Square_yard:
                        return MatrixOperations.scaleBy(size, new BigDecimal("0.000771605"), false);
                    case Square_feet:
                        return MatrixOperations.scaleBy(size, new BigDecimal("0.00694444"), false);
                    case Square_inch:
                        return size;
                }
        }
        } catch (Exception e) {
            // Any exception above, whatever its type, is replaced by a ConversionException built
            // with no arguments, so callers see a single exception type.
            throw new ConversionException();
        }

        // Reached only when no case above returns a value for the given pair.
        return null;
    }
}
