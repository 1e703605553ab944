/*
 * Declares an interface with no methods, usable only as a marker type.
 */
package com.meldara.core.helper.other;

public interface ProgressCallBack {
}
