/*
 * Lists angle units, each holding a display name and a short symbol set through the constructor.
 */
package app.calc;

public enum AngleUnit {
    Degree("Degree", "°"),
    Radian("Radian", "rad"),
    Gons("Gradian", "gon"),
    ArcMinute("Minute of Arc", "′"),
    ArcSec("Second of Arc", "″"),
    Mil("MilliRadian", "mrad");

    AngleUnit(String n, String s){
        name = n;
        symbol = s;
    }

    public String name;
    public String symbol;

};
