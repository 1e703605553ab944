/*
 * Packs the four arguments into a new array, element1 at index 0 through element4 at index 3, and
 * returns ImmutableLists.immutableListOf of it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

/**
 * List of four elements.
 */
public final class ObjectList4e {

    public static List asList(Object element1, Object element2, Object element3, Object element4) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{
                element1, element2, element3, element4});
    }
}
