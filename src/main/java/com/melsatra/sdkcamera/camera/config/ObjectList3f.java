/*
 * Packs the three arguments, in parameter order, into a new array and returns
 * ImmutableLists.immutableListOf of it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

/**
 * List of three elements.
 */
public final class ObjectList3f {

    public static List asList(Object element1, Object element2, Object element3) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{element1, element2, element3});
    }
}
