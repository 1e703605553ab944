/*
 * Holds a TextOptions as a renderable text entity. Each setter edits the held options in place and
 * then calls redraw. redraw queues a task on the shared ThreadPool that removes the old object by
 * layer and ID and adds it again from the options. remove() and the redraw task both lock the
 * isRemove object. So a redraw either finishes before removal, and remove() then drops it, or sees
 * the flag and does nothing.
 */
package com.meldara.osg.entity;

import androidx.annotation.NonNull;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.util.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 文本渲染对象
 */
public class Text extends BaseEntity<TextOptions>{
    /**
     * 是否已删除
     * <p>
     * true表示已删除，false表示未删除
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    /**
     * 构造函数
     * @param options 文本的配置参数
     */
    public Text(TextOptions options){
        mOptions = options;
    }

    /**
     * 获取文本ID
     * @return 文本ID
     * @see BaseOptions#getID()
     */
    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    /**
     * 获取文本位置
     * @return 文本位置
     */
    public PointD getPosition(){
        return mOptions.getPosition();
    }

    /**
     * 获取文本颜色
     * @return 文本颜色
     */
    public int getTextColor() {
        return mOptions.getTextColor();
    }

    /**
     * 获取文本高度
     * @return 文本高度
     */
    public double getTextHeight() {
        return mOptions.getTextHeight();
    }

    /**
     * 获取文本图层
     * @return 图层名
     */
    @Override
    public String layer() {
        return mOptions.getLayerName();
    }

    /**
     * 设置文本位置
     * @param position 文本位置
     */
    public void position(PointD position) {
        // TextOptions.position keeps the given PointD reference itself. Changing that point later
        // changes the stored position without a redraw.
        mOptions.position(position);
        redraw();
    }

    /**
     * 重新绘制文本
     */
    public void redraw(){
        ThreadPool.getInstance().submit(()->{
            synchronized (isRemove) {
                if(isRemove.get()){
                    return;
                }
                // Removing before adding rebuilds the text from the current options instead of
                // adding a second copy. The pair runs under the lock, so remove() cannot run
                // between the two calls.
                getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
                getObjectManager().addText(mOptions);
            }
        });
    }

    /**
     * 删除文本
     */
    @Override
    public void remove() {
        synchronized (isRemove) {
            isRemove.set(true);
            getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
        }
    }

    /**
     * 设置文本的位置、内容、高度、对齐方式和颜色
     * @param options 文本的配置参数
     * @see Text#Text(TextOptions)
     */
    public void setOptions(TextOptions options) {
        // Only these five values are copied into the held options. Its ID, layer name and roll,
        // pitch and yaw stay as they were, and one redraw covers all five changes.
        mOptions.position(options.getPosition());
        mOptions.title(options.getTitle());
        mOptions.textHeight(options.getTextHeight());
        mOptions.textAlignment(options.getTextAlignment());
        mOptions.textColor(options.getTextColor());
        redraw();
    }

    /**
     * 设置文本颜色
     * @param color 文本颜色
     */
    public void textColor(int color) {
        mOptions.textColor(color);
        redraw();
    }

    /**
     * 设置文本高度
     * @param height 文本高度
     */
    public void textHeight(double height) {
        mOptions.textHeight(height);
        redraw();
    }

    /**
     * 设置文本内容
     * @param title 文本内容
     */
    public void title(@NonNull String title)
    {
        mOptions.title(title);
        redraw();
    }
}
