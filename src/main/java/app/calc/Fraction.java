/*
 * Turns a BigDecimal into a numerator over a power of ten and keeps their greatest common divisor,
 * so toString can print the reduced fraction. The constructor multiplies the value by ten once per
 * digit after the decimal point, so 0.25 becomes 25 over 100, and the gcd step then reduces that.
 */
package app.calc;

import java.math.BigDecimal;
import java.math.BigInteger;

public class Fraction {

    public BigInteger numerator;
    public BigInteger denominator;
    public BigInteger gcdValue;

    public Fraction(BigDecimal value) {


        String valueString = value.toPlainString();
        int numDigitsAfterDecimal = valueString.length() - 1
                - valueString.indexOf('.');
        BigInteger denominatorBigInt = BigInteger.ONE;
        for (int i = 0; i < numDigitsAfterDecimal; i++) {
            value = value.multiply(BigDecimal.TEN);
            denominatorBigInt = denominatorBigInt.multiply(BigInteger.TEN);
        }
        numerator = value.toBigInteger();
        denominator = denominatorBigInt;

        if (denominator.compareTo(BigInteger.ZERO) != 0) {
            // gcd(den, num mod den) has the same value as gcd(den, num) up to sign, so the sign is
            // dropped. For 25/100 it is 25, so toString gives 1/4; -0.5 gives -1/2.
            gcdValue = gcd(denominator, numerator.remainder(denominator)).abs();
        } else {
            gcdValue = numerator;
        }
    }

    /**
     * Euclid's algorithm, done recursively: each call replaces (p, q) with (q, p mod q) until q is
     * zero. gcd(100, 25) takes one step to gcd(25, 0) and returns 25.
     */
    public final BigInteger gcd(BigInteger p, BigInteger q) {
        if (q.compareTo(BigInteger.ZERO) == 0) {
            return p;
        } else {
            BigInteger r = p.remainder(q);
            return gcd(q, r);
        }
    }

    @Override
    public String toString() {
        // Dividing both parts by gcdValue gives lowest terms, so 25/100 prints as 1/4.
        BigInteger num = numerator.divide(gcdValue);
        BigInteger den = denominator.divide(gcdValue);
        return num.toString() + "/" + den.toString();
    }
}
