/*
 * Converts angle values among the AngleUnit constants and maps each constant's name field to the
 * constant for lookups from spinner text. A static block fills the name map once when the class
 * loads. getSymbols returns the names in declaration order, and fromSymbol maps a name back,
 * giving null when there is no match. convert picks one fixed factor for each ordered pair of
 * units and passes the value with that factor to MatrixOperations.scaleBy. Any exception raised
 * inside convert is rethrown as ConversionException.
 */
package app.calc;

import app.math.MatrixOperations;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.Map;

public class UnitConverter {

    /**
     * Keyed by each constant's name field; if two constants shared a name, the later one would
     * replace the earlier in the map.
     */
    public static Map<String,AngleUnit> unitsBySymbol = new HashMap<>();

    static {
        for(AngleUnit unit:AngleUnit.values())
            unitsBySymbol.put(unit.name,unit);
    }

    public static String[] getSymbols(){
        // The array is sized from values(), and the loop fills one slot per constant in
        // declaration order, so the index of a name matches the constant's ordinal.
        String[] symbols = new String[AngleUnit.values().length];
        int i = 0;
        for (AngleUnit m: AngleUnit.values()) {
            symbols[i] = m.name;
            i++;
        }
        return symbols;
    }

    public static AngleUnit fromSymbol(String symbol){
       // Gives null for an unknown name; convert then turns that null into a ConversionException.
       return unitsBySymbol.get(symbol);
    }
    //The conversion factors

    // 1 degree = 0.0174533 radian
    // 1 degree = 1.11111 GONS
    // 1 degree = 60 arcminute
    // 1 degree = 3600 arcsec
    // 1 degree = 17.4533 mil
    //
    // 1 radian = 57.2958 degree
    // 1 radian = 63.662 GONS
    // 1 radian = 3437.75 arcminute
    // 1 radian = 206265 arcsec
    // 1 radian = 1000 mil
    //
    // 1 GONS = 0.9 degree
    // 1 GONS = 0.015708 radian
    // 1 GONS = 54 arcminute
    // 1 GONS = 3240 arcsec
    // 1 GONS = 15.708 mil
    //
    // 1 arcMin = 0.0166667 degree
    // 1 arcMin = 0.000290888 radian
    // 1 arcMin = 0.0185185 GONS
    // 1 arcMin = 60 arcSec
    // 1 arcMin = 0.290888 mil
    //
    // 1 arcSec = 0.000277778 degree
    // 1 arcSec = 0.0000048481 radian
    // 1 arcSec = 0.000308642 GONS
    // 1 arcSec = 0.0166667 arcminute
    // 1 arcSec = 0.00484814 mil
    //
    // 1 mil = 0.0572958 degree
    // 1 mil = 0.001 radian
    // 1 mil = 0.063662 GONS
    // 1 mil = 3.43775 arcminute
    // 1 mil = 206.265 arcsec
    public static BigDecimal convert(BigDecimal value, AngleUnit from, AngleUnit to){
        // Every failure inside, including scaleBy errors, leaves as a ConversionException without
        // the original exception.
        try{
            // The same unit on both sides goes through scaleBy with a factor of 1. The null check
            // matters because a null from would otherwise equal a null to and skip the switch.
            if (from != null && from == to) return MatrixOperations.scaleBy(value,BigDecimal.ONE,false);
            // A null from or to makes switching on it throw NullPointerException, which the catch
            // turns into ConversionException. Each case below uses the amount of the target unit
            // equal to one source unit, as in the table above.
            switch (from){
                case Degree: {
                    switch (to){
                        // The factors are rounded, so a pair is not exact in both directions:
                        // 0.0174533 × 57.2958 is about 1.0000008, not 1.
                        case Radian: return MatrixOperations.scaleBy(value,new BigDecimal("0.0174533"),false);
                        case Gons: return MatrixOperations.scaleBy(value,new BigDecimal("1.11111"),false);
                        case ArcMinute:return MatrixOperations.scaleBy(value,new BigDecimal("60"),false);
                        case ArcSec: return MatrixOperations.scaleBy(value,new BigDecimal("3600"),false);
                        case Mil: return MatrixOperations.scaleBy(value,new BigDecimal("17.4533"),false);
                    }
                }
                case Radian: {
                    switch (to){
                        case Degree: return MatrixOperations.scaleBy(value,new BigDecimal("57.2958"),false);
                        case Gons: return MatrixOperations.scaleBy(value,new BigDecimal("63.662"),false);
                        case ArcMinute:return MatrixOperations.scaleBy(value,new BigDecimal("3437.75"),false);
                        case ArcSec: return MatrixOperations.scaleBy(value,new BigDecimal("206265"),false);
                        case Mil: return MatrixOperations.scaleBy(value,new BigDecimal("1000"),false);
                    }
                }
                case Gons: {
                    switch (to){
                        case Degree: return MatrixOperations.scaleBy(value,new BigDecimal("0.9"),false);
                        case Radian: return MatrixOperations.scaleBy(value,new BigDecimal("0.015708"),false);
                        case ArcMinute:return MatrixOperations.scaleBy(value,new BigDecimal("54"),false);
                        case ArcSec: return MatrixOperations.scaleBy(value,new BigDecimal("3240"),false);
                        case Mil: return MatrixOperations.scaleBy(value,new BigDecimal("15.708"),false);
                    }
                }
                case ArcMinute: {
                    switch (to){
                        case Degree: return MatrixOperations.scaleBy(value,new BigDecimal("0.0166667"),false);
                        case Radian: return MatrixOperations.scaleBy(value,new BigDecimal("0.000290888"),false);
                        case Gons:return MatrixOperations.scaleBy(value,new BigDecimal("0.0185185"),false);
                        case ArcSec: return MatrixOperations.scaleBy(value,new BigDecimal("60"),false);
                        case Mil: return MatrixOperations.scaleBy(value,new BigDecimal("0.290888"),false);
                    }
                }
                case ArcSec:{
                    switch (to){
                        case Degree: return MatrixOperations.scaleBy(value,new BigDecimal("0.000277778"),false);
                        case Radian: return MatrixOperations.scaleBy(value,new BigDecimal("0.0000048481"),false);
                        case Gons: return MatrixOperations.scaleBy(value,new BigDecimal("0.000308642"),false);
                        case ArcMinute: return MatrixOperations.scaleBy(value,new BigDecimal("0.0166667"),false);
                        case Mil: return MatrixOperations.scaleBy(value,new BigDecimal("0.00484814"),false);
                    }
                }
                case Mil: {
                    switch (to){
                        case Degree: return MatrixOperations.scaleBy(value,new BigDecimal("0.0572958"),false);
                        case Radian: return MatrixOperations.scaleBy(value,new BigDecimal("0.001"),false);
                        case Gons:return MatrixOperations.scaleBy(value,new BigDecimal("0.063662"),false);
                        case ArcMinute: return MatrixOperations.scaleBy(value,new BigDecimal("3.43775"),false);
                        case ArcSec: return MatrixOperations.scaleBy(value,new BigDecimal("206.265"),false);
                    }
                }
            }
            // Reached only when a pair has no case in the switches above.
            return null;
        }catch (Exception e){
            throw new ConversionException();
        }
    }
}
