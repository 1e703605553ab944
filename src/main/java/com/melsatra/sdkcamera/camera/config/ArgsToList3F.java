/*
 * Passes its three arguments, in parameter order, as a three-element array to immutableListOf and
 * returns that List.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ArgsToList3F {

	public static List pack(Object obj0, Object obj1, Object obj2) {
		return app.util.ImmutableLists.immutableListOf(new Object[]{
				obj0,
				obj1,
				obj2});
	}

}
