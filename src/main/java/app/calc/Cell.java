/*
 * Identifies a grid position by row and column. Equality and the hash use both coordinates, so it
 * can serve as a map or set key, and the ordering sorts by row first and then by column.
 */
package app.calc;

import app.ui.AppUtils;

import java.util.Objects;

public class Cell implements Comparable {

    public Integer row;
    public Integer col;

    @Override
    public int compareTo(Object o){
        Cell cell = (Cell)o;
        if (Objects.equals(row, cell.row)) {
            return col.compareTo(cell.col);
        }
        return row.compareTo(cell.row);
    }

    public Cell(Integer rowNum, Integer colNum) {
        this.row = rowNum;
        this.col = colNum;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (obj == null) {
            return false;
        }
        if (Cell.class != obj.getClass()) {
            return false;
        }

        Cell other = (Cell)obj;

        if (this.col == null) {
            if (other.col != null) {
                return false;
            }
        }
        else if (!this.col.equals(other.col)) {
            return false;
        }

        if (this.row == null) {
            if (other.row != null) {
                return false;
            }
        }
        else if (!this.row.equals(other.row)) {
            return false;
        }

        return true;
    }

    @Override
    public int hashCode() {
        int result = 1;
        // The hash mixes the column first, then the row, with the multiplier 31: col 2 and row 3
        // give 31*(31+2)+3 = 1026.
        result = 31*result + ((col == null) ? 0 : col.hashCode());
        result = 31*result + ((row == null) ? 0 : row.hashCode());
        return result;
    }

    @Override
    public String toString() {
        return AppUtils.newBuilderWith("[row=").append(row).append(", col=").append(col).append(']').toString();
    }
}
