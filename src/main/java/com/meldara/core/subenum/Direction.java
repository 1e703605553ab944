/*
 * Numbers the four compass directions 0 to 3 in a private val, NORTH set explicitly and the rest
 * counted up by the shared static counter; getAllDirections returns a new array in that order.
 */
package com.meldara.core.subenum;

public enum Direction {

    NORTH(0),       //!< 北
    SOUTH,          //!< 南
    EAST,           //!< 东
    WEST;           //!< 西

    Direction() {
        this.val = nextInitialVal();
    }

    Direction(int val) {
        this.val = val;
        setInitialVal(val);
    }

    private int val;

    private static int initialVal = -1;

    public final void setInitialVal(int val) {
        initialVal = val;
    }

    public final int nextInitialVal() {
        ++initialVal;
        return initialVal;
    }

    public static Direction[] getAllDirections() {
        return new Direction[] {NORTH, SOUTH, EAST, WEST};
    }
}
