/*
 * Packs its three arguments, in call order, into an Object array and returns the list
 * ImmutableLists.immutableListOf builds from it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

import app.util.ImmutableLists;

public final class ObjectArgs3ToList {
    
    public static List toList(Object o, Object o1, Object o2) {
        return ImmutableLists.immutableListOf(new Object[] {
            o, o1, o2
        });
    }
}
