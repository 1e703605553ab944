// Stand-in for the media renderer's AssetInfo (the renderer is not rebuilt): the fields the capture configs write.
package com.melsatra.graphicpath.render.source;

/**
 * What the renderer needs to know about a media asset: its format, lens offset, lens layout and
 * crop window. The capture configs fill it for the preview.
 */
public class AssetInfo {
    public boolean isVideo;
    public boolean isInsFormat;
    public String offset;
    public boolean isSelfie;
    public String captureCameraName;
    public boolean isX3Selfie;
    public int cameraLensCount;
    public int cameraLensType;
    public int cropWindowSrcWidth;
    public int cropWindowSrcHeight;
    public int cropWindowDstWidth;
    public int cropWindowDstHeight;
    public int cropOffsetX;
    public int cropOffsetY;
    public boolean isFisheye3dFormat;
}
