/*
 * Holds one calculation's result as binary, decimal, octal and hex strings; toString reports only
 * the binary and decimal values.
 */
package app.calc;

public class BinaryResult {
    public String binaryValue;
    public String decimalValue;
    public String octalValue;
    public String hexValue;

    @Override
    public String toString() {
        return new StringBuilder("Result{binaryResult='")
                .append(binaryValue).append('\'')
                .append(", decimalResult='")
                .append(decimalValue)
                .append('\'').append('}').toString();
    }
}
