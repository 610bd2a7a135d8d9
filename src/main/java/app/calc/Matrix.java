/*
 * Holds a rows × cols matrix of BigDecimal values in a map keyed by Cell, using 1-based row and
 * column indices. set and get wrap coordinates in a new Cell. getRow and getColumn read one line
 * in index order, and serialize writes all rows as text. The TreeMap orders keys by Cell's natural
 * ordering, so every lookup depends on Cell's compareTo.
 */
package app.calc;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Matrix {

    public Integer rows;
    public Integer cols;

    public Map<Cell , BigDecimal> entries ;

    public List<BigDecimal> getColumn(Integer col) {
        List<BigDecimal> ret = new ArrayList<>();
        // Cells that were never set come back as null entries in the list.
        for (int row = 1; row <= rows; row++) {
            BigDecimal v = this.get(row, col);
            ret.add(v);
        }
        return ret;
    }

    public List<BigDecimal> getRow(Integer row) {
        List<BigDecimal> ret = new ArrayList<>();
        for(int col =1 ; col <= cols ; col++){
            Cell c = new Cell(row , col);
            ret.add(entries.get(c));
        }
        return ret;
    }

    public Matrix(Integer p, Integer q) {
        this.rows = p;
        this.cols = q;
        this.entries = new TreeMap<>();
    }

    /**
     * The value comes first, then the row, then the column.
     */
    public void set(BigDecimal i, Integer j, Integer k) {
        Cell c = new Cell(j, k);
        this.entries.put(c, i);
    }

    public BigDecimal get(Integer j, Integer k) {
        Cell c = new Cell(j, k);
        return this.entries.get(c);
    }

    @Override
    public String toString() {
        return "Matrix{" +
                "rows=" + rows +
                ", cols=" + cols +
                ", elements=" + entries +
                '}';
    }

    /**
     * For a 2×2 matrix [[1,2],[3,4]], the loop builds "1,2,;3,4,;", and replacing ",;" with ";"
     * gives "1,2;3,4;". Every cell must be set, because a null entry makes toPlainString throw a
     * NullPointerException.
     */
    public String serialize(){
        StringBuffer sb = new StringBuffer();
        for(int i = 1 ; i <= rows ; i++){
            List<BigDecimal> l = this.getRow(i);
            for(BigDecimal b : l){
                sb.append(b.toPlainString());
                sb.append(",");
            }
            sb.append(";");
        }
        return sb.toString().replace(",;",";");
    }
}
