/*
 * Defines four fuel-economy units, each holding a display label, an abbreviation and a BigDecimal
 * factor. The first two factors come from double literals, so they keep the double's binary value,
 * not the exact decimal written.
 */
package app.calc;

import java.math.BigDecimal;

public  enum FuelEconomyUnit {
    /**
     * Miles per gallon (US)
     */
    Miles_gallon("Miles per gallon(US)","US mpg",new BigDecimal(0.425144)),

    /**
     * Miles per gallon (Imperial)
     */
    Miles_gallon_Imperial("Miles per gallon (Imperial)","mpg",new BigDecimal(0.354006)),
    Liter_100_kilometers("Liter per 100 kilometers","L/100km",new BigDecimal(100)),
    Kilometer_liter("Kilometer per liter","kmpl",new BigDecimal(1));

    public String label;
    public BigDecimal factor;
    public String abbreviation;

   FuelEconomyUnit(String name, String abbreviation, BigDecimal value) {
        this.label = name;
        this.factor = value;
        this.abbreviation = abbreviation;
    }
}
