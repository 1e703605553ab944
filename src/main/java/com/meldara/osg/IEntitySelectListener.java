package com.meldara.osg;

import com.meldara.osg.entity.BaseEntity;

/**
 * Generic over the entity type, so each typed select setter receives its own subclass.
 */
public interface IEntitySelectListener<T extends BaseEntity> {

    /**
     * 选中实体时回调
     *
     * @param layer     图层名
     * @param entity    实体实例对象
     * @param screenX   点击像素坐标x
     * @param screenY   点击像素坐标y
     */
     void onSelect(String layer,T entity, double screenX, double screenY);

}
