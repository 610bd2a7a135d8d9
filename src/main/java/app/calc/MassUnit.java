/*
 * Lists mass units, each with a display name, a short symbol and a factor that gives one unit's
 * mass in grams, so Gram has a factor of 1 and Kilogram a factor of 1000.
 */
package app.calc;

import java.math.BigDecimal;

public enum MassUnit {
    /**
     * The double constructor gives exactly one million here, since 1E06 is exactly representable
     * as a double.
     */
    Metric_ton("Tonne (metric ton)", "t", new BigDecimal(1E06)) ,

    Kilogram("Kilogram", "kg", new BigDecimal(1000)),
    Gram("Gram", "g", new BigDecimal(1)),
    /**
     * Built from a string, so the factor holds exactly 0.001.
     */
    Milligram("Milligram", "mg", new BigDecimal("0.001")),
    Microgram("Microgram", "\u00b5g", new BigDecimal("0.000001")),
    Ton_short("Ton(short)-US ton" , "short ton", new BigDecimal("907184.7")),
    Ton_long("Ton(long)-British ton" , "long ton", new BigDecimal(1016047)),
    Stone("Stone" , "st", new BigDecimal("6350.29")),
    Pound("Pound" , "lb", new BigDecimal("453.592")),
    Ounce("Ounce" , "oz", new BigDecimal("28.3495"));


    public String name;
    public BigDecimal factor;
    public String symbol;
    MassUnit(String name, String symbol, BigDecimal factor) {
        this.name = name;
        this.factor = factor;
        this.symbol = symbol;
    }


}
