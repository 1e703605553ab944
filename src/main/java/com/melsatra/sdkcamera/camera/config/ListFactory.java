/*
 * Wraps exactly three arguments, in order, into a list built by ImmutableLists.immutableListOf.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ListFactory {
    public static List listOfThree(Object first, Object second, Object third) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{first, second, third});
    }
}
