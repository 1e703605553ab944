/*
 * A CameraCallback that declares no members of its own, so it takes whatever the interface
 * defines.
 */
package com.melsatra.insta360.basecamera.camera;

import callback.CameraCallback;

public final class EmptyCameraCallback implements CameraCallback {}
