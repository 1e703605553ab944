package com.meldara.osg;

/**
 * @description Marker Drag
 */
public interface IMarkerDragCall {
    
    /**
     * Marker拖动开始，MarkerOption：canDrag = true 生效
     * @param id
     * @param index
     * @param x
     * @param y
     * @param z
     */
    void onMarkerDragStart(String id, int index, double x,double y,double z);

    /**
     * Marker拖动中
     * @param id
     * @param index
     * @param x
     * @param y
     * @param z
     */
    void onMarkerDrag(String id, int index, double x,double y,double z);

    /**
     * Marker拖动结束
     * @param id
     * @param index
     * @param x
     * @param y
     * @param z
     */
    void onMarkerDragEnd(String id, int index, double x,double y,double z);
    

}
