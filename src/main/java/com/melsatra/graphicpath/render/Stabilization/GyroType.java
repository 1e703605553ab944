/*
 * Holds gyro-type codes as plain int compile-time constants; the class has no state or methods, so
 * callers compare a stored int against these fields. Many names share one value, so a code maps to
 * a group of names, and reading a value back cannot tell those names apart.
 */
package com.melsatra.graphicpath.render.Stabilization;

/**
 * 自定义的 GyroType
 */
public class GyroType {
    // 0
    public static final int NS_NANO2_GYRO = 0x000;
    // 1
    public static final int INS_NANO1_IPHONE = 0x001;
    // 4
    public static final int INS_NANO_S = 0x004;
    // 2
    public static final int INS_AIR_GYRO = 0x002;
    // 3
    public static final int INS_PRO_GYRO = 0x003;
    // 9
    public static final int INS_EVO_B2I = 0x009;
    // 8
    public static final int INS_EVO = 0x008;
    // 9
    public static final int INS_EVO_Z90 = 0x009;

    // 6
    public static final int INS_WEARABLE = 0x006;
    // 7
    public static final int INS_WEARABLE_B2I = 0x007;
    // 7
    public static final int INS_WEARABLE_Z90 = 0x007;

    /**
     * Values are hexadecimal: 0x00a is 10, and 0x00e and 0x00f are 14 and 15.
     */
    public static final int INS_EVO_3D = 0x00a;
    public static final int INS_NANO2_TEST = 0x00e; // 14
    public static final int INS_NANO1_TEST = 0x00f; // 15

    /**
     * These three equal INS_ONER_FE, INS_ONER_WA and INS_ONER_FE_REVERSE at 17, 18 and 19. A
     * switch that uses two equal names as case labels will not compile, since Java rejects
     * duplicate constant labels.
     */
    public static final int INS_AKIKO_FISHEYE = 0x011;
    public static final int INS_AKIKO_WIDEANGLE = 0x012;
    public static final int INS_AKIKO_FISHEYE_REVERSE = 0x013;

    public static final int INS_ONEX = 0x010; // 16
    public static final int INS_ONE2 = 0x010; // 16
    /**
     * At -1 this lies outside every other code here, so it can mark a value that matches none of
     * them.
     */
    public static final int INS_UNKNOW = -1; // -1

    public static final int INS_ONER_FE = 0x011; // 17
    public static final int INS_ONER_WA = 0x012; // 18
    public static final int INS_ONER_FE_REVERSE = 0x013; // 19
    /**
     * Both take 0x012, the same 18 as INS_ONER_WA and INS_AKIKO_WIDEANGLE.
     */
    public static final int INS_AKIKO_WIDEANGLE_283 = 0x012;
    public static final int INS_AKIKO_WIDEANGLE_577 = 0x012;
    public static final int INS_AKIKO_WIDEANGLE_REVERSE = 0x014; // 20

    public static final int INS_ONE2_TEST0 = 0x077; // 119
    public static final int INS_ONE2_TEST1 = 0x078; // 120
    public static final int INS_ONE2_TEST = 0x075; // 117

    public static final int INS_PRO_SINGLE = 0x015; // 0x15 21
    public static final int INS_PRO2_SINGLE = 0x017; // 23
    public static final int INS_PRO2_FLOWSTATE = 0x018; // 24
    /**
     * At 24 this equals INS_PRO2_FLOWSTATE, so the two compare equal.
     */
    public static final int INS_PRO2 = 0x018; // 24
    public static final int INS_TITAN = 0x019; // 25
    public static final int INS_ONEX2 = 0x01A; // 26
    public static final int INS_ONEXS = 0x01A; // 26

    public static final int INS_ONEX2_REVERSE = 0x01B; // 27

    public static final int INS_ONEXS_Z180 = 0x01C; // 0x1c    28

    public static final int INS_TC2_VER2 = 0x09C;  // 156

    /**
     * 0x32 is hexadecimal, so this is 50, not 32, and INS_GO2 below has the same value.
     */
    public static final int INS_TC1 = 0x32; // 50

    public static final int INS_GO2 = 0x32; // 50


    /**
     * 0x20 is 32 and is shared by five names: INS_IAC2, INS_IAC3, INS_ONERS_WIDEANGLE,
     * INS_ONERS_WIDEANGLE_586 and INS_ONERS_WIDE_586.
     */
    public static final int INS_IAC2 = 0x20; // 32
    public static final int INS_IAC3 = 0x20; // 32

    public static final int INS_ONERS_WIDEANGLE = 0x20; // 32
    public static final int INS_ONERS_PTZ_586 = 0x23; // 35
    public static final int INS_ONERS_FISHEYE = 0x21; // 33
    public static final int INS_KOKIA_DRONE = 0x22; // 34
    public static final int INS_ONERS_WIDEANGLE_586 = 0x20; // 32
    public static final int INS_ONERS_WIDE_586 = 0x20; // 32
    public static final int INS_ONERS_PANO_283 = 0x24; // 36
    public static final int INS_ONERS_PANO_283_REVERSE = 0x25; // 37

    public static final int INS_ONEH = 0x1e; // 30
    public static final int INS_ONEH_INVERSE = 0x1f; // 31

    public static final int INS_EVO_TEST = 0x07e; // 0x7E, 126
    public static final int INS_LITE_SINGLE = 0x07d; // 0x7D, 125
    public static final int INS_WEARABLE_TEST = 0x07f; // 0x7F, 127
    public static final int INS_LITE_SINGLE_FRONT = 0x080; // 0x80, 128
    public static final int INS_LITE_SINGLE_BACK = 0x081; // 0x81, 129
    public static final int INS_LITE_SINGLE_BACK_Z90 = 0x082; // 0x82, 130
    public static final int INS_WEARABLE_TEST_Z90 = 0x083; // 0x83, 131
    public static final int INS_ANDROID_Z90 = 0x08A; //138

    public static final int INS_A3 = 0x091; // 0x91
    public static final int INS_A3_Y180 = 0x092; // 0x92
    public static final int INS_A3_Z180 = 0x093; // 0x93

    /**
     * These repeat INS_A3, INS_A3_Y180 and INS_A3_Z180 at 145, 146 and 147, so each pair is equal.
     */
    public static final int INS_ONEX3_FISHEYE586 = 0x091; 	//145
    public static final int INS_ONEX3_Y180 = 0x092; 		//146
    public static final int INS_ONEX3_Z180 = 0x093; 		//147

}
