/*
 * Lists power units with a display name, a symbol and a factor giving one unit's size in watts;
 * for example, Kilowatt's 1000 means 1 kW equals 1000 W.
 */
package app.calc;

import java.math.BigDecimal;

public enum PowerUnit {
    Watt("Watt", "W", new BigDecimal(1)),
    Kilowatt("Kilowatt", "kW", new BigDecimal(1000)),
    Megawatt("Megawatt", "MW", new BigDecimal(1000000)),
    Horsepower("Horsepower", "hp", new BigDecimal(745.7)),
    Calorie("Calorie(thermo)/second", "cal/s", new BigDecimal(4.184)),
    BTU("BTU/hour", "Btu/h", new BigDecimal(0.2930711));

    public String unitName;
    public BigDecimal factor;
    public String symbol;

    /**
     * The arguments come in the order name, symbol, factor, which differs from the order the
     * fields are declared.
     */
    PowerUnit(String unitName, String symbol, BigDecimal factor){
        this.unitName = unitName;
        this.factor = factor;
        this.symbol=symbol;
    }

}
