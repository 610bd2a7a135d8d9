/*
 * Represents one unit of a calculator expression: a number, a binary operator with its precedence,
 * a bracket, a function opener, or an unrecognised piece. The String constructor picks the kind.
 * Anything that is not an operator, bracket or known function text is parsed by evaluate. evaluate
 * handles a trailing factorial or percent sign and numbers written with √ and ∛, and turns them
 * into a BigDecimal. Root results come from double arithmetic, and most paths cut them to at most
 * 15 decimal places.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.BigInteger;
import java.math.RoundingMode;

public class Token {
    public int type = -1;//0 - num,1operator,2open brac, 3 close brac. -1 undefined
    //for operators
    public char operator;
    /**
     * Operator rank: 1 for + and −, 2 for × and ÷, 3 for ^.
     */
    public int precedence;
    //for numbers
    public BigDecimal value;

    public Token(String c){
        switch (c){
            case "+":
            case "-":
                this.type = 1;//operator
                this.operator = c.charAt(0);
                this.precedence = 1;
                break;
            // Multiplication and division use the signs × and ÷, not * and /.
            case "\u00d7":
            case "\u00f7":
                this.type = 1;//operator
                this.operator = c.charAt(0);
                this.precedence = 2;
                break;
            case "^":
                this.type = 1;//operator
                this.operator = c.charAt(0);
                this.precedence = 3;
                break;
            case "(":
                this.type = 2;//open brac
                break;
            case ")":
                this.type = 3;//close brac
                break;
            // Function tokens include their opening bracket and get codes 4 to 11 (log 4, ln 5,
            // cos 6, sin 7, tan 8, cosec 9, sec 10, cot 11). They carry no operator or precedence.
            case "sin(":
                this.type = 7;
                break;
            case "cos(":
                this.type = 6;
                break;
            case "tan(":
                this.type = 8;
                break;
            case "cosec(":
                this.type = 9;
                break;
            case "cot(":
                this.type = 11;
                break;
            case "sec(":
                this.type = 10;
                break;
            case "ln(":
                this.type = 5;
                break;
            case "log(":
                this.type = 4;
                break;
            // Any exception while parsing marks the token -1 instead of failing the constructor.
            default:
                this.type = 0;
                try {
                    this.value = evaluate(c);// constant is number or algebraic like sqrt(2) or cbrt(5) etc
                } catch (Exception e) {
                    this.type = -1;
                }
                break;
        }
    }
    public Token(BigDecimal val){
        this.type = 0;
        this.value = val;
    }
    /**
     * Leaves type at -1 and every other field at its default.
     */
    public Token(){

    }
    /**
     * Recursive; 0 and 1 both give 1, and 5 gives 120. Recursion depth equals n, and evaluate only
     * calls it for n from 0 to 10000.
     */
    public static BigInteger factorial(BigInteger n)
    {
        return BigInteger.ONE.equals(n) ? BigInteger.ONE  : BigInteger.ZERO.equals(n) ? BigInteger.ONE : n.multiply(factorial(n.subtract(BigInteger.ONE)));
    }
    /**
     * Splits on ∛ so that a leading number multiplies each cube root: 2∛27 gives 2 × 3 = 6.
     * Returns null when every segment is empty.
     */
    public BigDecimal evaluateCubeRoots(String str){
        String[] cubes = str.split("\u221B");
        BigDecimal ans = null;
        if (!cubes[0].isEmpty()) {ans = new BigDecimal(cubes[0]);}
        for(int i = 1; i < cubes.length;i++){
            if (!cubes[i].isEmpty()) {
                if (ans !=null)ans = ans.multiply(cubeRoot(cubes[i]));
                else ans = cubeRoot(cubes[i]);
            }
        }
        return ans==null||countDecimalPlaces(ans)<=15?ans:ans.setScale(15,RoundingMode.HALF_UP);
    }
    /**
     * Checks forms in a fixed order: a trailing ! first, then a trailing %, then √, then ∛, else a
     * plain number. A percent always comes back with 5 decimals: 50% gives 0.50000.
     */
    public final BigDecimal evaluate(String str) {
        String expr = str.trim();
        BigDecimal result = BigDecimal.ZERO;
        if(expr.endsWith("!")){
            expr = expr.replace("!","");
            BigInteger num = new BigInteger(expr);
            if(num.compareTo(BigInteger.ZERO)<0){
                throw new ConversionException();
            }
            if(num.compareTo(new BigInteger("10000"))>0){
                throw new IllegalArgumentException("Number too big");
            }
            num = factorial(num);
            return new BigDecimal(num);
        }
        if (expr.endsWith("%")) {
            expr = expr.replace("%", "");
            BigDecimal num = new BigDecimal(expr);
            return num.divide(new BigDecimal("100"),5, RoundingMode.HALF_UP);
        }
        if (expr.contains("\u221A")){
            boolean negation = false;
            if (expr.startsWith("-")){
                negation = true;
                // Removes every minus sign and negates the root result, so -√4 gives -2.
                expr = expr.replace("-","");
            }
            if (negation) return evaluateSquareRoots(expr).negate();
            else return evaluateSquareRoots(expr);
        }else if(expr.contains("\u221B")){
            boolean negation = false;
            if (expr.startsWith("-")){
                negation = true;
                expr = expr.replace("-","");
            }
            if (negation) return evaluateCubeRoots(expr).negate();
            else return evaluateCubeRoots(expr);
        }else {
            return new BigDecimal(expr);
        }
    }
    public BigDecimal evaluateSquareRoots(String str){
        String[] squares = str.split("\u221A");
        BigDecimal ans = null;
        // The first segment is parsed as a plain number; if that fails, it is taken as a square
        // root itself.
        if (!squares[0].isEmpty()) {try{ans = new BigDecimal(squares[0]);}catch (Exception e){ans = squareRoot(squares[0]);}}
        for(int i = 1; i < squares.length;i++){
            if (!squares[i].isEmpty()) {
                if (ans !=null)ans = ans.multiply(squareRoot(squares[i]));
                else ans = squareRoot(squares[i]);
            }
        }
        return ans==null||countDecimalPlaces(ans)<=15?ans:ans.setScale(15,RoundingMode.HALF_UP);
    }
    /**
     * Computed with Math.cbrt in double precision. new BigDecimal(double) keeps the double's full
     * binary expansion, hence the cap at 15 places; the cube root of 27 comes out as exactly 3.
     */
    public final BigDecimal cubeRoot(String str){
        BigDecimal val = new BigDecimal(str);
        val =  new BigDecimal(Math.cbrt(val.doubleValue()));
        return  countDecimalPlaces(val)<=15?val:val.setScale(15,RoundingMode.HALF_UP);
    }
    public final BigDecimal squareRoot(String str) {
        // A √ segment may contain ∛. For √∛8 this receives ∛8, split into an empty head and 8, so
        // the result is √(∛8) = √2. 4∛8 gives √4 × ∛8 = 4. This branch skips the 15-place cap.
        if (str.contains("\u221B")) {
            String[] cubes = str.split("\u221B");
            BigDecimal ans = BigDecimal.ONE;
            if (!cubes[0].isEmpty()) {
                try {
                    BigDecimal num = new BigDecimal(cubes[0]);
                    ans = new BigDecimal(Math.sqrt(num.doubleValue()));
                }catch(Exception e){
                    ans = this.evaluateCubeRoots(cubes[0]);
                }
            }
            for (int i = 1; i < cubes.length; i++) {
                ans = ans.multiply(i == 1 && cubes[0].isEmpty() ? new BigDecimal(Math.sqrt(cubeRoot(cubes[i]).doubleValue())) : cubeRoot(cubes[i]));
            }
            return ans;
        }else{
            BigDecimal val = new BigDecimal(str);
            val = new BigDecimal(Math.sqrt(val.doubleValue()));
            return  (countDecimalPlaces(val)<=15)?val:val.setScale(15, RoundingMode.HALF_UP);
        }
    }
    /**
     * Counts decimal places ignoring trailing zeros and never returns less than zero: 2.500 gives
     * 1, and 1200 (scale -2 after stripping) gives 0.
     */
    public int countDecimalPlaces(BigDecimal bd) {
        int d = bd.stripTrailingZeros().scale();
        return d>0?d:0;
    }
}
