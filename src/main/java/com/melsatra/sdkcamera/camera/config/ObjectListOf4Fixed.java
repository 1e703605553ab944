/*
 * Places its four arguments, in order, into a new array, passes it to
 * ImmutableLists.immutableListOf and returns the resulting list unchanged.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectListOf4Fixed {

    public static List listOf(Object sentinel, Object sentinel1, Object sentinel2, Object sentinel3) {
        final Object[] tmp = {sentinel, sentinel1, sentinel2, sentinel3};
        return app.util.ImmutableLists.immutableListOf(tmp);
    }
}
