/*
 * Holds the coefficients of ax + by = c as BigDecimals and prints the equation as text.
 */
package app.calc;

import java.math.BigDecimal;

public class LinearEquation {
    public BigDecimal coefficientX;
    public BigDecimal coefficientY;
    public BigDecimal constant;


    public LinearEquation(BigDecimal x, BigDecimal y, BigDecimal c){
        this.coefficientX = x;
        this.coefficientY = y;
        this.constant = c;
    }

    @Override
    public String toString(){
        String x = coefficientX.toPlainString();
        String y = coefficientY.toPlainString();
        String c = constant.toPlainString();

        if(x.equals("1"))
            x = "";

        if(x.equals("-1"))
            x = "-";

        if(y.equals("1"))
            y = "";

        if(y.equals("-1"))
            y = "-";

        if(coefficientY == BigDecimal.ZERO){
            return (x + "x = " + c).replace("+ -", "- ");
        }

        return (x + "x" + " + " + y + "y = " + c).replace("+ -", "- ");

    }
}
