/*
 * Holds a pair of integer x and y coordinates, with getters and a toString that prints both
 * values.
 */
package app.calc;

import app.ui.AppUtils;

public class PointData{
    public int x;
    public int y;

    public PointData(int x, int y) {
        this.x = x;
        this.y = y;
    }

    public int getX() {
        return x;
    }

    public int getY() {
        return y;
    }

    @Override
    public String toString() {
        return AppUtils.newBuilderWith("TeamData{x=").append(x).append(", y=").append(y).append('}').toString();
    }
}
