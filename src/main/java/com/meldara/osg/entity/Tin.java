/*
 * Wraps a TinOptions as a renderable TIN. Changes to the file parameters, the render parameters
 * and selectability are each sent to the object manager by a task on the shared ThreadPool. Each
 * task returns early if the removed flag is set. The caller edits the options and then calls
 * updateFile or updateRender.
 */
package com.meldara.osg.entity;

import com.meldara.osg.util.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渲染的TIN
 */
public class Tin extends BaseEntity<TinOptions>{
    /**
     * 是否已删除
     * <p>
     * true表示已删除，false表示未删除
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    /**
     * 构造函数
     * @param options TIN配置参数
     */
    public Tin(TinOptions options){
        mOptions = options;
    }

    /**
     * 获取TIN是否可选择
     * @return true或false
     */
    public boolean getCanSelect(){
        return mOptions.getCanSelect();
    }

    /**
     * 获取TINID
     * @return TINID
     */
    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    /**
     * TIN是否已删除
     * @return true或false
     */
    public boolean isRemove(){
        return isRemove.get();
    }

    /**
     * 获取TIN图层
     * @return 图层名
     */
    @Override
    public String layer() {
        return mOptions.getLayerName();
    }

    /**
     * 删除TIN
     */
    @Override
    public void remove() {
        getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
        isRemove.set(true);
    }

    /**
     * 设置TIN是否可选择
     * @param canSelect 是否可选择
     */
    public void setCanSelect(boolean canSelect){
        // The options change at once on the calling thread, so getCanSelect returns the new value
        // before the queued task sends it on. If the TIN is already removed, only the options
        // change.
        mOptions.setCanSelect(canSelect);
        ThreadPool.getInstance().submit(()-> {
            if (isRemove.get()){
                return;
            }
            getObjectManager().canSelectObject(mOptions.getLayerName(), mOptions.getID(), canSelect);
        });
    }

    /**
     * 更新TIN文件参数
     * <p>
     * 在TIN创建或文件参数改变后调用。请确保在引擎初始化完毕后再调用此方法
     */
    public void updateFile(){
        // The task passes the whole options object, so it uses the values the options hold when it
        // runs, not when it was queued.
        ThreadPool.getInstance().submit(()-> {
            if (isRemove.get()){
                return;
            }
            getObjectManager().updateTinFilePara(mOptions);
        });
    }

    /**
     * 更新TIN渲染
     * <p>
     * 在TIN创建或渲染参数改变后调用。请确保在引擎初始化完毕后再调用此方法
     */
    public void updateRender(){
        ThreadPool.getInstance().submit(()-> {
            if (isRemove.get()){
                return;
            }
            getObjectManager().updateTinRenderPara(mOptions);
        });
    }
}
