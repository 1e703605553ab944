/*
 * Packs its two arguments, in call order, into an Object array and returns the list
 * ImmutableLists.immutableListOf builds from it.
 */
package com.melsatra.sdkcamera.camera.config.json;

import app.util.ImmutableLists;

import java.util.List;

public final class ObjectArgs2ToListC {
    
    public static List toList(Object o, Object o1) {
        return ImmutableLists.immutableListOf(new Object[] {
            o, o1
        });
    }
}
