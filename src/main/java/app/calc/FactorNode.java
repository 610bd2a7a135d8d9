/*
 * Holds a mutable pair of Long values, divisor and dividend, either of which may be null, and
 * prints both by name in its toString text.
 */
package app.calc;

import app.ui.AppUtils;

@SuppressWarnings({"WeakerAccess", "unused"})
public class FactorNode {
    public Long divisor;
    public Long dividend;

    public FactorNode(Long divisor, Long dividend) {
        this.divisor = divisor;
        this.dividend = dividend;
    }

    @Override
    public String toString() {
        return AppUtils.newBuilderWith("FactorNode{")
                .append("divisor=").append(divisor)
                .append(", dividend=").append(dividend)
                .append('}').toString();
    }
}
