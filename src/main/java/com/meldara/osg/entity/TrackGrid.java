/*
 * Wraps a TrackGridOptions as a renderable track grid. updateTrackGridRender queues a task on the
 * shared ThreadPool that passes the options and the caller's callback to the object manager.
 * remove() sets the removed flag before dropping the object by layer and ID.
 */
package com.meldara.osg.entity;

import com.meldara.osg.util.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渲染的轨迹格
 */
public class TrackGrid extends BaseEntity<TrackGridOptions>{
    /**
     * 是否已删除
     * <p>
     * true表示已删除，false表示未删除
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    /**
     * 构造函数
     * @param options 轨迹格的配置参数
     */
    public TrackGrid(TrackGridOptions options){
        mOptions = options;
    }

    /**
     * 获取轨迹格ID
     * @return 轨迹格ID
     */
    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    /**
     * 轨迹格是否已删除
     * @return true或false
     */
    public boolean isRemove() {
        return isRemove.get();
    }

    /**
     * 获取轨迹格图层
     * @return 图层名
     */
    @Override
    public String layer() {
        return mOptions.getLayerName();
    }

    /**
     * 删除轨迹格
     */
    @Override
    public void remove() {
        isRemove.set(true);
        getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
    }

    /**
     * 更新轨迹格渲染
     * <p>
     * 在轨迹格创建或配置参数改变后调用。请确保在引擎初始化完毕后再调用此方法
     */
    public void updateTrackGridRender(UpdateTrackGridCallback callback){
        ThreadPool.getInstance().submit(()-> {
            // If the grid is removed before the task runs, the task returns here and the callback
            // is never passed to the object manager. Callers should not wait for it after removal.
            if (isRemove.get()){
                return;
            }
            getObjectManager().updateTrackGrid(mOptions, callback);
        });
    }

    /**
     * 渲染轨迹格完成时的回调
     */
    public interface UpdateTrackGridCallback{
        /**
         * 渲染轨迹格完成
         */
        void onUpdateComplete(int gammaListStandard);
    }
}
