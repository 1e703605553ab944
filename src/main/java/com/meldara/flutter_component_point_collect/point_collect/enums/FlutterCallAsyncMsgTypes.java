package com.meldara.flutter_component_point_collect.point_collect.enums;

/// 异步通知消息的类别
public enum FlutterCallAsyncMsgTypes {
    /**
     * Renaming a constant changes its name() and valueOf() results.
     */
    enterEarthworkReady, // 进入土方计算准备
    createTexture, // 创建纹理

    /// 野外采集
    addPointMarker, // 添加点位
    deletePointMarker, //删除点位
    clearPointMarker, // 清除所有点位

    addAreaPoints, // 添加围点
    addInclinedDatumPoint, // 添加倾斜参照点
    setInclinedDatumPointZValue, // 设置倾斜点的Z值
    getSelectedCloudPoints, // 获取框选的点
    setPointCloudOutOfRangeVisible, // 设置点云超限部分是否显示
}
