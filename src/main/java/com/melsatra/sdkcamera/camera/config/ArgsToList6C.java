/*
 * Passes its six arguments, obj0 through obj5 in that order, as a six-element array to
 * immutableListOf and returns the List it builds from them.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ArgsToList6C {

	public static List pack(Object obj0, Object obj1, Object obj2, Object obj3, Object obj4, Object obj5) {
		return app.util.ImmutableLists.immutableListOf(new Object[]{
				obj0,
				obj1,
				obj2,
				obj3,
				obj4,
				obj5});
	}

}
