/*
 * Passes its four arguments, obj0 through obj3 in that order, as a four-element array to
 * immutableListOf and returns that List.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ArgsToList4C {

	public static List pack(Object obj0, Object obj1, Object obj2, Object obj3) {
		return app.util.ImmutableLists.immutableListOf(new Object[]{
				obj0,
				obj1,
				obj2,
				obj3});
	}

}
