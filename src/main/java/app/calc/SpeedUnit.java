package app.calc;

/**
 * Names five speed units, each with a display description and a short symbol, and holds no
 * conversion factor.
 */
public enum SpeedUnit
{
	KMhr("Kilometer per hour", "km/h"),
	Milehr("Miles per hour", "mph"),
	Metersec("Meter per second", "m/s"),
	Knots("Knots", "kn"),
	Footsec("Foot per second", "ft/sec");

	public String description, symbol;

	SpeedUnit(String desc, String sym)
	{
		description = desc;
		symbol = sym;
	}
}
