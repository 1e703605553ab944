/*
 * Collects its seven arguments in parameter order into a new array and returns the List that
 * ImmutableLists.immutableListOf produces from it. A fresh array is built on every call.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectListOf7 {

    public static List listOf(Object sentinel, Object sentinel1, Object sentinel2, Object sentinel3,
                              Object sentinel4, Object sentinel5, Object sentinel6) {
        final Object[] tmp = {sentinel, sentinel1, sentinel2, sentinel3, sentinel4, sentinel5, sentinel6};
        return app.util.ImmutableLists.immutableListOf(tmp);
    }
}
