package com.melsatra.onestream.pipeline;

/**
 * Stand-in: the camera driver's preview pipeline hook.
 */
public interface ICameraPreviewPipeline {
}
