/*
 * Lists electric charge units, each with a display name, a symbol and a BigDecimal factor measured
 * against Coulomb, whose factor is 1.
 */
package app.calc;

import java.math.BigDecimal;

public enum ElectricChargeUnit {

    Ampere_hour("Ampere hour", "A hr", new BigDecimal(3600)),
    Microfaraday("Microfaraday", "µF", new BigDecimal(0.0964853365)),
    Coulomb("Coulomb", "C", new BigDecimal(1)),
    Faraday("Faraday", "F", new BigDecimal(96485.3365)),
    Millifaraday("Millifaraday", "mF", new BigDecimal(96.4853365));

    public String unitName, symbol;
    /**
     * Ampere_hour's 3600 means one of that unit equals 3600 of the factor-1 Coulomb entry.
     */
    public BigDecimal factor;

    ElectricChargeUnit(final String unitName,
                       final String symbol,
                       final BigDecimal factor) {
        this.unitName = unitName;
        this.factor = factor;
        this.symbol = symbol;
    }

}
