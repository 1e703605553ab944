/*
 * Returns the first argument unless it is null; otherwise returns the default, which must itself
 * be non-null.
 */
package com.melsatra.sdkcamera.camera.config;

import java.util.Objects;

public final class ObjectDefaults {

	public static Object orDefault(Object nullable, Object defaultObj) {
		if (nullable != null) {
			return nullable;
		}
		// Throws NullPointerException with the message "defaultObj" when both arguments are null.
		return Objects.requireNonNull(defaultObj, "defaultObj");
	}
}
