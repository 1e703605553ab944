/*
 * Packs its two arguments, in order, into a new array and returns the list that
 * ImmutableLists.immutableListOf builds from it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectListOf2 {

    public static List listOf(Object sentinel, Object sentinel1) {
        final Object[] tmp = {sentinel, sentinel1};
        return app.util.ImmutableLists.immutableListOf(tmp);
    }
}
