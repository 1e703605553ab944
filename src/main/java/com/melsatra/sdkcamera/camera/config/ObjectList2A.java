/*
 * Packs both arguments, in call order, into a new array and returns immutableListOf's result.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectList2A {
    public static List of(Object object1, Object object2) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{object1, object2});
    }
}
