package app.calc;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.HashMap;
import java.util.Map;

/**
 * Converts amounts between Unit constants by their rate values, indexed by symbol.
 */
public class UnitConverter8 {
    public static Map<String, Unit> bySymbol = new HashMap<String, Unit>();

    static {
        // Symbols are assumed unique; a duplicate would overwrite the earlier unit in the map.
        for (Unit u : Unit.values()) {
            bySymbol.put(u.symbol, u);
        }
    }

    public static BigDecimal convert(BigDecimal amount, Unit from, Unit to) {
        try {
            // Multiplies by the source rate, then divides by the target rate to 5 decimals. Errors
            // such as a zero target rate or a null argument become ConversionException.
            return amount.multiply(from.rate).divide(to.rate,5,RoundingMode.HALF_UP).stripTrailingZeros();
        }catch (Exception e){
            throw  new ConversionException();
        }
    }

    public static String[] symbols() {
        String[] symbols = new String[Unit.values().length];
        int i = 0;
        for (Unit d : Unit.values()) {
            symbols[i++] = d.symbol;
        }
        return symbols;
    }

    /**
     * Returns null for an unknown symbol.
     */
    public static Unit unitForSymbol(String symbol) {
        return bySymbol.get(symbol);
    }
}
