package com.meldara.osg;

import com.meldara.osg.entity.Marker;

/**
 * @description Marker Drag
 */
public interface IMarkerDragListener {
    
    /**
     * Marker拖动开始，MarkerOption：canDrag = true 生效
     * @param marker
     * @param screenX   点击像素坐标x
     * @param screenY   点击像素坐标y
     * @param intersectionZ   点击 坐标z
     */
    void onMarkerDragStart(Marker marker, double screenX, double screenY, double intersectionZ);

    /**
     * Marker拖动中
     * @param marker
     * @param screenX   点击像素坐标x
     * @param screenY   点击像素坐标y
     * @param intersectionZ   点击 坐标z
     */
    void onMarkerDrag(Marker marker, double screenX, double screenY, double intersectionZ);

    /**
     * Marker拖动结束
     * @param marker
     * @param screenX   点击像素坐标x
     * @param screenY   点击像素坐标y
     * @param intersectionZ   点击 坐标z
     */
    void onMarkerDragEnd(Marker marker, double screenX, double screenY, double intersectionZ);
    

}
