/*
 * Lists six number systems: decimal, binary, hex, octal, roman and fraction.
 */
package app.calc;

public enum NumberSystem {
    DECIMAL,
    BINARY,
    HEX,
    OCTAL,
    ROMAN,
    FRACTION
}
