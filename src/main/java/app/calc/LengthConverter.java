package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts amounts between LengthUnit constants by their factor values, indexed by symbol.
 */
public class LengthConverter {
    public static Map<String, LengthUnit> bySymbol = new HashMap<String, LengthUnit>();

    static {
        // Symbols are assumed unique; a duplicate would overwrite the earlier unit in the map.
        for (LengthUnit u : LengthUnit.values()) {
            bySymbol.put(u.symbol, u);
        }
    }

    /**
     * Example: factors 1000 and 1 turn 1.5 into 1.5 × 1000 ÷ 1 = 1500, which toString shows as
     * 1.5E+3 once the zeros are stripped.
     */
    public static BigDecimal convert(BigDecimal amount, LengthUnit from, LengthUnit to) {
        try {
            // Multiplies by the source factor, then divides by the target factor to 5 decimals. Errors
            // such as a zero target factor or a null argument become ConversionException.
            return amount.multiply(from.factor).divide(to.factor,5,RoundingMode.HALF_UP).stripTrailingZeros();
        }catch (Exception e){
            throw  new ConversionException();
        }
    }

    /**
     * Symbols in enum declaration order, so position i matches LengthUnit.values()[i].
     */
    public static String[] symbols() {
        String[] symbols = new String[LengthUnit.values().length];
        int i = 0;
        for (LengthUnit d : LengthUnit.values()) {
            symbols[i++] = d.symbol;
        }
        return symbols;
    }

    /**
     * Returns null for an unknown symbol.
     */
    public static LengthUnit unitForSymbol(String symbol) {
        return bySymbol.get(symbol);
    }
}
