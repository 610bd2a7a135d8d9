/*
 * Three temperature units, each holding the symbol printed after converted values.
 */
package app.calc;

public enum TemperatureUnit {
    Celsius("Celsius", "°C"),
    Fahrenheit("Fahrenheit", "°F"),
    Kelvin("Kelvin", "K");

    public String symbol;

    TemperatureUnit(String fullName, String symbol) {
        this.symbol =symbol;
    }
}
