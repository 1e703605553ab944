/*
 * Int codes for hiding point cloud points against a polygon: none hidden, those inside hidden, or
 * those outside hidden.
 */
package com.meldara.osg.bean;

public @interface PointCloudHideModeUsePolygon {
    int HIDE_NONE = 0; //点云不隐藏点
    int HIDE_IN = 1; //点云隐藏polygon内部点
    int HIDE_OUT = 2; //点云隐藏polygon外部点（显示polygon内部点）
}
