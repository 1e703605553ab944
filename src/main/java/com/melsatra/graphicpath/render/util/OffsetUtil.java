/*
 * Exposes native checks and conversions on lens offset strings and builds shell-adjusted render
 * offsets. Most methods pass the offset straight to a native function; the two resolve methods
 * first unpack an OffsetConvertOptions into eight separate booleans, in the fixed order the native
 * signatures declare, and resolvePreferredRenderOffset also copies the allowed shell list into a
 * primitive array. ShellType holds integer codes for shell kinds, and OffsetConvertOptions selects
 * which of them a conversion may apply.
 */
package com.melsatra.graphicpath.render.util;

import com.melsatra.graphicpath.render.source.AssetInfo;

import java.util.ArrayList;

public final class OffsetUtil {

    /**
     * Declared as an inner class, but its members are compile-time constants, read as
     * OffsetUtil.ShellType.None and so on without any instance.
     */
    public class ShellType {
        public final static int None = 0;
        public final static int WaterProof = 1;
        public final static int DivingWater = 2;
        public final static int DivingAir = 3;
        public final static int DivingWaterV2 = 4;
        public final static int DivingAirV2 = 5;
        public final static int ProtectiveShell = 6;
        public final static int ProtectiveShellSphere = 7;
        public final static int GlassProtectiveShell = 8;
        public final static int PlasticProtectiveShell = 9;
        public final static int AverageShell = 10;
    }

    /**
     * Delegates unchanged to isSupported, so both give the same answer.
     */
    @Deprecated
    public static boolean offsetIsSupported(String offset) {
        return OffsetUtil.isSupported(offset);
    }

    /**
     * Delegates unchanged to isValid.
     */
    @Deprecated
    public static boolean offsetIsValid(String offset) {
        return OffsetUtil.isValid(offset);
    }

    public static native boolean isDefault(String offset);

    public static native boolean isSupported(String offset);

    public static native boolean isValid(String offset);

    public static native int getOffsetVersion(String offset);

    public static native int getLensType(String offset);

    public static native int getLensCount(String offset);

    /**
     * Produces a merged offset string from an original offset plus new offset data and its version
     * string, all handled natively.
     */
    public static native String mergeToV3Offset(String oriOffset, String newOffsetData, String newOffsetVersion);

    public static native int getShellTypeFromOffset(String offset);

    /**
     * The flag order here differs from the field order in OffsetConvertOptions, so callers must
     * pass each flag by name, as resolveOffsetShell does.
     */
    private static native String nativeResolveOffsetShell(String offset, String targetRenderOffset,
                                                          boolean enableProtectiveShell,
                                                          boolean enableProtectiveShellSphere,
                                                          boolean enableWaterProof,
                                                          boolean enableDivingWater,
                                                          boolean enableDivingAir,
                                                          boolean enableDivingWaterV2,
                                                          boolean enableDivingAirV2,
                                                          boolean enableAverageShell);

    /**
     * A null options argument throws NullPointerException when the first flag is read, before any
     * native call.
     */
    public static String resolveOffsetShell(String offset, String targetRenderOffset, OffsetConvertOptions options) {
        return nativeResolveOffsetShell(offset, targetRenderOffset,
                options.enableProtectiveShell,
                options.enableProtectiveShellSphere,
                options.enableWaterProof,
                options.enableDivingWater,
                options.enableDivingAir,
                options.enableDivingWaterV2,
                options.enableDivingAirV2,
                options.enableAverageShell);
    }

    private static native String nativeResolveRenderOffset(AssetInfo assetInfo,
                                                           int[] allowedShellTypes,
                                                           boolean enableProtectiveShell,
                                                           boolean enableProtectiveShellSphere,
                                                           boolean enableWaterProof,
                                                           boolean enableDivingWater,
                                                           boolean enableDivingAir,
                                                           boolean enableDivingWaterV2,
                                                           boolean enableDivingAirV2,
                                                           boolean enableAverageShell);

    public static String resolvePreferredRenderOffset(AssetInfo assetInfo, ArrayList<Integer> allowedShellTypes,
                                                      OffsetConvertOptions options) {
        // Copies the boxed list into an int array for the native call; an empty list gives a
        // zero-length array, and a null element throws NullPointerException on unboxing. For
        // example, a list of 6 and 7 becomes {6, 7}, order kept.
        int size = allowedShellTypes.size();
        int[] dest = new int[size];
        for (int i = 0; i < size; i++) {
            dest[i] = allowedShellTypes.get(i);
        }
        return nativeResolveRenderOffset(assetInfo, dest,
                options.enableProtectiveShell,
                options.enableProtectiveShellSphere,
                options.enableWaterProof,
                options.enableDivingWater,
                options.enableDivingAir,
                options.enableDivingWaterV2,
                options.enableDivingAirV2,
                options.enableAverageShell);
    }

    /**
     * All flags start false, so a fresh instance asks for no shell conversion.
     */
    public static final class OffsetConvertOptions {

        public boolean enableWaterProof = false;
        public boolean enableDivingWater = false;
        public boolean enableDivingAir = false;
        public boolean enableDivingWaterV2 = false;
        public boolean enableDivingAirV2 = false;
        public boolean enableProtectiveShell = false;
        public boolean enableProtectiveShellSphere = false;
        public boolean enableAverageShell = false;

        /**
         * True when at least one flag is set; with the defaults it returns false.
         */
        public boolean needsConvert() {
            return enableWaterProof || enableDivingWater || enableDivingAir || enableDivingWaterV2 || enableDivingAirV2 ||
                    enableProtectiveShell || enableProtectiveShellSphere || enableAverageShell;
        }
    }

}
