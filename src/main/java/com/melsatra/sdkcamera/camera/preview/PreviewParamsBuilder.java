package com.melsatra.sdkcamera.camera.preview;

import com.melsatra.sdkcamera.camera.resolution.PreviewStreamResolution;

public class PreviewParamsBuilder {

    private PreviewStreamResolution streamResolution;
    private PreviewStreamResolution secondStreamResolution;
    private int previewType;
    /**
     * Once setAudioEnabled is called, audioMode never returns to -1, so the default based on
     * preview type stops applying.
     */
    private int audioMode = -1; // -1 未设置，0 关闭，1 打开

    public boolean isAudioEnabled(){
        // While audio is unset, the result follows the current preview type. Changing the type
        // later changes the result.
        if (audioMode == -1) {
            // 未设置时，预览类型为 2 则默认开启音频
            return previewType == 2;
        } else {
            return audioMode == 1;
        }
    }

    /**
     * Returns this so that calls can be chained.
     */
    public PreviewParamsBuilder setAudioEnabled(boolean enabled) {
        audioMode = enabled ? 1 : 0;
        return this;
    }

    public int getPreviewType() {
        return previewType;
    }

    public PreviewParamsBuilder setPreviewType(int previewType) {
        this.previewType = previewType;
        return this;
    }

    public PreviewStreamResolution getSecondStreamResolution() {
        return secondStreamResolution;
    }

    public PreviewParamsBuilder setSecondStreamResolution(PreviewStreamResolution resolution){
        secondStreamResolution = resolution;
        return this;
    }

    public PreviewStreamResolution getStreamResolution(){
        return streamResolution;
    }

    public PreviewParamsBuilder setStreamResolution(PreviewStreamResolution streamResolution) {
        this.streamResolution = streamResolution;
        return this;
    }

    @Override
    public String toString() {
        return "PreviewParamsBuilder{" +
                "streamResolution=" + streamResolution +
                ", previewType=" + previewType +
                ", audioMode=" + audioMode +
                ", isAudioEnabled=" + isAudioEnabled() +  // 同时显示最终结果
                '}';
    }
}
