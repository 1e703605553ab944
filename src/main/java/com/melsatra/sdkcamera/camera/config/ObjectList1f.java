/*
 * Puts its one argument into a new one-slot array and returns ImmutableLists.immutableListOf of
 * that array.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

/**
 * List of one element.
 */
public final class ObjectList1f {

    public static List asList(Object element1) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{element1});
    }
}
