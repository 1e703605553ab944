/*
 * Shape kinds; allValues returns a new array in declaration order.
 */
package com.meldara.core.subutils;

public enum ShapeType {
    None, Point, PolyLine, Polygon, Text;

    public static ShapeType[] allValues() {
        return new ShapeType[] { None, Point, PolyLine, Polygon, Text };
    }

}
