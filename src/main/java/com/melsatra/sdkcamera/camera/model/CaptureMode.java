/*
 * Enumerates capture modes, each with a native code, and translates between a mode and its
 * sub-mode number in either a photo table or a video table. nativeValueOf decodes the native code,
 * the two sub-mode decoders read one table each, and getSubMode picks the table with isPhotoMode.
 * The tables reuse numbers: 0x3 is BURST in the photo table but HDR_RECORD in the video table, so
 * a caller must know which kind of mode a number came from. GeneralSubModeComparator orders modes
 * by a fixed list.
 */
package com.melsatra.sdkcamera.camera.model;

import app.util.ImmutableLists;

import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Capture Mode
 * PHOTO_NONE表示状态未知或无效。
 */
public enum CaptureMode {
    CAPTURE_NORMAL(0x6),   //普通拍照
    HDR_CAPTURE(0x8),      //HDR拍照
    NIGHT_SCENE(0xD),      //夜景
    BURST(0x5),            //连拍
    INTERVAL_SHOOTING(0x3),//间隔拍摄
    STARLAPSE_SHOOTING(0x12), //星轨模式

    RECORD_NORMAL(0x7),    //正常录像
    BULLETTIME(0x4),    //子弹时间
    TIMELAPSE(0x2),        //延时摄影
    HDR_RECORD(0x9),       //HDR录像
    TIME_SHIFT(0xC),       //时移功能
    LOOPER_RECORDING(0x11),//轮播录像
    LIVE(0x1),            //直播

    /**
     * LIVE_ANIMATION shares native code 0x1 with LIVE, so nativeValueOf(0x1) returns LIVE, the
     * earlier constant.
     */
    LIVE_ANIMATION(0x1),

    SUPER_RECORD(0x10),
    SLOW_MOTION(0x15),   // 慢动作
    SELFIE_RECORD(0x16), // 自拍
    PURE_RECORD(0x1B),   // 纯净录像

    /**
     * Both placeholders use -1, and nativeValueOf(-1) returns VIDEO_NONE because it is declared
     * first.
     */
    VIDEO_NONE(-1),       //状态未知或无效
    PHOTO_NONE(-1),       //状态未知或无效
    ;

    public final int nativeValue;

    /**
     * Video-side sub-mode numbers, including LIVE and LIVE_ANIMATION; together with the photo
     * table every constant has an entry, so the unboxing in getSubMode always finds a value.
     */
    private static final Map<CaptureMode, Integer> captureModeToVideoSubModeMap = new HashMap<CaptureMode, Integer>() {{
        put(RECORD_NORMAL, 0x0);
        put(HDR_RECORD, 0x3);
        put(BULLETTIME, 0x1);
        put(TIMELAPSE, 0x2);
        put(TIME_SHIFT, 0x4);
        put(LOOPER_RECORDING, 0x6);
        put(SUPER_RECORD, 0x5);
        put(SLOW_MOTION, 0x9);
        put(SELFIE_RECORD, 0xa);
        put(PURE_RECORD, 0xb);
        put(VIDEO_NONE, 0x64);
        put(LIVE, 0xC);
        put(LIVE_ANIMATION, 0xC);
    }};

    private static final Map<CaptureMode, Integer> captureModeToPhotoSubModeMap = new HashMap<CaptureMode, Integer>() {{
        put(BURST, 0x3);
        put(CAPTURE_NORMAL, 0x0);
        put(HDR_CAPTURE, 0x1);
        put(INTERVAL_SHOOTING, 0x2);
        put(STARLAPSE_SHOOTING, 0x7);
        put(NIGHT_SCENE, 0x4);
        put(PHOTO_NONE, 0x64);
    }};

    CaptureMode(int value) {
        this.nativeValue = value;
    }

    /**
     * Linear scan in declaration order that returns null, not a NONE placeholder, for an unknown
     * code.
     */
    public static CaptureMode nativeValueOf(int value) {
        for (CaptureMode mode : CaptureMode.values()) {
            if (mode.nativeValue == value) return mode;
        }
        return null;
    }

    /**
     * Unknown sub-mode numbers fall back to PHOTO_NONE rather than null, unlike nativeValueOf.
     */
    public static CaptureMode photoSubModeValueOf(int subMode) {
        for (Map.Entry<CaptureMode, Integer> entry : captureModeToPhotoSubModeMap.entrySet()) {
            if (entry.getValue() == subMode) return entry.getKey();
        }
        return CaptureMode.PHOTO_NONE;
    }

    public static CaptureMode videoSubModeValueOf(int subMode) {
        // LIVE and LIVE_ANIMATION both hold 0xC, so decoding 0xC returns whichever the HashMap
        // iteration reaches first; unknown numbers fall back to VIDEO_NONE.
        for (Map.Entry<CaptureMode, Integer> entry : captureModeToVideoSubModeMap.entrySet()) {
            if (entry.getValue() == subMode) return entry.getKey();
        }
        return CaptureMode.VIDEO_NONE;
    }

    public int getSubMode() {
        // Any mode outside isPhotoMode other than PHOTO_NONE, including LIVE and LIVE_ANIMATION,
        // is looked up in the video map.
        return (isPhotoMode() || this == PHOTO_NONE ? captureModeToPhotoSubModeMap : captureModeToVideoSubModeMap).get(this);
    }

    /**
     * 语法糖，无子模式的返回-1
     */
    public int getTimelapseMode() {
        // The three interval-style modes give 1, 2 and 5; every other mode, including both
        // placeholders, gives -1.
        if (this == TIMELAPSE) {
            return 1;
        } else if (this == INTERVAL_SHOOTING) {
            return 2;
        } else if (this == STARLAPSE_SHOOTING) {
            return 5;
        }
        return -1;
    }

    /**
     * 是否是 Live 模式
     */
    public boolean isLiveMode() {
        return this == LIVE || this == LIVE_ANIMATION;
    }

    /**
     * 是否是拍照模式
     */
    public boolean isPhotoMode() {
        // PHOTO_NONE is excluded here, which is why getSubMode tests it separately.
        return this == CAPTURE_NORMAL
                || this == HDR_CAPTURE
                || this == NIGHT_SCENE
                || this == BURST
                || this == INTERVAL_SHOOTING
                || this == STARLAPSE_SHOOTING
                ;
    }

    /**
     * 是否是录像模式
     */
    public boolean isVideoMode() {
        // LIVE and LIVE_ANIMATION are absent here and from isPhotoMode, so they count as neither
        // photo nor video, while VIDEO_NONE counts as video.
        return this == RECORD_NORMAL
                || this == HDR_RECORD
                || this == BULLETTIME
                || this == TIMELAPSE
                || this == TIME_SHIFT
                || this == SUPER_RECORD
                || this == LOOPER_RECORDING
                || this == SLOW_MOTION
                || this == SELFIE_RECORD
                || this == PURE_RECORD
                || this == VIDEO_NONE
                ;
    }

    public static class GeneralSubModeComparator implements Comparator<CaptureMode> {

        /**
         * Ranking that holds all twenty constants: photo modes first, then recording and live
         * modes, then the two placeholders.
         */
        private List<CaptureMode> order = ImmutableLists.immutableListOf(new CaptureMode[]{
                CaptureMode.STARLAPSE_SHOOTING,
                CaptureMode.BURST,
                CaptureMode.INTERVAL_SHOOTING,
                CaptureMode.NIGHT_SCENE,
                CaptureMode.HDR_CAPTURE,
                CaptureMode.CAPTURE_NORMAL,

                CaptureMode.RECORD_NORMAL,
                CaptureMode.SUPER_RECORD,
                CaptureMode.HDR_RECORD,
                CaptureMode.PURE_RECORD,
                CaptureMode.TIME_SHIFT,
                CaptureMode.TIMELAPSE,
                CaptureMode.BULLETTIME,
                CaptureMode.SELFIE_RECORD,
                CaptureMode.LOOPER_RECORDING,
                CaptureMode.SLOW_MOTION,
                CaptureMode.LIVE,
                CaptureMode.LIVE_ANIMATION,

                CaptureMode.VIDEO_NONE,
                CaptureMode.PHOTO_NONE
        });

        @Override
        public int compare(CaptureMode lhs, CaptureMode rhs) {
            // Null sorts before any mode. Example: compare(BURST, RECORD_NORMAL) finds indices 1
            // and 6 and returns -1.
            if (lhs == rhs) return 0;
            if (lhs == null) return -1;
            if (rhs == null) return 1;

            int lhsIndex = order.indexOf(lhs);
            int rhsIndex = order.indexOf(rhs);
            if (lhsIndex < rhsIndex) return -1;
            if (lhsIndex > rhsIndex) return 1;
            return 0;
        }
    }

}
