/*
 * Lists energy units with a display name, a symbol and a BigDecimal size. Joule is 1 and Kilojoule
 * is 1000, which fits each value being the unit's size in joules.
 */
package app.calc;

import java.math.BigDecimal;

public enum EnergyUnit {
    Joule("Joule" , "J" , new BigDecimal(1)),
    Kilojoule("Kilojoule" , "kJ" , new BigDecimal(1000)),
    /**
     * new BigDecimal(double) stores the exact binary value of the double literal, so this constant
     * is not exactly 4.184. The same holds for the other fractional and exponent literals.
     */
    Gram_calorie("Gram calorie", "cal", new BigDecimal(4.184)),
    Kilocalorie("Kilocalorie" , "kcal" , new BigDecimal(4184)),
    Watt_hour("Watt hour" , "Wh" , new BigDecimal(3600)),
    Kilowatt_hour("Kilowatt hour" , "kWh" , new BigDecimal(3600000)),
    Electronvolt("Electronvolt" , "eV" , new BigDecimal(1.6022e-19)),
    BTU("BTU" , "BTU" , new BigDecimal(1055.06)),
    US_therm("US therm" , "thm" , new BigDecimal(1.055e8)),
    Erg("Erg" , "erg" , new BigDecimal(1.0e-7)),
    Foot_pound("Foot pound" , "ft⋅lbf" , new BigDecimal(1.355818));

    public BigDecimal value;

    public String name;
    public String symbol;

    EnergyUnit(String name, String s, BigDecimal v) {
        this.name = name;
        this.value = v;
        this.symbol = s;
    }
}
