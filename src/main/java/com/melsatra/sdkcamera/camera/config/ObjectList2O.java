/*
 * Packs two arguments in order into a new array, then returns ImmutableLists.immutableListOf of
 * it.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ObjectList2O {


	public static List of(Object e1, Object e2) {
		Object[] elements = new Object[] {e1, e2};
		return app.util.ImmutableLists.immutableListOf(elements);
	}
}
