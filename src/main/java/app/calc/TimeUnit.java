/*
 * Lists time units, each with a display label, a short symbol and its length in seconds as a
 * BigDecimal, where Second is 1.
 */
package app.calc;

import java.math.BigDecimal;

// Class to represent a unit of Time like Seconds, Minutes etc.
public enum TimeUnit{
    /**
     * new BigDecimal(double) keeps the binary value of 1e-09, which is not exactly one billionth;
     * the same holds for the micro and milli entries.
     */
    Nanoseconds("Nanoseconds","ns",new BigDecimal(1e-09)),
    Microseconds("Microseconds","μs",new BigDecimal(1e-06)),
    Milliseconds("Milliseconds","ms",new BigDecimal(0.001)),
    Second("Second","s",new BigDecimal(1)),
    Minute("Minute","min",new BigDecimal 	(60)),
    Hour("Hour","h",new BigDecimal 	(3600)),
    Day("Day","d",new BigDecimal  (86400)),
    Week("Week","week",new BigDecimal	(604800)),
    FORT_NT("Fortnight","fortnight",new BigDecimal	(1209600)),
    /**
     * 365 × 86400 = 31536000; the leap-year entry uses 366 days.
     */
    Year("Year(calendar)","y",new BigDecimal	(31536000)),
    Year_L("Year(leap)","y(leap)",new BigDecimal	(31622400)),
    Year_T("Year(tropical)","y(trop)",new BigDecimal	(31556930)),
    Year_S("Year(sidereal)","y(sid)",new BigDecimal	(31558150)),
    /**
     * This is about ten calendar years: 10 × 31536000 = 3.1536E8, given to four figures; Century
     * is the same for a hundred.
     */
    Decade("Decade","decade",new BigDecimal(3.154E8)),
    Century("Century","century",new BigDecimal(3.154E9));

   public String label;

    public BigDecimal seconds;


    public String symbol;



    TimeUnit(String label, String symbol, BigDecimal seconds) {
        this.label=label;
        this.seconds=seconds;
        this.symbol=symbol;

    }


}
