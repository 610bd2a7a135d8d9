package app.calc;

/**
 * Enum to handle units of area
 */
public enum AreaUnit{
	Sqkm("Square kilometer", "km\u00b2"), Sqm("Square meter", "m\u00b2"), Sqmile("Square mile", "mi\u00b2"),
	/**
	 * Each constant holds only a display name and a symbol; no conversion factor is stored here.
	 */
	Sqy("Square yard", "yd\u00b2"), Sqf("Square foot", "ft\u00b2"), Sqi("Square inch", "in\u00b2"), Hectare("Hectare", "ha"), Acre("Acre", "acre");
	public String name;
	public String symbol;
	
	AreaUnit(String n, String s){
		this.name = n;
		this.symbol = s;
	}
}
