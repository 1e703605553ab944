/*
 * Passes its five arguments, obj0 through obj4 in that order, as a five-element array to
 * immutableListOf and returns the List it builds.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ArgsToList5D {

	public static List pack(Object obj0, Object obj1, Object obj2, Object obj3, Object obj4) {
		return app.util.ImmutableLists.immutableListOf(new Object[]{
				obj0,
				obj1,
				obj2,
				obj3,
				obj4});
	}

}
