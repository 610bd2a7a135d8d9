/*
 * Drives the unit converters, the base and Roman converters, the binary, bitwise and bitshift
 * calculators and the flag-signal screen through the Screens helpers. What each screen shows is
 * compared with values worked out by hand. Each test selects units or operations, types inputs,
 * clicks and reads back result views, field errors or the WebView page. Some tests keep one screen
 * across several clicks, so each step retypes or reselects what it changes. assertBases checks the
 * four number-base result views that the binary, bitwise and bitshift screens share.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;

import androidx.fragment.app.Fragment;

import com.app.basicmaths.R;
import com.app.basicmaths.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/**
 * The unit, number-system, binary and flag-signal screens, opened from the home grid as a user
 * does, with results worked out by hand.
 */
@RunWith(RobolectricTestRunner.class)
public class ConverterScreensTest {

    /** Opens a unit converter from the "Unit Converters" menu. */
    private static Fragment unitScreen(String button) {
        // The second argument is the entry picked under the Unit Converters button.
        return Screens.open(R.id.unit_btn, button);
    }

    @Test
    public void eachUnitConverterConvertsThroughItsScreen() {
        // The expected line writes both sides with unit symbols, and the trailing comments give
        // the factor or offset used.
        String[][] cases = {
                // button, input unit, output unit, input, expected output line
                {"Time", "Day", "Hour", "2", "2 d = 48 h"},                              // 2 × 24
                {"Weight", "Kilogram", "Gram", "3", "3 kg = 3000 g"},                   // 3 × 1000
                {"Area", "Hectare", "Square meter", "2", "2 ha = 20000 m²"},            // 2 × 10000
                {"Temperature", "Celsius", "Kelvin", "25", "25 °C = 298.15 K"},         // 25 + 273.15
                {"Pressure", "Pound-force per square inch", "Pascal", "2", "2 psi = 13789.52 Pa"}, // 2 × 6894.76
                {"Length", "m", "cm", "2", "2 m = 200 cm"},                             // 2 × 100
                {"Frequency", "Megahertz", "Kilohertz", "3", "3 MHz = 3000 kHz"},       // 3 × 1000
                {"Speed", "Meter per second", "Kilometer per hour", "10", "10 m/s = 36 km/h"}, // 10 × 3.6
                {"Angle", "Degree", "Minute of Arc", "2", "2 ° = 120 ′"},               // 2 × 60
                {"Digital Storage", "Kilobyte", "Byte", "2", "2 kB = 2000 B"},          // 2 × 1000
                {"Electricity", "Ampere hour", "Coulomb", "2", "2 A hr = 7200 C"},      // 2 × 3600
                {"Power", "Kilowatt", "Watt", "2", "2 kW = 2000 W"},                    // 2 × 1000
                {"Energy", "Watt hour", "Joule", "2", "2 Wh = 7200 J"},                 // 2 × 3600
                {"Fuel Economy", "Kilometer per liter", "Liter per 100 kilometers", "25", "25 kmpl = 4 L/100km"}, // 100 / 25
                {"Volume", "Cubic meter", "Liter", "2", "2 m³ = 2000 L"},               // 2 × 1000
                {"Volume Flow", "Cubic meter/second", "Liters/second", "2", "2 m³/s = 2000 L/s"}, // 2 × 1000
        };
        for (String[] c : cases) {
            // A fresh screen for each row, and the row's button name labels any failure.
            Fragment screen = unitScreen(c[0]);
            Screens.select(screen, R.id.inputUnit, c[1]);
            Screens.select(screen, R.id.outputUnit, c[2]);
            Screens.type(screen, R.id.inputValue, c[3]);
            Screens.click(screen, R.id.btn);
            assertEquals(c[0] + " converter", c[4], Screens.text(screen, R.id.outputValue));
        }
    }

    @Test
    public void unitConverterRejectsAnInvalidNumber() {
        Fragment screen = unitScreen("Length");
        // Two decimal points make no number, and the output stays empty.
        Screens.type(screen, R.id.inputValue, "1.2.3");
        Screens.click(screen, R.id.btn);
        assertEquals("Please enter valid input", String.valueOf(Screens.error(screen, R.id.inputValue)));
        assertEquals("", Screens.text(screen, R.id.outputValue));
    }

    @Test
    public void baseConverterConvertsBinaryToHex() {
        Fragment screen = Screens.open(R.id.converter_btn, "Base Converter");
        Screens.select(screen, R.id.inputType, "BINARY");
        Screens.select(screen, R.id.outputType, "HEX");
        Screens.type(screen, R.id.inputValue, "11111111");
        Screens.click(screen, R.id.btn);
        // 1111 1111 = 255 = 0xFF
        assertEquals("FF", Screens.text(screen, R.id.outputValue));
        // The label beside the result names the output base.
        assertEquals("HEX:", Screens.text(screen, R.id.outputValueType));
    }

    @Test
    public void romanConverterConvertsBothWays() {
        Fragment screen = Screens.open(R.id.converter_btn, "Roman-Decimal Converter");
        Screens.select(screen, R.id.inputType, "DECIMAL");
        Screens.type(screen, R.id.inputValue, "1994");
        Screens.click(screen, R.id.btn);
        // 1000 + 900 + 90 + 4 = M CM XC IV
        assertEquals("MCMXCIV", Screens.text(screen, R.id.outputValue));
        assertEquals("Roman:", Screens.text(screen, R.id.outputValueType));

        // The same screen is switched to ROMAN input, and the output label follows the new
        // direction.
        Screens.select(screen, R.id.inputType, "ROMAN");
        Screens.type(screen, R.id.inputValue, "XLII");
        Screens.click(screen, R.id.btn);
        // XL + II = 40 + 2
        assertEquals("42", Screens.text(screen, R.id.outputValue));
        assertEquals("Decimal:", Screens.text(screen, R.id.outputValueType));
    }

    @Test
    public void numberConvertersRejectInvalidNumbers() {
        Fragment base = Screens.open(R.id.converter_btn, "Base Converter");
        Screens.select(base, R.id.inputType, "BINARY");
        // The digit 2 is not binary.
        Screens.type(base, R.id.inputValue, "102");
        Screens.click(base, R.id.btn);
        assertEquals("Please enter valid binary number", String.valueOf(Screens.error(base, R.id.inputValue)));

        Fragment roman = Screens.open(R.id.converter_btn, "Roman-Decimal Converter");
        Screens.select(roman, R.id.inputType, "ROMAN");
        // Four I's in a row are refused.
        Screens.type(roman, R.id.inputValue, "IIII");
        Screens.click(roman, R.id.btn);
        assertEquals("Please enter valid roman number", String.valueOf(Screens.error(roman, R.id.inputValue)));

        Screens.select(roman, R.id.inputType, "DECIMAL");
        // Zero has no Roman numeral, and the upper limit is 10000000.
        Screens.type(roman, R.id.inputValue, "0");
        Screens.click(roman, R.id.btn);
        assertEquals("Please enter valid decimal number", String.valueOf(Screens.error(roman, R.id.inputValue)));
        Screens.type(roman, R.id.inputValue, "10000001");
        Screens.click(roman, R.id.btn);
        assertEquals("Max 10000000 is allowed", String.valueOf(Screens.error(roman, R.id.inputValue)));
        // After a refusal the output view is left empty.
        assertEquals("", Screens.text(roman, R.id.outputValue));
    }

    /** Asserts the four result views of the binary, bitwise and bitshift screens. */
    private static void assertBases(Fragment screen, String binary, String decimal, String hex, String octal) {
        assertEquals(binary, Screens.text(screen, R.id.binaryResult));
        assertEquals(decimal, Screens.text(screen, R.id.decimalResult));
        assertEquals(hex, Screens.text(screen, R.id.hexaResult));
        assertEquals(octal, Screens.text(screen, R.id.octalResult));
        // The hex label being visible confirms the results section is shown, unlike the hidden
        // labels after a refusal.
        assertEquals(View.VISIBLE, screen.requireView().findViewById(R.id.hexaResultLabel).getVisibility());
    }

    @Test
    public void binaryCalculatorMultiplies() {
        Fragment screen = Screens.open(R.id.binary_btn, "Binary Calculator");
        Screens.type(screen, R.id.firstNumber, "1111");
        Screens.type(screen, R.id.secondNumber, "11");
        Screens.select(screen, R.id.operation, "MUL(*)");
        // 1111 = 15 and 11 = 3.
        Screens.click(screen, R.id.submitBtn);
        // 15 × 3 = 45 = 0x2D = 055
        assertBases(screen, "101101", "45", "2D", "55");
    }

    @Test
    public void binaryCalculatorRejectsZeroDivisorAndNonBinaryInput() {
        Fragment screen = Screens.open(R.id.binary_btn, "Binary Calculator");
        Screens.type(screen, R.id.firstNumber, "110");
        Screens.type(screen, R.id.secondNumber, "000");
        Screens.select(screen, R.id.operation, "DIV(/)");
        Screens.click(screen, R.id.submitBtn);
        assertEquals("Can't be zero for Division Operation", String.valueOf(Screens.error(screen, R.id.secondNumber)));
        // No result is written for the refused division.
        assertEquals("", Screens.text(screen, R.id.binaryResult));

        // The second field still holds 000, and the first field's non-binary digit is what gets
        // flagged here.
        Screens.type(screen, R.id.firstNumber, "12");
        Screens.click(screen, R.id.submitBtn);
        assertEquals("Please enter valid binary number", String.valueOf(Screens.error(screen, R.id.firstNumber)));
        // The result labels stay invisible after a refusal.
        assertEquals(View.INVISIBLE, screen.requireView().findViewById(R.id.binaryResultLabel).getVisibility());
    }

    @Test
    public void bitwiseCalculatorAndsAndNegates() {
        Fragment screen = Screens.open(R.id.binary_btn, "Bitwise Calculator");
        Screens.select(screen, R.id.operation, "AND(&)");
        Screens.type(screen, R.id.firstNumber, "1100");
        Screens.type(screen, R.id.secondNumber, "1010");
        // 1100 is 12 and 1010 is 10; the result 8 is 8 in hex and 10 in octal.
        Screens.click(screen, R.id.submitBtn);
        // 1100 & 1010 = 1000 = 8
        assertBases(screen, "1000", "8", "8", "10");

        // NOT takes one operand: the empty second field is not checked
        Screens.select(screen, R.id.operation, "NOT(~)");
        Screens.type(screen, R.id.secondNumber, "");
        // Leading zeros are dropped from the result, so 0011 shows as 11.
        Screens.click(screen, R.id.submitBtn);
        // ~1100 within 4 bits = 0011 = 3
        assertBases(screen, "11", "3", "3", "3");
        assertNull(Screens.error(screen, R.id.secondNumber));
    }

    @Test
    public void bitshiftCalculatorShiftsLeft() {
        Fragment screen = Screens.open(R.id.binary_btn, "Bitshift Calculator");
        Screens.select(screen, R.id.operation, "Left(<<)");
        Screens.type(screen, R.id.firstNumber, "101");
        // The shift amount is typed as 2, which is not a binary digit string, so it is read as a
        // plain count.
        Screens.type(screen, R.id.secondNumber, "2");
        Screens.click(screen, R.id.submitBtn);
        // 5 << 2 = 20 = 0x14 = 024
        assertBases(screen, "10100", "20", "14", "24");
    }

    @Test
    public void flagSignalsSumsEveryFlagCount() {
        Fragment screen = Screens.open(R.id.pc_btn, "Flag Signals");
        // This choice counts signals made with any number of flags from 1 up to the total.
        Screens.select(screen, R.id.inputSpinner, "Any number of Flags");
        Screens.type(screen, R.id.total, "3");
        Screens.click(screen, R.id.btn);
        // 3P1 + 3P2 + 3P3 = 3 + 6 + 6 = 15
        String page = Screens.page(screen, R.id.wv);
        // The answer sits in blueclass markup inside $ delimiters, and the page is passed as the
        // failure message.
        assertTrue(page, page.contains("Answer = $\\cl'blueclass'{15}$"));
        // The working lists each nPr term.
        assertTrue(page, page.contains("Total Number of Signals = 3+6+6"));
    }

    @Test
    public void flagSignalsOperatorsAndLimits() {
        Fragment screen = Screens.open(R.id.pc_btn, "Flag Signals");
        // "=" counts signals that use exactly the expected number of flags.
        Screens.select(screen, R.id.inputSpinner, "=");
        Screens.type(screen, R.id.total, "5");
        Screens.type(screen, R.id.expected, "2");
        Screens.click(screen, R.id.btn);
        // 5P2 = 5 × 4 = 20
        assertTrue(Screens.page(screen, R.id.wv).contains("{20}"));

        // ">" counts more than the expected number: for 5 flags and 3 that means 4 or 5 flags.
        Screens.select(screen, R.id.inputSpinner, ">");
        Screens.type(screen, R.id.expected, "3");
        Screens.click(screen, R.id.btn);
        // 5P4 + 5P5 = 120 + 120 = 240
        assertTrue(Screens.page(screen, R.id.wv).contains("{240}"));

        Screens.select(screen, R.id.inputSpinner, "<");
        Screens.type(screen, R.id.expected, "1");
        Screens.click(screen, R.id.btn);
        // "<" with 1 would need fewer than one flag, so the field is refused.
        assertEquals("Can't be less than one", String.valueOf(Screens.error(screen, R.id.expected)));

        // 51 is over the cap of 50 on the total.
        Screens.type(screen, R.id.total, "51");
        Screens.click(screen, R.id.btn);
        assertEquals("Max Value allowed is 50", String.valueOf(Screens.error(screen, R.id.total)));
    }
}
