/*
 * Converts mass amounts between MassUnit values using each unit's factor, and resolves unit names
 * to units through a map filled once when the class loads.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class MassConverter {
	public static Map<String, MassUnit> unitsByCode = new HashMap<>();
	static {
		for(MassUnit unit:MassUnit.values()) {
			unitsByCode.put(unit.name, unit);
		}
	}
	public static BigDecimal convert(BigDecimal amount, MassUnit input,
			MassUnit output) {
		try {
			// Multiplies by input.factor and divides by output.factor to five decimals with
			// half-up rounding, then strips trailing zeros, so 2.50000 becomes 2.5.
			return amount.multiply(input.factor).divide(output.factor, 5,
				RoundingMode.HALF_UP).stripTrailingZeros();
		} catch (Exception e) {
			// Any failure here, such as a null unit or a zero output factor, is reported as
			// ConversionException.
			throw new ConversionException();
		}
	}

	public static String[] getUnitNames() {
		String[] unitNames = new String[MassUnit.values().length];
		int index = 0;
		for(MassUnit unit : MassUnit.values()) {
			unitNames[index++] = unit.name;
		}
		return unitNames;
	}
	public static MassUnit findUnit(String unitName) {
		// Returns null for a name that no unit carries.
		return unitsByCode.get(unitName);
	}
}
