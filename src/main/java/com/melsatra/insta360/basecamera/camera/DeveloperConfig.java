/*
 * An empty holder: its nested provider interface declares no methods at all.
 */
package com.melsatra.insta360.basecamera.camera;

/**
 * Developer settings a controller may be given.
 */
public final class DeveloperConfig {

    public interface DeveloperConfigProvider {
    }
}
