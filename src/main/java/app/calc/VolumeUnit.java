/*
 * Lists eight volume units, each with a display name, a symbol and its size in liters. Multiplying
 * an amount by litersPerUnit gives liters: for example, 2 US gallons × 3.785412 = 7.570824 L.
 */
package app.calc;

import java.math.BigDecimal;

/**
 * Enum to handle units of volume
 */
public enum VolumeUnit {
	//All value in Liter
	US_Gallon("US liquid gallon", "gal",new BigDecimal(3.785412)), CM("Cubic meter", "m\u00b3",new BigDecimal(1000)),
	Liter("Liter","L",new BigDecimal(1)), IM_Gallon("Imperial gallon", "imp gal", new BigDecimal(4.54609)),
	US_Ounce("US fluid Ounce", "fl.oz.",new BigDecimal(0.02957353)), US_Pint("US liquid Pint","pt",new BigDecimal(0.4731765)),
	CI("Cubic inch","in\u00b3",new BigDecimal(0.01638706)), CF("Cubic foot","cu ft",new BigDecimal(28.31685));
	
	public String name;
	public String symbol;
	/**
	 * Built with new BigDecimal(double), so each factor holds the exact binary value of its
	 * literal, not the decimal as written.
	 */
	public BigDecimal litersPerUnit;
	
	VolumeUnit(String n, String s, BigDecimal val){
		this.name = n;
		this.symbol = s;
		this.litersPerUnit = val;
	}
}
