/*
 * Evaluates a space-separated infix expression string into a decimal result string, using two
 * stacks kept as instance fields. evaluate first balances brackets, rewrites minus signs and
 * inserts implicit multiplications. It then scans the tokens: numbers go to valueStack, while
 * operators, opening brackets and functions wait on tokenQueue until precedence or a closing
 * bracket calls applyToken. applyToken pops its operands from valueStack and pushes each result
 * back, setting failed or throwing on bad input. The answer is accepted only when exactly one
 * value and no pending token remain.
 */
package app.calc;

import app.math.MatrixOperations;
import app.ui.AppUtils;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Holds per-evaluation state. evaluate never clears the stacks or failed, so each call relies on
 * them starting as the constructor leaves them, or as a successful run ends, with both stacks
 * empty.
 */
public class ExpressionEvaluator {
    /**
     * Pending operators, opening brackets and function tokens, used last-in first-out through peek
     * and pop.
     */
    public HistoryStack tokenQueue;
    /**
     * Operand tokens; applyToken takes its arguments from the top and pushes each result back.
     */
    public HistoryStack valueStack;
    /**
     * Set by applyToken when operands are missing and by evaluate on an unmatched closing bracket;
     * once true, evaluate returns the error message.
     */
    public boolean failed;
    /**
     * Exactly "Radian" makes the trig branches use Math on doubles; any other string routes them
     * to the MatrixOperations degree functions.
     */
    public String angleUnit="Radian";

    /**
     * Starts with empty stacks and failed false; the argument sets the trig mode.
     */
    public ExpressionEvaluator(String angleUnist){
        this.angleUnit = angleUnist;
        tokenQueue =  new HistoryStack();
        valueStack = new HistoryStack();
        failed = false;
    }

    // Token types: 0 number, 1 operator, 2 "(", 3 ")", 4 log, 5 ln, 6 cos, 7 sin, 8 tan, 9 csc, 10 sec, 11 cot
    public final void applyToken(Token oper){
        // Every token type needs at least one operand, so an empty stack marks the expression as
        // malformed.
        if(valueStack.isEmpty()){
            failed=true;
            return;
        }else {
            // value2 is the right-hand or only operand, because it was pushed last.
            Token value2 = valueStack.peek();
            valueStack.pop();
            if (oper.type == 4) {
                // Dividing by log10(10), which is 1, leaves the base-10 log unchanged. A zero or
                // negative argument gives infinity or NaN, which new BigDecimal rejects with
                // NumberFormatException.
                double logX = Math.log10(Double.valueOf(value2.value.doubleValue()));
                double logY = Math.log10(10.0);
                double log = logX / logY;
                BigDecimal result = new BigDecimal(log);
                // new BigDecimal(double) keeps the double's full binary expansion, so the result
                // is cut to 15 decimals with HALF_UP.
                int nDecimals = decimalPlaces(result);
                if (nDecimals > 15) {
                    result = result.setScale(15, RoundingMode.HALF_UP);
                }
                Token res = new Token(result);
                valueStack.items.add(res);
                return;
            }else if(oper.type==5){
                double logX = Math.log10(Double.valueOf(value2.value.doubleValue()));
                // Change of base: the base-10 log of the argument is divided by the base-10 log of
                // the constant 2.7182818285.
                double logY = Math.log10(new Double("2.7182818285"));
                double log = logX / logY;
                BigDecimal result = new BigDecimal(log);
                int nDecimals = decimalPlaces(result);
                if (nDecimals > 15) {
                    result = result.setScale(15, RoundingMode.HALF_UP);
                }
                Token res = new Token(result);
                valueStack.items.add(res);
                return;
            }
            else if (oper.type == 6) {
                BigDecimal result = null;
                // In radians the double's exact expansion is kept with trailing zeros stripped;
                // only evaluate's final step rounds it.
                if(this.angleUnit.equals("Radian")) {
                    double sinX = Math.cos(value2.value.doubleValue());
                    result = new BigDecimal(sinX).stripTrailingZeros();
                }else{
                    result = MatrixOperations.cosDegrees(value2.value);
                }
                Token res = new Token(result);
                valueStack.items.add(res);
                return;
            }else if (oper.type == 7) {
                BigDecimal result = null;
                if(this.angleUnit.equals("Radian")) {
                    double sinX = Math.sin(value2.value.doubleValue());
                    result = new BigDecimal(sinX).stripTrailingZeros();
                }else{
                    result = MatrixOperations.sinDegrees(value2.value);
                }
                Token res = new Token(result);
                valueStack.items.add(res);
                return;
            }else if (oper.type == 8) {
                BigDecimal result = null;
                if(this.angleUnit.equals("Radian")) {
                    double sinX = Math.tan(value2.value.doubleValue());
                    result = new BigDecimal(sinX).stripTrailingZeros();
                }else{
                    result = MatrixOperations.tanDegrees(value2.value);
                }
                Token res = new Token(result);
                valueStack.items.add(res);
                return;
            }else if (oper.type == 9) {
                BigDecimal result = null;
                if(this.angleUnit.equals("Radian")) {
                    double sinX = Math.sin(value2.value.doubleValue());
                    result = new BigDecimal(sinX).stripTrailingZeros();
                }else{
                    result = MatrixOperations.sinDegrees(value2.value);
                }

                try{
                    // Takes the reciprocal of the sine. Exact division throws ArithmeticException
                    // when the quotient has no finite decimal form, and the catch retries at 15
                    // places. A sine of exactly zero makes both divisions throw, and the exception
                    // leaves applyToken.
                    result = BigDecimal.ONE.divide(result).stripTrailingZeros();
                    if(MatrixOperations.decimalPlacesOf(result)>15){
                        result = result.setScale(15, RoundingMode.HALF_UP);
                    }
                }catch (Exception e){
                    result = BigDecimal.ONE.divide(result, 15, RoundingMode.HALF_UP);
                }


                Token res = new Token(result);
                valueStack.items.add(res);

                return;
            }else if (oper.type == 10) {
                BigDecimal result = null;
                if(this.angleUnit.equals("Radian")) {
                    double sinX = Math.cos(value2.value.doubleValue());
                    result = new BigDecimal(sinX).stripTrailingZeros();
                }else{
                    result = MatrixOperations.cosDegrees(value2.value);
                }

                try{
                    // Uses the same reciprocal pattern for the secant, on the cosine computed
                    // above.
                    result = BigDecimal.ONE.divide(result).stripTrailingZeros();
                    if(MatrixOperations.decimalPlacesOf(result)>15){
                        result = result.setScale(15, RoundingMode.HALF_UP);
                    }
                }catch (Exception e){
                    result = BigDecimal.ONE.divide(result, 15, RoundingMode.HALF_UP);
                }


                Token res = new Token(result);
                valueStack.items.add(res);

                return;
            }else if (oper.type == 11) {
                BigDecimal result = null;
                if(this.angleUnit.equals("Radian")) {
                    double cosX = Math.tan(value2.value.doubleValue());
                    result = new BigDecimal(cosX).stripTrailingZeros();
                }else{
                    result = MatrixOperations.tanDegrees(value2.value);
                }

                try{
                    // Uses the same reciprocal pattern for the cotangent; a tangent of exactly
                    // zero makes both divisions throw.
                    result = BigDecimal.ONE.divide(result).stripTrailingZeros();
                    if(MatrixOperations.decimalPlacesOf(result)>15){
                        result = result.setScale(15, RoundingMode.HALF_UP);
                    }
                }catch (Exception e){
                    result = BigDecimal.ONE.divide(result, 15, RoundingMode.HALF_UP);
                }


                Token res = new Token(result);
                valueStack.items.add(res);

                return;
            }
            // With the one operand already popped, an empty stack means a binary operator has no
            // left-hand value.
            if (valueStack.isEmpty()) {
                // a lone minus negates its operand
                if (oper.operator == '-' && value2 != null) {
                    // Example: "- 4" with nothing before it yields -4.
                    BigDecimal value3 = value2.value.negate();
                    Token res = new Token(value3);
                    valueStack.items.add(res);
                    return;
                } else {
                    // Any other operator with only one operand is malformed.
                    failed = true;
                }

            } else {
                // value1 is the left-hand operand, pushed before value2, so "7 - 2" computes 7 - 2
                // = 5.
                Token value1 = valueStack.peek();
                valueStack.pop();
                // An operator character that matches no case leaves the result at zero.
                BigDecimal result = BigDecimal.ZERO;
                switch (oper.operator) {
                    case '+':
                        result = value1.value.add(value2.value);
                        break;
                    case '-':
                        result = value1.value.subtract(value2.value);
                        break;
                    case '\u00d7':
                        result = value1.value.multiply(value2.value);
                        break;
                    case '\u00f7':
                        // Division by zero raises DivideByZeroException instead of setting
                        // failed, so callers of evaluate must catch it.
                        if (value2.value.compareTo(BigDecimal.ZERO) == 0) {
                            throw new DivideByZeroException();
                        } else {
                            try {
                                // Exact division throws ArithmeticException for a non-terminating
                                // quotient; the catch rounds to 10 places, so 1 ÷ 3 gives
                                // 0.3333333333.
                                result = value1.value.divide(value2.value);
                            } catch (Exception e) {
                                result = value1.value.divide(value2.value, 10, RoundingMode.HALF_UP);
                            }
                        }
                        break;
                    case '^': {
                        // Computed in double and then converted. For 2 ^ 0.5 the double
                        // 1.4142135623730951 expands to many digits, and when countDecimalPlaces
                        // reports more than 15 the value is rounded, here to 1.414213562373095.
                        double result1 = Math.pow(value1.value.doubleValue(), value2.value.doubleValue());
                        result = new BigDecimal(result1).stripTrailingZeros();
                        int nDecimals = oper.countDecimalPlaces(result);
                        if (nDecimals > 15) {
                            result = result.setScale(15, RoundingMode.HALF_UP);
                        }
                        break;
                    }
                }
                Token res = new Token(result);
                valueStack.items.add(res);
            }
        }
    }

    /**
     * Counts significant decimal places: 1.500 gives 1, while 1200 strips to 1.2E+3 with scale -2,
     * which is clamped to 0.
     */
    public int decimalPlaces(BigDecimal v){
        int places = v.stripTrailingZeros().scale();
        if(places<=0){
            places = 0;
        }
        return places;
    }

    /**
     * Returns the plain-string result or a fixed error message; division by zero escapes as
     * DivideByZeroException instead.
     */
    public String evaluate(String expression) {

        // close any brackets left open
        String[] openBrackets = expression.split(Pattern.quote("("), -1);
        // With a limit of -1 split keeps trailing empty pieces, so each length is one more than
        // the real bracket count. Any surplus of "(" gets a matching " ) "
        // appended.
        String[] closeBrackets = expression.split(Pattern.quote(")"), -1);
        // Example: "( 2 + ( 3" splits into 3 pieces on "(" and 1 on ")", so two closers are
        // appended.
        if(openBrackets.length!=closeBrackets.length){
            if(openBrackets.length>closeBrackets.length){
                for(int i=1;i<=(openBrackets.length-closeBrackets.length);i++){
                    expression = AppUtils.concatTwo(expression," ) ");
                }
            }
        }

        // Tokens are separated by single spaces. These rewrites attach a minus that follows ×, ÷
        // or "(" to the next number, so it parses as a negative literal, and they fold double
        // minuses. "( - - " must be rewritten before "- -", or it would become "( +". Examples: "5
        // × - 3" becomes "5 × -3", and "4 + - 2" becomes "4 - 2".
        expression = expression.trim().replace("  "," ").replace("\u00d7 - ",
                "\u00d7 -").replace("+ - ","- ")
                .replace("\u00f7 - ","\u00f7 -")
                        .replace("( - - ","( ")
                .replace("- -","+")
                        .replace("( - ",
                                "( -");

        // A single space is the only separator, so each piece becomes one token.
        String[] expressionC = expression.split(" ");

        // tokens2 collects the final token sequence, including the inserted multiplications.
        List<Token> tokens2 = new ArrayList<Token>();
        Token[] tokens = new Token[expressionC.length];
        for (int i = 0; i < tokens.length; i++) {
            tokens[i] = new Token(expressionC[i]);
            // implicit multiplication before an opening bracket
            if (i != 0 && expressionC[i].equalsIgnoreCase("(")) {

                  // Example: "2 ( 3 )" becomes 2 × ( 3 ). When "(" follows an operator, another
                  // "(" or log, no × is added.
                  if (!(expressionC[i - 1].equalsIgnoreCase("\u00d7")
                        || expressionC[i - 1].equalsIgnoreCase("\u00f7")
                        || expressionC[i - 1].equalsIgnoreCase("^")
                        || expressionC[i - 1].equalsIgnoreCase("(")
                        || expressionC[i - 1].equalsIgnoreCase("log")
                        || expressionC[i - 1].equalsIgnoreCase("+")
                        || expressionC[i - 1].equalsIgnoreCase("-")
                ) ) {
                    tokens2.add(new Token("\u00d7"));
                }
            }

                // implicit multiplication after a closing bracket
                if(i!=0 && (!expressionC[i].equalsIgnoreCase("\u00d7") && !expressionC[i].equalsIgnoreCase("\u00f7") &&
                        !expressionC[i].equalsIgnoreCase("^")
                        && !expressionC[i].equalsIgnoreCase("+") && !expressionC[i].equalsIgnoreCase("-")
                        && (!expressionC[i].equalsIgnoreCase("(")) && (!expressionC[i].equalsIgnoreCase(")"))) && expressionC[i - 1].equalsIgnoreCase(")"))
                {
                    // Example: "( 2 ) 3" becomes ( 2 ) × 3. An operator or bracket after ")" gets
                    // no ×.
                    tokens2.add(new Token("\u00d7"));
                }

            tokens2.add(new Token(expressionC[i]));
        }
        tokens = new Token[tokens2.size()];
        for (int i = 0; i < tokens2.size(); i++) {
            tokens[i] = tokens2.get(i);
        }

        // Operators are applied as soon as their operands are complete, so computed values, not
        // postfix output, build up on valueStack.
        for (int i = 0; i < tokens.length; i++) {
            if (tokens[i].type == 0) {
                valueStack.items.add(tokens[i]);
            } else if (tokens[i].type == 1) {
                // An operator of strictly higher precedence than the top waits. In 2 + 3 × 4 the ×
                // is pushed over the + and applied first, giving 14.
                if (tokenQueue.isEmpty() || tokens[i].precedence > tokenQueue.peek().precedence) {
                    // nothing to apply before pushing

                } else {
                    // Equal precedence applies the earlier operator first, so 8 - 3 - 2 gives 3
                    // rather than 7.
                    while ((!tokenQueue.isEmpty()) && tokens[i].precedence <= tokenQueue.peek().precedence) {
                        Token oper = tokenQueue.peek();
                        tokenQueue.pop();
                        applyToken(oper);
                    }
                }

                //push token2 to queue
                tokenQueue.items.add(tokens[i]);

            } else if (tokens[i].type == 2 || tokens[i].type == 4 || tokens[i].type == 5
                    || tokens[i].type == 6 || tokens[i].type == 7 || tokens[i].type == 8
                    || tokens[i].type == 9 || tokens[i].type == 10 || tokens[i].type == 11) {
                //push
                tokenQueue.items.add(tokens[i]);

            } else if (tokens[i].type == 3) {
                // Applies operators back to the nearest opener, which is either "(" or a function
                // token.
                while ((!tokenQueue.isEmpty() && tokenQueue.peek().type == 1)) {
                    Token oper = tokenQueue.peek();
                    tokenQueue.pop();
                    applyToken(oper);
                }

                // A plain "(" is discarded. A function token acts as its own opening bracket and
                // is applied to the value inside.
                if (!tokenQueue.isEmpty() && (tokenQueue.peek().type == 2)) {
                    tokenQueue.pop();
                } else if (!tokenQueue.isEmpty() && (tokenQueue.peek().type == 4 || tokenQueue.peek().type == 5
                        || tokenQueue.peek().type == 6 || tokenQueue.peek().type == 7 || tokenQueue.peek().type == 8
                        || tokenQueue.peek().type == 9  || tokenQueue.peek().type == 10 || tokenQueue.peek().type == 11)) {
                    Token log = tokenQueue.peek();
                    tokenQueue.pop();
                    applyToken(log);
                } else {
                    //ERROR. No matching open bracket
                    failed = true;
                }
            }

        }
        //end of token2's stack
        while (!tokenQueue.isEmpty() && tokenQueue.peek().type == 1) {
            // Only operators are flushed here. A leftover "(" or function stops the loop, and the
            // queue check below then fails.
            Token oper = tokenQueue.peek();
            tokenQueue.pop();
            applyToken(oper);
        }

        if (!failed) {
            Token result = valueStack.peek();
            valueStack.pop();
            // Exactly one value and no pending token means every operand was used; extra values,
            // as in "2 3", give the error message.
            if (tokenQueue.isEmpty() && valueStack.isEmpty()) {
                BigDecimal finalResult = result.value;
                finalResult =finalResult.stripTrailingZeros();
                if(decimalPlaces(finalResult)>15){
                    // Long expansions from double math are cut to 15 places. toPlainString avoids
                    // exponent form, so 1E+3 prints as 1000.
                    finalResult = finalResult.setScale(15,RoundingMode.HALF_UP).stripTrailingZeros();
                }
                return finalResult.toPlainString();
            }
        }
        return "Expression is incomplete or wrong.";

    }
}
