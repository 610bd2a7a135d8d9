/*
 * Checks that RootCalculator's digit routines give the fractional digits of √2 and ∛10 cut off
 * after the requested count. The eleventh digit of √2 is 7, so rounding would have ended the
 * digits in 4.
 */
package app.math;

import static org.junit.Assert.assertEquals;

import java.math.BigDecimal;

import org.junit.Test;

public class RootCalculatorTest {

    @Test
    public void truncatesRootDigits() {
        // √2 = 1.41421356237|3: a = 1, q = 20, r = (2 - 1) × 100.
        assertEquals("4142135623",
                RootCalculator.squareRootDigits(new BigDecimal(100), new BigDecimal(20), 1, 10));
        // ∛-10 = -2.15443469003|1: y = -2, rem = -10 - (-8); the digits are those of ∛10.
        assertEquals("1544346900",
                RootCalculator.cubeRootDigits(new BigDecimal(-2), new BigDecimal(-2), 1, 10));
    }
}
