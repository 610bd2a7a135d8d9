/*
 * Records factors of a number in two ways: as counts per factor in exponents, and as a list of
 * division steps with divisor and dividend. toHtml renders both as a string that mixes HTML breaks
 * with $-delimited math markup. addFactor updates only the exponent map and the repeated-factor
 * flag. The factors list is not filled by anything in this class.
 */
package app.calc;

import app.ui.AppUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Factorization {

    public String label;
    public boolean hasRepeatedFactors=false;
    public List<FactorNode> factors=new ArrayList<>();
    /**
     * TreeMap keeps the keys in ascending order, so toHtml lists the factors from smallest to
     * largest.
     */
    public Map<Long,Long> exponents=new TreeMap<>();

    public String toHtml(){

        StringBuffer factorizationBuílder=new StringBuffer();
        int count=0;

        // The exponent form is written only when some factor occurred more than once. For example,
        // {2=2, 3=1} gives " = $2^2$ x $3$".
        if(hasRepeatedFactors){
        factorizationBuílder.append(" = ");
        count=0;
        for (Map.Entry<Long,Long> entry : exponents.entrySet()) {

            if(count>0) {
                factorizationBuílder.append(" X ".toLowerCase());
            }

            if(entry.getValue().equals(1L)){
                factorizationBuílder.append(AppUtils.newBuilderWith("$").append(entry.getKey()).append("$").toString());
            }else {
                StringBuilder exponentStem=AppUtils.newBuilderWith("$");
                exponentStem.append(entry.getKey());
                exponentStem.append("^");
                exponentStem.append(entry.getValue());
                exponentStem.append("$");
                factorizationBuílder.append(exponentStem.toString());
            }
            count++;
        }
        }
        AppUtils.appendFourToBuffer(factorizationBuílder, "<br/>", "<br/>", "Solution:<br/>", "<br/>");

        factorizationBuílder.append("$");

        count=0;
        for(FactorNode factorNode:factors) {
            if(count>0) {
                factorizationBuílder.append("/");
            }
            factorizationBuílder.append(AppUtils.newBuilderWith("{")
                    .append(factorNode.divisor).append("{|")
                    .append(factorNode.dividend)
                    .append(" \\:{\u2192} Divide \\:")
                    .append(factorNode.dividend)
                    .append("\\: by \\:")
                    .append(factorNode.divisor)
                    .append("}}").toString());
            count++;
        }

        // The division steps are joined with "/", and "/1" is added after the last one.
        factorizationBuílder.append("/").append("1").append("$");

        return factorizationBuílder.toString();
    }

    /**
     * For example, adding 2, 2 and 3 leaves {2=2, 3=1} and sets hasRepeatedFactors on the second
     * 2.
     */
    public void addFactor(Long factor) {
    Long value=this.exponents.get(factor);
    if(value==null) {
        this.exponents.put(factor, 1l);
    }else {
        hasRepeatedFactors=true;
        this.exponents.put(factor, value+1);
    }

}
}
