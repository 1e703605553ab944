package com.melsatra.insta360.basecamera.camera;

import java.util.Arrays;

/**
 * 机身型号枚举
 */
public enum CameraType {

    /**
     * Insta360 ONE
     */
    ONE("Insta360 ONE"),
    /**
     * Insta360 One2
     */
    ONEX("Insta360 One2"),
    /**
     * Insta360 ONE X2
     */
    ONEX2("Insta360 ONE X2"),
    /**
     * Insta360 EVO
     */
    EVO("Insta360 EVO"),
    /**
     * Insta360 OneR
     */
    AKIKO("Insta360 OneR"),
    /**
     * Insta360 OneRS
     */
    ONERS("Insta360 OneRS"),
    /**
     * Insta360 GO
     */
    GO("Insta360 Go"),
    /**
     * Insta360 GO 2
     */
    GO2("Insta360 GO 2"),
    /**
     * Insta360 GO 3
     */
    GO3("Insta360 GO 3"),
    /**
     * Insta360 GO 3S
     */
    GO3S("Insta360 GO 3S"),
    /**
     * Insta360 Nano S
     */
    NANOS("Insta360 Nano S"),
    /**
     * Insta360 Sphere
     */
    DRONE("Insta360 Sphere"),

    /**
     * Insta360 X3
     */
    X3("Insta360 X3"),

    /**
     * Insta360 X4
     */
    X4("Insta360 X4"),

    /**
     * Insta360 X5
     */
    X5("Insta360 X5"),

    /**
     * Insta360 Flow
     */
    FMG("Insta360 Flow"),

    /**
     * Insta360 Flow Pro
     */
    FMG_PRO("Insta360 Flow Pro"),

    /**
     * Insta360 Flow 2
     */
    FMG_2("Insta360 Flow 2"),

    /**
     * Insta360 Flow 2 Pro
     */
    FMG_2_PRO("Insta360 Flow 2 Pro"),

    /**
     * Insta360 Ace
     */
    IAC1("Insta360 Ace"),

    /**
     * Insta360 Ace Pro
     */
    IAC2("Insta360 Ace Pro"),

    /**
     * Insta360 Ace Pro 2
     */
    IAC3("Insta360 Ace Pro 2"),

    /**
     * Fallback of both lookups below. Its empty display string matches no named type.
     */
    UNKNOWN("");

    public final String type;

    CameraType(String type) {
        this.type = type;
    }

    /**
     * Exact, case-sensitive match on the display string. Null or an unmatched string returns
     * UNKNOWN.
     */
    public static CameraType getForType(String type) {
        for (CameraType v : CameraType.values()) {
            if (v.type.equals(type)) {
                return v;
            }
        }
        return UNKNOWN;
    }

    /**
     * Scans in declaration order and returns the first type whose code equals the argument. Null
     * returns UNKNOWN.
     */
    public static CameraType getTypeByProductCode(String productCode) {
        for (CameraType v : CameraType.values()) {
            if (v.getProductCode().equals(productCode)) {
                return v;
            }
        }
        return UNKNOWN;
    }

    /**
     * Only GO3 and GO3S have a product code.
     */
    public String getProductCode() {
        switch (this) {
            case GO3:
                return "IBK";
            case GO3S:
                return "IAT";
        }
        return "";
    }

    public boolean isFlow() {
        return Arrays.asList(FMG, FMG_PRO, FMG_2, FMG_2_PRO).contains(this);
    }

}
