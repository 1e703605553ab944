/*
 * Packs the nine arguments into a new nine-slot array, element1 at index 0 through element9 at
 * index 8, and returns the raw List that app.util.ImmutableLists.immutableListOf builds from that
 * array.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

/**
 * List of nine elements.
 */
public final class ObjectList9a {

    public static List asList(Object element1, Object element2, Object element3,
                              Object element4, Object element5, Object element6,
                              Object element7, Object element8, Object element9) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{
                element1, element2, element3, element4, element5, element6, element7, element8, element9});
    }
}
