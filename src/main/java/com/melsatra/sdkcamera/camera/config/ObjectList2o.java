/*
 * Packs both arguments, in parameter order, into a new array and returns
 * ImmutableLists.immutableListOf of it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

/**
 * List of two elements.
 */
public final class ObjectList2o {

    public static List asList(Object element1, Object element2) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{element1, element2});
    }
}
