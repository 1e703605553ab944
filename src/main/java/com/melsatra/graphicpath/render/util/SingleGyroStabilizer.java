/*
 * Wraps a native single-gyro stabilizer; the static factory returns the Java object the native
 * resolver creates from an asset and gyro options, and the constructor tags the handle with a
 * fixed type name.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.graphicpath.render.source.Asset;
import com.melsatra.graphicpath.render.source.ResolveGyroOptions;

public class SingleGyroStabilizer extends Stabilizer {

    public SingleGyroStabilizer(long nativeRef) {
        super(nativeRef, "SingleGyroStabilizer");
    }

    private static native SingleGyroStabilizer nativeResolveSingleStabilizer(Asset asset, ResolveGyroOptions option);

    public static SingleGyroStabilizer resolveSingleStabilizer(Asset asset, ResolveGyroOptions option) {
        return nativeResolveSingleStabilizer(asset, option);
    }
}
