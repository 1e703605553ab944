/*
 * Wraps a PrescriptionGridOptions as a renderable entity whose ID and layer come from those
 * options. A render update is queued on the shared ThreadPool and does nothing if remove() has
 * already set the removed flag. remove() sets that flag before asking the object manager to drop
 * the object by layer and ID.
 */
package com.meldara.osg.entity;

import com.meldara.osg.util.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渲染的处方格
 */
public class PrescriptionGrid extends BaseEntity<PrescriptionGridOptions>{
    /**
     * 是否已删除
     * <p>
     * true表示已删除，false表示未删除
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    /**
     * 构造函数
     * @param options 处方格的配置参数
     */
    public PrescriptionGrid(PrescriptionGridOptions options){
        mOptions = options;
    }

    /**
     * 获取处方格ID
     * @return 处方格ID
     */
    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    /**
     * 处方格是否已删除
     * @return true或false
     */
    public boolean isRemove(){
        return isRemove.get();
    }

    /**
     * 获取处方格图层
     * @return 图层名
     */
    @Override
    public String layer() {
        return mOptions.getLayerName();
    }

    /**
     * 删除处方格
     */
    @Override
    public void remove() {
        // Setting the flag first means any queued update task that checks it after this point
        // returns without redrawing.
        isRemove.set(true);
        getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
    }

    /**
     * 更新处方格渲染
     * <p>
     * 在处方格创建或配置参数改变后调用。请确保在引擎初始化完毕后再调用此方法
     */
    public void updatePrescriptionGridRender(){
        ThreadPool.getInstance().submit(()-> {
            if (isRemove.get()){
                return;
            }
            getObjectManager().updatePrescriptionGrid(mOptions);
        });
    }
}
