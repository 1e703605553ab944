/*
 * Puts its three arguments, in argument order, into a new array and returns the list that
 * ImmutableLists.immutableListOf makes from it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectListOf3 {

    public static List listOf(Object sentinel, Object sentinel1, Object sentinel2) {
        final Object[] tmp = {sentinel, sentinel1, sentinel2};
        return app.util.ImmutableLists.immutableListOf(tmp);
    }
}
