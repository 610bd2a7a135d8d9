/*
 * Holds two mutable BigDecimal values and compares them by value: two pairs are equal when each
 * slot matches by BigDecimal.equals, with null matching only null. hashCode mixes the same two
 * slots, so equal pairs hash alike.
 */
package app.calc;

import java.math.BigDecimal;

public class BigDecimalPair {
    public BigDecimal first;
    public BigDecimal second;

    public BigDecimalPair(BigDecimal first, BigDecimal second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        // Comparing exact classes means an instance of a subclass never equals a BigDecimalPair,
        // even with the same values.
        if (BigDecimalPair.class != obj.getClass())
            return false;
        BigDecimalPair other = (BigDecimalPair) obj;
        // BigDecimal.equals also compares scale, so a pair holding 1.0 does not equal one holding
        // 1.00.
        if (first == null) {
            if (other.first != null)
                return false;
        } else if (!first.equals(other.first)) {
            return false;
        }
        if (second == null)
            return other.second == null;
        else
            return second.equals(other.second);
    }

    @Override
    public int hashCode() {
        int prime = 31;
        int result = 1;
        result = prime * result + ((first == null) ? 0 : first.hashCode());
        result = prime * result + ((second == null) ? 0 : second.hashCode());
        return result;
    }
}
