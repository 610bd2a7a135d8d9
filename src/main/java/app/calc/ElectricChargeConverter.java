/*
 * Converts electric-charge quantities between ElectricChargeUnit constants by scaling through each
 * unit's factor, and looks units up by their display name in a map filled once when the class
 * loads.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class ElectricChargeConverter {
	/**
	 * If two constants shared a unitName, the later one in values() order would replace the
	 * earlier.
	 */
	public static Map<String,ElectricChargeUnit> unitsByName=new HashMap<>();
	
	static {
		for(ElectricChargeUnit unit:ElectricChargeUnit.values()) {
			unitsByName.put(unit.unitName,unit);
		}
	}

	public static BigDecimal convert(BigDecimal quantity,ElectricChargeUnit oldUnit,ElectricChargeUnit newUnit) {
		try {
			BigDecimal quantityInDefaultUnit=quantity.multiply(oldUnit.factor);
			// Multiplying by the old factor and dividing by the new one passes through the common
			// base unit; with factors 1 and 3, a quantity of 1 becomes 0.33333, rounded half-up to
			// five places. Any failure, such as a zero factor or null input, surfaces as
			// ConversionException.
			BigDecimal quantityInNewUnit=quantityInDefaultUnit.divide(newUnit.factor,5,RoundingMode.HALF_UP).stripTrailingZeros();
			return quantityInNewUnit;
		}catch(Exception e) {
			throw new ConversionException();
		}
	}
	
	public static String[] getNames() {
		String[] names=new String[ElectricChargeUnit.values().length];
		int i=0;
		for(ElectricChargeUnit unit:ElectricChargeUnit.values()) {
			names[i]=unit.unitName;
			i++;
		}
		return names;
	}
	public static ElectricChargeUnit fromName(String name){
		
		// Returns null for a name that matches no unit.
		return unitsByName.get(name);
	}
	
}
