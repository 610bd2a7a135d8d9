/*
 * Converts energy amounts between EnergyUnit constants. The amount is multiplied by the source
 * unit's value and divided by the target's, then rounded half up to five decimals with trailing
 * zeros stripped. Units are looked up by name.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class EnergyConverter {
   public static Map<String,EnergyUnit> unitsByName = new HashMap<>();

   static {
      for (EnergyUnit unit : EnergyUnit.values()) {
         unitsByName.put(unit.name, unit);
      }
   }

   public static BigDecimal convert(BigDecimal value, EnergyUnit fromUnit, EnergyUnit toUnit) {
     try {
        // A null argument or a zero target value throws, and that surfaces as ConversionException.
        return value.multiply(fromUnit.value)
              .divide(toUnit.value,5,RoundingMode.HALF_UP).stripTrailingZeros();
     } catch(Exception ex){
        throw new ConversionException();
     }
   }

   public static String[] getNames() {
      String[] names =  new String[EnergyUnit.values().length];
      int i = 0;
      for (EnergyUnit unit : EnergyUnit.values()) {
         names[i] = unit.name;
         i++;
      }
      return names;
   }

   public static EnergyUnit findUnit(String name) {
      return unitsByName.get(name);
   }

}
