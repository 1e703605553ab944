/*
 * Passes its one argument, as a one-element array, to immutableListOf and returns that List.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ArgsToList1E {

	public static List pack(Object obj0) {
		return app.util.ImmutableLists.immutableListOf(new Object[]{obj0});
	}

}
