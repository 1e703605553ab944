/*
 * Mutable holder for preview stream settings: a main and a second stream resolution, an integer
 * preview type and a three-state audio flag. Every setter returns this, so calls can be chained.
 * Audio stays undecided until setAudioEnabled is called, and until then the preview type decides
 * it.
 */
package com.melsatra.sdkcamera.camera.preview;

import com.melsatra.insta360.basecamera.camera.setting.StreamResolution;

public class PreviewParamsBuilder {

    private StreamResolution streamResolution;
    private StreamResolution secondStreamResolution;
    private int previewType;
    private int audioMode = -1; // -1 未设置，0 关闭，1 打开

    /**
     * The result is derived on each call, so a later setPreviewType changes it while audio is
     * unset. For example, with audio unset, preview type 2 gives true and type 1 gives false.
     */
    public boolean isAudioEnabled(){
        if (audioMode == -1) {
            // 未设置时，预览类型为 2 则默认开启音频
            return previewType == 2;
        } else {
            return audioMode == 1;
        }
    }

    /**
     * After this call audioMode never returns to -1, so the preview-type default stops applying
     * for good.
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

    public StreamResolution getSecondStreamResolution() {
        return secondStreamResolution;
    }

    public PreviewParamsBuilder setSecondStreamResolution(StreamResolution resolution){
        secondStreamResolution = resolution;
        return this;
    }

    public StreamResolution getStreamResolution(){
        return streamResolution;
    }

    public PreviewParamsBuilder setStreamResolution(StreamResolution streamResolution) {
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
