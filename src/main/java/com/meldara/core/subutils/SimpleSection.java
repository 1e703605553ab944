/*
 * Section around a MyLine, starting visible with a new line and zero length.
 */
package com.meldara.core.subutils;

@SuppressWarnings("unused")
public class SimpleSection {

    public MyLine line;
    public boolean visible;
    public double length;

    public SimpleSection() {

        visible = true;
        line = new MyLine();
        length = 0.0f;
    }
}
