/*
 * Lists frequency units, each with a display name and a short symbol.
 */
package app.calc;

public enum FrequencyUnit {
    Hertz("Hertz",	"Hz"),
    Kilohertz("Kilohertz",	"kHz"),
    Megahertz("Megahertz",	"MHz"),
    Gigahertz("Gigahertz",	"GHz");

    public String unitName;
    public String symbol;

    FrequencyUnit(String unitName,String symbol) {
        this.unitName = unitName;
        this.symbol = symbol;
    }
}
