/*
 * Wraps one argument in a new array and returns ImmutableLists.immutableListOf of it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectList1C {


	public static List of(Object e1) {
		Object[] elements = new Object[] {e1};
		return app.util.ImmutableLists.immutableListOf(elements);
	}
}
