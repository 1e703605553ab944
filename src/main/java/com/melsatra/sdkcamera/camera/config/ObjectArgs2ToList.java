/*
 * Packs its two arguments, in order, into an Object array and returns the list
 * ImmutableLists.immutableListOf builds from that array.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

import app.util.ImmutableLists;

public final class ObjectArgs2ToList {
    
    public static List toList(Object o, Object o1) {
        return ImmutableLists.immutableListOf(new Object[] {
            o, o1
        });
    }
}
