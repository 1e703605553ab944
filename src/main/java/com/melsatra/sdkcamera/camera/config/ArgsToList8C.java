/*
 * Packs eight arguments into one List through a single call to immutableListOf.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.List;

public final class ArgsToList8C {

	public static List pack(
			Object obj0,
			Object obj1,
			Object obj2,
			Object obj3,
			Object obj4,
			Object obj5,
			Object obj6,
			Object obj7) {
		// Array slots follow parameter order, so obj0 sits at index 0 and obj7 at index 7.
		return app.util.ImmutableLists.immutableListOf(new Object[]{
				obj0,
				obj1,
				obj2,
				obj3,
				obj4,
				obj5,
				obj6,
				obj7});
	}

}
