/*
 * Maps the name a camera broadcasts, a model prefix followed by one space and an identifier, to a
 * CameraType. Each constant holds a prefix with a trailing space and, when that prefix is
 * non-empty, a regex compiled once in the constructor. getCameraWifiPrefixByName matches whole
 * names against those regexes, cameraWifiPrefixOf compares the bare prefix text, and
 * getCameraWifiPrefixByCameraType looks up by model display name. Every lookup falls back to
 * UNKNOWN_PREFIX instead of returning null.
 */
package com.melsatra.insta360.basecamera.camera;

import android.text.TextUtils;

import java.util.Locale;
import java.util.regex.Pattern;

public enum CameraWifiPrefix {

    /**
     * NANOS
     */
    NANOS_PREFIX("Nano S ", CameraType.NANOS),

    /**
     * AKIKO
     */
    AKIKO_PREFIX("ONE R ", CameraType.AKIKO),

    /**
     * ONE RS
     */
    ONERS_PREFIX("ONE RS ", CameraType.ONERS),

    /**
     * Insta360 ONE X
     */
    ONEX_PREFIX("ONE X ", CameraType.ONEX),

    /**
     * Insta360 ONE X2
     */
    ONEX2_PREFIX("ONE X2 ", CameraType.ONEX2),

    /**
     * Insta360 GO 2
     */
    GO2_PREFIX("GO2 ", CameraType.GO2),

    /**
     * Insta360 GO 3
     */
    GO3_PREFIX("GO 3 ", CameraType.GO3),

    /**
     * Insta360 GO 3S
     */
    GO3S_PREFIX("GO 3S ", CameraType.GO3S),

    /**
     * Insta360 Sphere
     */
    DRONE_PREFIX("Sphere ", CameraType.DRONE),

    /**
     * Insta360 X3
     */
    X3_PREFIX("X3 ", CameraType.X3),

    /**
     * Insta360 X4
     */
    X4_PREFIX("X4 ", CameraType.X4),

    /**
     * X5
     */
    X5_PREFIX("X5 ", CameraType.X5),

    /**
     * Insta360 Flow
     */
    FMG_PREFIX("Flow ", CameraType.FMG),

    /**
     * Insta360 Flow Pro
     */
    FMG_PRO_PREFIX("Flow Pro ", CameraType.FMG_PRO),

    /**
     * Insta360 Flow 2
     */
    FMG_2_PREFIX("Flow 2 ", CameraType.FMG_2),

    /**
     * Insta360 Flow 2 Pro
     */
    FMG_2_PRO_PREFIX("Flow 2 Pro ", CameraType.FMG_2_PRO),

    /**
     * Insta360 Ace
     */
    IAC1_PREFIX("Ace ", CameraType.IAC1),

    /**
     * Insta360 Ace Pro
     */
    IAC2_PREFIX("Ace Pro ", CameraType.IAC2),

    /**
     * Insta360 Ace Pro 2
     */
    IAC3_PREFIX("Ace Pro 2 ", CameraType.IAC3),

    /**
     * Unknown
     */
    UNKNOWN_PREFIX("", CameraType.UNKNOWN);

    public final String prefix;
    private final CameraType cameraType;
    /**
     * Null only for UNKNOWN_PREFIX, so getCameraWifiPrefixByName can never select that constant by
     * a match.
     */
    private Pattern pattern;

    CameraWifiPrefix(String prefix, CameraType cameraType) {
        this.prefix = prefix;
        this.cameraType = cameraType;
        if (!TextUtils.isEmpty(prefix)) {
            // Builds ^<trimmed prefix> (\S*)$: exactly one space, then a run of non-space
            // characters that may be empty. Because that tail cannot contain spaces, shorter
            // prefixes do not catch longer names. "Ace Pro 2 A1" fails the Ace and Ace Pro
            // patterns and matches only IAC3_PREFIX, and "ONE RS 7" fails the ONE R pattern.
            pattern = Pattern.compile(String.format(Locale.ENGLISH, "^%s (\\S*)$", prefix.trim()));
        }
    }

    public static CameraWifiPrefix cameraWifiPrefixOf(String prefix) {
        if (prefix == null) {
            return UNKNOWN_PREFIX;
        }
        for (CameraWifiPrefix cameraWifiPrefix : CameraWifiPrefix.values()) {
            // Both sides are trimmed and compared case-sensitively, so "X3" and "X3 " both return
            // X3_PREFIX but "x3" returns UNKNOWN_PREFIX.
            if (cameraWifiPrefix.prefix.trim().equals(prefix.trim())) {
                return cameraWifiPrefix;
            }
        }
        return UNKNOWN_PREFIX;
    }

    public static CameraWifiPrefix getCameraWifiPrefixByCameraType(String cameraType) {
        for (CameraWifiPrefix cameraWifiPrefix : CameraWifiPrefix.values()) {
            // The string is resolved by display name, for example "Insta360 X3" gives X3_PREFIX.
            // Models with no prefix constant, such as ONE, EVO and GO, fall through to
            // UNKNOWN_PREFIX.
            if (CameraType.getForType(cameraType) == cameraWifiPrefix.cameraType) {
                return cameraWifiPrefix;
            }
        }
        return UNKNOWN_PREFIX;
    }

    public static CameraWifiPrefix getCameraWifiPrefixByName(String name) {
        if (name == null) {
            return UNKNOWN_PREFIX;
        }
        for (CameraWifiPrefix cameraWifiPrefix : CameraWifiPrefix.values()) {
            // The name is trimmed first, so surrounding spaces around "X3 ABC" still match. A bare
            // "X3 " trims to "X3", lacks the space the pattern needs, and gives UNKNOWN_PREFIX.
            if (cameraWifiPrefix.pattern != null && cameraWifiPrefix.pattern.matcher(name.trim()).matches()) {
                return cameraWifiPrefix;
            }
        }
        return UNKNOWN_PREFIX;
    }

    /**
     * Returns the model's display-name string, the form that CameraType.getForType and
     * CameraSupportConfig's string constructor accept.
     */
    public String getCameraType() {
        return cameraType.type;
    }

    public CameraType getCameraTypeV2() {
        return cameraType;
    }

}
