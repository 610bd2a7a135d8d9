/*
 * Lists eight area units, each carrying a display name and a symbol that the constructor sets;
 * unlike the volume units, no conversion factor is stored.
 */
package app.calc;

/**
 * Enum to handle units of area
 */
public enum AreaUnit{
	Square_kilometer("Square kilometer", "km\u00b2"), Square_meter("Square meter", "m\u00b2"), Square_mile("Square mile", "mi\u00b2"),
	Square_yard("Square yard", "yd\u00b2"), Square_feet("Square foot", "ft\u00b2"), Square_inch("Square inch", "in\u00b2"), Hectare("Hectare", "ha"), Acre("Acre", "acre");
	public String name;
	public String symbol;
	
	AreaUnit(String n, String s){
		this.name = n;
		this.symbol = s;
	}
}
