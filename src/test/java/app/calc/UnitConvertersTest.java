/*
 * Calls each unit converter's static conversion method directly, without any screen, and compares
 * the result with hand-worked values. Results are BigDecimal and are compared through
 * toPlainString, so the expected strings fix the exact digits and scale, for example "90" rather
 * than "90.0". The last test passes a null amount to every converter, and a zero to the fuel
 * converter, and requires each failure to come out as ConversionException rather than any other
 * exception.
 */
package app.calc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import app.units.TemperatureConverter;

import java.math.BigDecimal;
import java.util.concurrent.Callable;

import org.junit.Test;

/** Each unit converter through its own conversion method, with values checked by hand. */
public class UnitConvertersTest {

    /**
     * Building from a String keeps the input an exact decimal, unlike new BigDecimal(double).
     */
    private static BigDecimal n(String value) {
        return new BigDecimal(value);
    }

    /**
     * toPlainString never uses an exponent, so "150000" compares as written rather than as
     * "1.5E+5". It also keeps any trailing zeros, so the scale must match too.
     */
    private static void assertValue(String expected, BigDecimal actual) {
        assertEquals(expected, actual.toPlainString());
    }

    @Test
    public void angle() {
        // 180 × 0.0174533
        assertValue("3.141594", UnitConverter.convert(n("180"), AngleUnit.Degree, AngleUnit.Radian));
        // 1.5 degrees × 60 = 90 arc minutes, with no trailing zeros left.
        assertValue("90", UnitConverter.convert(n("1.5"), AngleUnit.Degree, AngleUnit.ArcMinute));
    }

    @Test
    public void area() {
        // One acre is 43560 square feet, so 2 acres = 87120.
        assertValue("87120", AreaConverter.convertArea(n("2"), AreaUnit.Acre, AreaUnit.Square_feet));
        // the factor is the rounded reciprocal 0.111111, as the converter's comment says
        assertValue("0.999999", AreaConverter.convertArea(n("9"), AreaUnit.Square_feet, AreaUnit.Square_yard));
    }

    @Test
    public void frequency() {
        // 2500 Hz ÷ 1000 = 2.5 kHz.
        assertValue("2.5", UnitConversions.convert(n("2500"), FrequencyUnit.Hertz, FrequencyUnit.Kilohertz));
    }

    @Test
    public void volumeFlow() {
        // 1 ft³/min = 28.316846592 L / 60 s = 0.4719474 L/s
        assertValue("0.47195", LinearUnitConverter.convert(n("1"), FlowUnit.Cubic_foot_minute, FlowUnit.Liters_second));
    }

    @Test
    public void volume() {
        // One US gallon is 3.785411784 litres, shown to 5 decimals as 3.78541.
        assertValue("3.78541", VolumeConverter.convert(n("1"), VolumeUnit.US_Gallon, VolumeUnit.Liter));
    }

    @Test
    public void energy() {
        // One kWh is 3.6 MJ, which is 3600 kJ.
        assertValue("3600", EnergyConverter.convert(n("1"), EnergyUnit.Kilowatt_hour, EnergyUnit.Kilojoule));
    }

    @Test
    public void fuelEconomyTakesTheReciprocalForLitresPer100km() {
        // Litres per 100 km and km per litre are reciprocals scaled by 100, so 100 ÷ 5 = 20.
        assertValue("20", FuelEconomyConverter.convert(n("5"), FuelEconomyUnit.Liter_100_kilometers, FuelEconomyUnit.Kilometer_liter));
        // 235.215 / 30 mpg (US) = 7.8405 L/100 km
        assertValue("7.84048", FuelEconomyConverter.convert(n("30"), FuelEconomyUnit.Miles_gallon, FuelEconomyUnit.Liter_100_kilometers));
    }

    @Test
    public void mass() {
        assertValue("907.184", MassConverter.convert(n("2"), MassUnit.Pound, MassUnit.Gram));
    }

    @Test
    public void digitalStorage() {
        // One kibibyte is 1024 bytes × 8 bits = 8192 bits.
        assertValue("8192", DataConverter.convert(n("1"), DataUnit.Kibibyte, DataUnit.Bit));
    }

    @Test
    public void temperature() {
        // 100 × 9/5 + 32 = 212.
        assertValue("212", TemperatureConverter.convert(n("100"), TemperatureUnit.Celsius, TemperatureUnit.Fahrenheit));
        // (212 − 32) × 5/9 = 100 °C, and 100 + 273.15 = 373.15 K.
        assertValue("373.15", TemperatureConverter.convert(n("212"), TemperatureUnit.Fahrenheit, TemperatureUnit.Kelvin));
        // 0 K is −273.15 °C, and −273.15 × 9/5 + 32 = −459.67 °F.
        assertValue("-459.67", TemperatureConverter.convert(n("0"), TemperatureUnit.Kelvin, TemperatureUnit.Fahrenheit));
        // (1 - 32) × 5 / 9 = -17.2222…
        assertValue("-17.22222", TemperatureConverter.convert(n("1"), TemperatureUnit.Fahrenheit, TemperatureUnit.Celsius));
    }

    @Test
    public void length() {
        // a mile is 1609.344 m: 2 × 1.609344 = 3.218688
        assertValue("3.21869", LengthConverter.convert(n("2"), LengthUnit.Mile, LengthUnit.Kilometer));
    }

    @Test
    public void power() {
        assertValue("745.7", PowerConverter.convert(n("1"), PowerUnit.Horsepower, PowerUnit.Watt));
    }

    @Test
    public void electricCharge() {
        // One ampere-hour is 3600 coulombs, so 2 × 3600 = 7200.
        assertValue("7200", ElectricChargeConverter.convert(n("2"), ElectricChargeUnit.Ampere_hour, ElectricChargeUnit.Coulomb));
    }

    @Test
    public void pressure() {
        // One bar is 100000 Pa, so 1.5 bar = 150000 Pa.
        assertValue("150000", PressureConverter.convert(n("1.5"), PressureUnit.Bar, PressureUnit.Pascal));
    }

    @Test
    public void speed() {
        // 100 ÷ 1.609 = 62.150404…
        assertValue("62.1504", SpeedConverter.convert(n("100"), SpeedUnit.KMhr, SpeedUnit.Milehr));
        // The reverse direction multiplies by the same 1.609: 100 × 1.609 = 160.9.
        assertValue("160.9", SpeedConverter.convert(n("100"), SpeedUnit.Milehr, SpeedUnit.KMhr));
    }

    @Test
    public void time() {
        // 2.5 hours × 60 = 150 minutes.
        assertValue("150", TimeUnitConverter.convert(n("2.5"), TimeUnit.Hour, TimeUnit.Minute));
    }

    @Test
    public void failuresBecomeConversionException() {
        // Zero litres per 100 km has no reciprocal, so the division failure must surface as
        // ConversionException. Every line after it passes a null amount to one converter in turn.
        assertThrowsConversion(() -> FuelEconomyConverter.convert(n("0"), FuelEconomyUnit.Liter_100_kilometers, FuelEconomyUnit.Kilometer_liter));
        assertThrowsConversion(() -> UnitConverter.convert(null, AngleUnit.Degree, AngleUnit.Radian));
        assertThrowsConversion(() -> AreaConverter.convertArea(null, AreaUnit.Acre, AreaUnit.Hectare));
        assertThrowsConversion(() -> UnitConversions.convert(null, FrequencyUnit.Hertz, FrequencyUnit.Kilohertz));
        assertThrowsConversion(() -> LinearUnitConverter.convert(null, FlowUnit.Liters_second, FlowUnit.Cubic_foot_second));
        assertThrowsConversion(() -> VolumeConverter.convert(null, VolumeUnit.Liter, VolumeUnit.CM));
        assertThrowsConversion(() -> EnergyConverter.convert(null, EnergyUnit.Joule, EnergyUnit.Erg));
        assertThrowsConversion(() -> MassConverter.convert(null, MassUnit.Gram, MassUnit.Ounce));
        assertThrowsConversion(() -> DataConverter.convert(null, DataUnit.Byte, DataUnit.Bit));
        assertThrowsConversion(() -> TemperatureConverter.convert(null, TemperatureUnit.Celsius, TemperatureUnit.Kelvin));
        assertThrowsConversion(() -> LengthConverter.convert(null, LengthUnit.Foot, LengthUnit.Inch));
        assertThrowsConversion(() -> PowerConverter.convert(null, PowerUnit.Watt, PowerUnit.BTU));
        assertThrowsConversion(() -> ElectricChargeConverter.convert(null, ElectricChargeUnit.Coulomb, ElectricChargeUnit.Faraday));
        assertThrowsConversion(() -> PressureConverter.convert(null, PressureUnit.Bar, PressureUnit.Torr));
        assertThrowsConversion(() -> SpeedConverter.convert(null, SpeedUnit.Knots, SpeedUnit.KMhr));
        assertThrowsConversion(() -> TimeUnitConverter.convert(null, TimeUnit.Day, TimeUnit.Week));
    }

    /**
     * fail throws AssertionError, which is an Error rather than an Exception. The generic clause
     * therefore does not catch it, and a conversion that returns normally still fails the test.
     */
    private static void assertThrowsConversion(Callable<BigDecimal> conversion) {
        try {
            conversion.call();
            fail("expected ConversionException");
        } catch (ConversionException expected) {
            // the converter's own catch turned the failure into ConversionException
        } catch (Exception other) {
            fail("expected ConversionException, got " + other);
        }
    }
}
