package com.meldara.osg;

/**
 * @description view
 */
public interface IZHD3DView {

    /**
     * 设置可视区域标尺尺寸，使中心点移动到去掉padding后的控件内部的中心处
     *
     * @param width  标尺宽度
     * @param height 标尺高度
     */
    void setViewPadding(int width, int height, int viewerXOff, int viewerYOff);
}
