/*
 * Reads a field's value as a double; trySetData reports whether a value was accepted.
 */
package com.meldara.component.edit;

public interface DataAdapter {
    double getData();
    boolean trySetData(double data);
}
