package com.meldara.osg;

import com.meldara.osg.entity.LngLat;

/**
 * Receives the tapped position already converted to longitude and latitude.
 */
public interface IMapClickListener {

    /**
     * 地图点击回调
     * @param lngLat 点击位置对应的经纬度
     */
     void onMapClick(LngLat lngLat);
}
