/*
 * Packs the five arguments, object1 through object5, into a new array and returns the list
 * ImmutableLists.immutableListOf builds from it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectList5B2 {
    public static List of(Object object1, Object object2, Object object3, Object object4, Object object5) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{object1, object2, object3, object4, object5});
    }
}
