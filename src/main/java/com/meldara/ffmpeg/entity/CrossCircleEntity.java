/*
 * Returned for a drawn intersection circle and holds the options it was drawn with.
 */
package com.meldara.ffmpeg.entity;

/**
 * An intersection circle that PlayDataManager.addCrossCircle has drawn; its layer name and id are the
 * ones to pass to removeEntity and the update methods.
 */
public class CrossCircleEntity {
    /**
     * This is the options object that was passed in, not a copy, so later edits to it show through
     * getOptions.
     */
    private final CrossCircleOptions mOptions;

    public CrossCircleEntity(CrossCircleOptions options) {
        mOptions = options;
    }

    public CrossCircleOptions getOptions() {
        return mOptions;
    }
}
