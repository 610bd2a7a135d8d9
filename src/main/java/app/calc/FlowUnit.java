/*
 * Lists volumetric flow units, each with a display name, a short symbol and a factor giving how
 * many liters per second one unit equals; for example, 1 m³/s is 1000 L/s.
 */
package app.calc;

import java.math.BigDecimal;

public enum FlowUnit
{
	Liters_second("Liters/second", "L/s", new BigDecimal(1)),
	Cubic_meter_second("Cubic meter/second", "m³/s", new BigDecimal(1000)),
	Gallons_Min("Gallons (US,liq)/minute)", "gal/min", new BigDecimal(0.0630902)),
	Cubic_foot_second("Cubic foot/second", "ft³/s", new BigDecimal(28.31685)),
	Cubic_foot_minute("Cubic foot/minute", "ft³/min", new BigDecimal(0.4719474));

	public String description, symbol;
	public BigDecimal factor;

	private FlowUnit(String display, String symbol, BigDecimal factor)
	{
		this.description = display;
		this.factor = factor;
		this.symbol = symbol;
	}
}
