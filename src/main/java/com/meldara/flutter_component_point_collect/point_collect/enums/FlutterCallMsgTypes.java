package com.meldara.flutter_component_point_collect.point_collect.enums;

/// 通道消息消息的类别传递
public enum FlutterCallMsgTypes {
    /**
     * Renaming or reordering constants changes name(), valueOf() and ordinal() results.
     */
    disposeTexture, // 销毁纹理
    pointerDown, // 触摸按下
    pointerMove, // 触摸移动
    pointerUp, // 触摸抬起
    pointerCancel, // 触摸取消
    changeSize, // 改变大小
    initPlugin, // 初始化插件
    addCircle, // 添加圆

    addPointCloudTest, // 测试点云
    addPointCloudWithPath, // 添加点云
    checkClearData, // 校验并清除数据
    addPointCloud, // 添加点云
    updatePointCloudUrl, // 更新点云URL
    setPointSize, // 设置点的大小
    setFollowingMode, // 设置跟随模式
    setFlyingMode, // 设置飞行模式
    addPointLine, // 添加点线
    addPointLineList, // 添加点线列表
    clearLines, // 清除线
    setViewType, // 设置视图类型
    setRenderType, // 设置渲染类型
    clearEarthworkPainting, // 清除土方绘制

    /// 以下为土方计算方法
    enterAreaCal, // 进入区域计算
    setAreaMarkerDraggable, // 设置区域标记可以拖动
    setAreaMarkerSelectable, // 设置区域标记可以选中
    updateAreaDisplay, // 更新区域显示

    enterDatumHorizon, // 进入水平参照面
    enterDatumInclined, // 进入倾斜参照面
    setAreaZValue, // 设置区域值
    deleteAreaPointWithId, // 根据 id 删除区域的点

    setHorizontalDatumZValue, // 设置水平面区域值
    updateInclinedDatumPointStyle, // 更新倾斜点的样式
    deleteInclinedDatumPoint, // 删除倾斜点

    enterCalculateCheck, // 进入计算结果检查
    showTracePainting, // 展示轨迹绘制
    restoreFollowingMode, // 恢复跟随模式

    /**
     * This is the last constant and has no trailing comma, so adding one after it needs a comma.
     */
    setGlobalTopView // 设置全局俯视图
}
