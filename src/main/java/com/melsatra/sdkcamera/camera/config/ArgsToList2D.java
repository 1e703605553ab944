/*
 * Passes both arguments, obj0 first, as a two-element array to immutableListOf and returns that
 * List.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ArgsToList2D {

	public static List pack(Object obj0, Object obj1) {
		return app.util.ImmutableLists.immutableListOf(new Object[]{
				obj0,
				obj1});
	}

}
