package com.meldara.osg;

import android.graphics.Bitmap;

/**
 * @description 地图截图结果
 */
public interface IMapScreenShotListener {

    /**
     * 地图截图回调
     *
     * @param bitmap 地图截图
     */
    void onMapScreenShot(Bitmap bitmap);

    /**
     * 错误回调
     * @param msg 错误信息
     */
    void onError(String msg);

}
