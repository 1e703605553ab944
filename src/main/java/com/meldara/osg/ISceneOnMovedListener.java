package com.meldara.osg;

import com.meldara.osg.bean.PointD;

/**
 * 场景移动回调
 */
public interface ISceneOnMovedListener {

    /**
     *
     * @param oldCenterECEF 移动前中心点坐标（地心坐标系）
     * @param newCenterECEF 移动后中心点坐标（地心坐标系）
     */
    void onMoved(PointD oldCenterECEF, PointD newCenterECEF);
}
