/*
 * Lists pressure units, each holding a full display name and a short symbol set through the
 * constructor.
 */
package app.calc;

public enum PressureUnit {
    Bar("Bar", "bar"),
    Pascal("Pascal", "Pa"),
    Pound("Pound-force per square inch", "psi"),
    Standard("Standard atmosphere", "atm"),
    Torr("Torr", "torr");

    PressureUnit(String n, String s){
        name = n;
        symbol = s;
    }

    public String name;
    public String symbol;
}
