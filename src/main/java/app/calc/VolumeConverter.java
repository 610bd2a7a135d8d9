/*
 * Converts volumes through liters: the value is multiplied by the source unit's litersPerUnit,
 * then divided by the target's at scale 5 with HALF_UP rounding. Converting 2 of a unit worth 1000
 * liters into a unit worth 1 liter gives 2000. The static unitsByName map is filled once from
 * VolumeUnit.values() and backs findUnit.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class VolumeConverter {
    public static BigDecimal convert(BigDecimal value, VolumeUnit from, VolumeUnit to){
        BigDecimal x ;
        BigDecimal y ;
        try {
            x = value.multiply(from.litersPerUnit);
            y = x.divide(to.litersPerUnit, 5 , RoundingMode.HALF_UP);
        }
        catch (Exception e){ throw new ConversionException(); }

        // stripTrailingZeros removes scale padding, so an exact 2000.00000 becomes 2E+3. Callers
        // printing it need toPlainString.
        BigDecimal z = y.stripTrailingZeros();
        return z;
    }

    /**
     * Returns null for a name that no unit has.
     */
    public static VolumeUnit findUnit(String name){
        return unitsByName.get(name);
    }

    /**
     * Names come out in VolumeUnit declaration order.
     */
    public static String[] getNames() {
        String[] names = new String[VolumeUnit.values().length];
        int i = 0;
        for(VolumeUnit a : VolumeUnit.values()){
            names[i] = a.name;
            i++;
        }
        return names;
    }

    /**
     * The map is keyed by each unit's name field. If two units shared a name, the later one would
     * overwrite the earlier.
     */
    public static Map<String, VolumeUnit> unitsByName = new HashMap<>();
    static {
        for(VolumeUnit v : VolumeUnit.values()) {
            unitsByName.put(v.name, v);
        }
    }
}
