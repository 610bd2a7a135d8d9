/*
 * Converts data-size amounts between DataUnit values by scaling through each unit's bits factor. A
 * static name map, built once at class load, backs findUnit.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

public class DataConverter {

    public static Map<String, DataUnit> unitsByName = new HashMap<>();
    static {
        for(DataUnit c : DataUnit.values()){
            unitsByName.put(c.name, c);
        }
    }

    /**
     * Multiplies by the source bits, then divides by the target bits at scale 5 with HALF_UP. Any
     * arithmetic failure, such as a zero divisor, is rethrown as ConversionException.
     */
    public static BigDecimal convert(BigDecimal inputValue, DataUnit inputUnit, DataUnit outputUnit) {
        BigDecimal result;
        try {
            result = inputValue.multiply(inputUnit.bits).divide(outputUnit.bits, 5, RoundingMode.HALF_UP).stripTrailingZeros();
        } catch (Exception e) {
            throw new ConversionException();
        }
        return result;
    }

    public static String[] listNames() {
        String[] codeList = new String[DataUnit.values().length];
        int i = 0;
        for (DataUnit currencyCode : DataUnit.values()) {
            codeList[i++] = currencyCode.name;
        }

        return codeList;
    }

    public static DataUnit findUnit(String name) {
        return unitsByName.get(name);
    }
}
