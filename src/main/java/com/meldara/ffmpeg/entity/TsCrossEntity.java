/*
 * Holds the options a crosshair was drawn with; getOptions returns that same object, not a copy.
 */
package com.meldara.ffmpeg.entity;

/**
 * A total-station crosshair that PlayDataManager.addCross has drawn; its layer name and id are the
 * ones to pass to removeEntity.
 */
public class TsCrossEntity {
    private final TsCrossOptions mOptions;

    public TsCrossEntity(TsCrossOptions options) {
        mOptions = options;
    }

    public TsCrossOptions getOptions() {
        return mOptions;
    }
}
