/*
 * Packs seven arguments, in order, into a list built by ImmutableLists.immutableListOf.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class SevenObjectListFactory {
    public static List listOfSeven(Object arg0, Object arg1, Object arg2, Object arg3, Object arg4, Object arg5, Object arg6) {
        return app.util.ImmutableLists.immutableListOf(new Object[]{arg0, arg1, arg2, arg3, arg4, arg5, arg6});
    }
}
