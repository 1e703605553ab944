/*
 * Wraps its single argument in a one-element Object array and returns the list
 * ImmutableLists.immutableListOf builds from it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

import app.util.ImmutableLists;

public final class ObjectArgs1ToList {
    
    public static List toList(Object o) {
        return ImmutableLists.immutableListOf(new Object[] {
            o
        });
    }
}
