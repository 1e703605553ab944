/*
 * Single-method callback taking four independent edge flags: left, right, top and bottom.
 */
package com.meldara.ffmpeg.entity;

/**
 * Told by PlayDataManager on which sides of the picture the intersection circle's stake lies outside
 * the view, as the native renderer reports it.
 */
public interface ICrossDirectionPrompt {
    void onDirection(boolean isLeft, boolean isRight, boolean isTop, boolean isBottom);
}
