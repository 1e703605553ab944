package com.meldara.osg;

/**
 * @description 选中要素后的回调
 */
public interface IObjectSelectListener {

    /**
     * 选中要素时回调
     *  @param type 要素类型
     * @param layerName 要素图层
     *  @param id 要素id
     * @param eastOrLon eastOrLon 东坐标或经度
     * @param northOrLat 北坐标或纬度
     */
    void onSelect(int type, String layerName, long id, double eastOrLon, double northOrLat);
}
