package com.meldara.osg;

/**
 * @description 选择时回调
 */
public interface ISelectCallback {

    /**
     * 选中Entity时回调
     * @param layerName layer
     * @param id 实体ID
     */
    void onSelect(String layerName, int id);
}
