/*
 * Packs four arguments in call order into a new array, then returns ImmutableLists.immutableListOf
 * of it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectList4J {


	public static List of(Object e1, Object e2, Object e3, Object e4) {
		Object[] elements = new Object[] {e1, e2, e3, e4};
		return app.util.ImmutableLists.immutableListOf(elements);
	}
}
