/*
 * Packs the six arguments into a new array, element1 at index 0 through element6 at index 5, and
 * returns the raw List that ImmutableLists.immutableListOf builds from that array.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

/**
 * List of six elements.
 */
public final class ObjectList6j {

    public static List asList(Object element1, Object element2, Object element3, Object element4,
                              Object element5, Object element6) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{
                element1, element2, element3, element4, element5, element6});
    }
}
