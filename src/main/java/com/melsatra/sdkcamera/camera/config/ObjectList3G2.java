/*
 * Packs the three arguments, first to third, into a new array and returns what
 * ImmutableLists.immutableListOf produces.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectList3G2 {
    public static List of(Object object1, Object object2, Object object3) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{object1, object2, object3});
    }
}
