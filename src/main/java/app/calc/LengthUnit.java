package app.calc;

import java.math.BigDecimal;

/**
 * contains all the length units which will be used for conversion.
 * Base unit is MilliMeter
 *
 */
public enum LengthUnit {
    Kilometer("KiloMeter", "km", new BigDecimal(1000000)),
    Meter("Meter", "m", new BigDecimal(1000)),
    CentiMeter("CentiMeter", "cm", new BigDecimal(10)),
    MilliMeter("MilliMeter", "mm", new BigDecimal(1)),
    /**
     * The symbol uses code point 956 for the micro prefix.
     */
    MicroMeter("MicroMeter", (char) 956 + "m", new BigDecimal(0.001)),
    /**
     * The double constructor stores the binary value of 0.000001 exactly, so this factor is not a
     * clean decimal.
     */
    NanoMeter("NanoMeter", "nm", new BigDecimal(0.000001)),
    /**
     * Factors are millimetres per unit; a mile here is 1.609344E06 mm.
     */
    Mile("Mile", "mi", new BigDecimal(1.609344E06)),
    Yard("Yard", "yd", new BigDecimal(914.4)),
    Foot("Foot", "ft", new BigDecimal(304.8)),
    Inch("Inch", "in", new BigDecimal(25.4)),
    NauticalMile("Nautical Mile", "nmi", new BigDecimal(1.852E06));


    public String name;
    public String symbol;
    public BigDecimal factor;

    LengthUnit(String name, String symbol, BigDecimal factor) {
        this.name = name;
        this.symbol = symbol;
        this.factor = factor;
    }

}
