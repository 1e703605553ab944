/*
 * Places the one argument in a new array and returns immutableListOf's list.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectList1D2 {
    public static List of(Object object1) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{object1});
    }
}
