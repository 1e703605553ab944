/*
 * Packs the seven arguments into a new array, element1 at index 0 through element7 at index 6, and
 * returns the raw List that ImmutableLists.immutableListOf builds from that array.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

/**
 * List of seven elements.
 */
public final class ObjectList7b {

    public static List asList(Object element1, Object element2, Object element3,
                              Object element4, Object element5, Object element6, Object element7) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{
                element1, element2, element3, element4, element5, element6, element7});
    }
}
