/*
 * Packs the eight arguments into a new array, element1 at index 0 through element8 at index 7, and
 * returns the raw List that ImmutableLists.immutableListOf builds from that array.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

/**
 * List of eight elements.
 */
public final class ObjectList8f {

    public static List asList(Object element1, Object element2, Object element3, Object element4,
                              Object element5, Object element6, Object element7, Object element8) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{
                element1, element2, element3, element4, element5, element6, element7, element8});
    }
}
