/*
 * Packs six arguments, keeping their call order, into a new array, then returns
 * ImmutableLists.immutableListOf of that array.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectList6C {


	public static List of(Object e1, Object e2, Object e3, Object e4, Object e5, Object e6) {
		Object[] elements = new Object[] {e1, e2, e3, e4, e5, e6};
		return app.util.ImmutableLists.immutableListOf(elements);
	}
}
