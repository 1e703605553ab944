/*
 * Singleton front to a native earthwork calculation that compares a target surface file against a
 * design surface within a boundary file and reports fill, cut and area.
 */
package com.meldara.osg;

/**
 * @description DTM工具类
 */
public class OSGDTMManager {
    static {
        System.loadLibrary("zhd3d");
    }

    private static OSGDTMManager sInstance;

    public static OSGDTMManager getInstance() {
        if (sInstance == null) {
            synchronized (OSGDTMManager.class) {
                if (sInstance == null) {
                    sInstance = new OSGDTMManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * 计算土方
     *
     * @param targetPath 目标地形路径
     * @param designPath 设计地形路径
     * @param boundPath  边界多边形路径
     * @return 计算结果
     */
    public DTMCalResult calDTM(String targetPath, String designPath, String boundPath) {
        // The native call fills three slots in order: fill, cut, area.
        double[] result = new double[3];
        DTMCalResult dtmCalResult = new DTMCalResult();
        boolean ret = _calDTM(targetPath, designPath, boundPath, result);
        dtmCalResult.ret = ret;
        // On failure the numeric fields keep their default 0.0, so a caller must check ret before
        // reading them.
        if (ret) {
            dtmCalResult.fill = result[0];
            dtmCalResult.cut = result[1];
            dtmCalResult.area = result[2];
        }
        return dtmCalResult;
    }

    private native boolean _calDTM(String targetPath, String designPath, String boundPath, double[] result);

    /**
     * Plain result holder; ret mirrors the native success flag.
     */
    public static class DTMCalResult {
        public boolean ret;
        public double fill;
        public double cut;
        public double area;
    }
}
