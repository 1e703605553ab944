/*
 * Packs the five arguments into a new array, element1 at index 0 through element5 at index 4, and
 * returns the raw List that ImmutableLists.immutableListOf builds from it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

/**
 * List of five elements.
 */
public final class ObjectList5d {

    public static List asList(Object element1, Object element2, Object element3,
                              Object element4, Object element5) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{
                element1, element2, element3, element4, element5});
    }
}
