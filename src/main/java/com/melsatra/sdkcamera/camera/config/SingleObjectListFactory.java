/*
 * Wraps one argument in a list built by ImmutableLists.immutableListOf.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class SingleObjectListFactory {
    public static List listOfOne(Object arg0) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{arg0});
    }
}
