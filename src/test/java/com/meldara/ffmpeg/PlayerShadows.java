/*
 * Robolectric shadows for the natives of PlayerViewManager and PlayDataManager that turn each call
 * into one line of a shared ordered log, so tests can compare exact argument sequences. Draw calls
 * are only counted, keeping per-frame calls out of that log, and the I-frame listener and the
 * PlayDataManager that registered the direction prompt are kept so tests can act as the native
 * side. All state is static and shared by every view in a test run, so tests call reset before
 * each case.
 */
package com.meldara.ffmpeg;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;

/**
 * Test shadows of single player natives (the player itself is the no-op stand-in): they record what
 * the Java side sends, answer startPlay with true, and keep the I-frame listener and the object that
 * registered the direction prompt, so a test can call them back as the native side does.
 */
public final class PlayerShadows {
    /** Player calls in order, each as its name and arguments joined by spaces. */
    public static final List<String> CALLS = Collections.synchronizedList(new ArrayList<>());
    /**
     * Number of _draw calls; atomic so increments from a drawing thread are seen by a test thread
     * polling it.
     */
    public static final AtomicInteger DRAWS = new AtomicInteger();
    /**
     * Listener last passed to _setIFrame; null after _removeIFrame or reset.
     */
    public static volatile IFrameListen iFrame;
    /**
     * The real PlayDataManager whose prompt registration ran; reset leaves it as it is.
     */
    public static volatile PlayDataManager promptTarget;

    private PlayerShadows() {
    }

    /**
     * Clears the log, the draw count and the I-frame listener.
     */
    public static void reset() {
        CALLS.clear();
        DRAWS.set(0);
        iFrame = null;
    }

    /**
     * StringBuilder.append(Object) uses String.valueOf, so null prints as "null", floats as 2.5 or
     * 1.0 and ints in decimal; record("init", -1, 64, 32) adds "init -1 64 32".
     */
    static void record(Object... call) {
        StringBuilder line = new StringBuilder();
        // The separator is chosen by the length built so far, so no space precedes the first part
        // and an empty first part also adds none.
        for (Object part : call) line.append(line.length() == 0 ? "" : " ").append(part);
        CALLS.add(line.toString());
    }

    /**
     * Replaces the natives of PlayerViewManager for every instance, so all views write to the same
     * static records.
     */
    @Implements(PlayerViewManager.class)
    public static class Player {
        @Implementation
        protected boolean _startPlay(String url, String mediaCodec) {
            record("startPlay", url, mediaCodec);
            // Always reports success, so callers continue as if the stream opened.
            return true;
        }

        @Implementation
        protected void _stopPlay() {
            record("stopPlay");
        }

        @Implementation
        protected void _initRender() {
            record("initRender");
        }

        @Implementation
        protected void _init(int backgroundColor, int width, int height) {
            record("init", backgroundColor, width, height);
        }

        @Implementation
        protected void _draw() {
            // Only counted, never logged.
            DRAWS.incrementAndGet();
        }

        @Implementation
        protected void _setIFrame(IFrameListen listen) {
            iFrame = listen;
        }

        @Implementation
        protected void _removeIFrame() {
            iFrame = null;
        }

        @Implementation
        protected void _setRenderScale(float scale) {
            // The float argument prints with a decimal point, which is why tests expect lines such
            // as "scale 1.0".
            record("scale", scale);
        }

        @Implementation
        protected void _configParams(int degrees) {
            record("configParams", degrees);
        }
    }

    @Implements(PlayDataManager.class)
    public static class Data {
        /**
         * Robolectric injects the shadowed PlayDataManager here, letting the prompt registration
         * record which instance made it.
         */
        @RealObject
        private PlayDataManager real;

        @Implementation
        protected void _addCrossCircleDirectionPrompt() {
            promptTarget = real;
        }

        /**
         * Arguments are logged in parameter order and tests compare whole lines, so changing the
         * order here changes every expected string.
         */
        @Implementation
        protected void _addTsCross(String layerName, long id, double distance, int crossRadius, int gap,
                                   int length, int crossColor, int crossThickness) {
            record("addTsCross", layerName, id, distance, crossRadius, gap, length, crossColor, crossThickness);
        }

        @Implementation
        protected void _updateTsCrossStyle(String layerName, long id, double distance, int crossRadius, int gap,
                                           int length, int crossColor, int crossThickness) {
            record("updateTsCrossStyle", layerName, id, distance, crossRadius, gap, length, crossColor, crossThickness);
        }

        @Implementation
        protected void _addCrossCircle(String layerName, long id, int pointSize, int pointColor, int pointThickness,
                                       int borderSize, int borderThickness, int crossRadius, int gap, int length,
                                       int crossColor, int crossThickness, int stationFace,
                                       double stationX, double stationY, double stationZ,
                                       double stakeX, double stakeY, double stakeZ) {
            record("addCrossCircle", layerName, id, pointSize, pointColor, pointThickness, borderSize, borderThickness,
                    crossRadius, gap, length, crossColor, crossThickness, stationFace,
                    stationX, stationY, stationZ, stakeX, stakeY, stakeZ);
        }

        @Implementation
        protected void _updateCrossCircleStyle(String layerName, long id, int pointSize, int pointColor,
                                               int pointThickness, int borderSize, int borderThickness,
                                               int crossRadius, int gap, int length, int crossColor,
                                               int crossThickness) {
            record("updateCrossCircleStyle", layerName, id, pointSize, pointColor, pointThickness, borderSize,
                    borderThickness, crossRadius, gap, length, crossColor, crossThickness);
        }

        @Implementation
        protected void _updateCrossCirclePosition(String layerName, long id, int stationFace,
                                                  double stationX, double stationY, double stationZ,
                                                  double stakeX, double stakeY, double stakeZ) {
            record("updateCrossCirclePosition", layerName, id, stationFace, stationX, stationY, stationZ,
                    stakeX, stakeY, stakeZ);
        }

        /**
         * This variant carries only the stake coordinates, without station face or station
         * position.
         */
        @Implementation
        protected void _updateCrossCirclePosition2(String layerName, long id, double stakeX, double stakeY,
                                                   double stakeZ) {
            record("updateCrossCirclePosition2", layerName, id, stakeX, stakeY, stakeZ);
        }
    }
}
