/*
 * Represents a dimension annotation whose settings live in a DimensionOptions. Getters read from
 * it. Setters write to it and then call redraw, except textPos, which only stores. setCanSelect
 * tells the object manager on a pool thread and is skipped once remove has set the removed flag.
 * remove itself calls the manager directly on the caller's thread.
 */
package com.meldara.osg.entity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meldara.osg.util.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

public class Dimension extends BaseEntity<DimensionOptions> {
    /**
     * 是否已移除
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    public Dimension(DimensionOptions mOption) {
        this.mOptions = mOption;
    }


    private void updatePosition() {

    }

    /**
     * 设置线颜色
     *
     * @param color 颜色值
     */
    public void color(@ColorInt int color) {
        mOptions.color(color);
        redraw();
    }


    /**
     * 获取颜色
     */
    @ColorInt
    public int getColor() {
        return mOptions.getColor();
    }

    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    public double getLineWidth() {
        return mOptions.getLineWidth();
    }


    public int getTextColor() {
        return mOptions.getTextColor();
    }

    public double getTextHeight() {
        return mOptions.getTextHeight();
    }


    public int getTextPos() {
        return mOptions.getTextPos();
    }


    @NonNull
    public String getTitle() {
        return mOptions.getTitle();
    }

    public boolean isRemove() {
        return isRemove.get();
    }

    @Override
    public String layer() {
        return mOptions.getLayerName();
    }


    /**
     * 设置线宽
     *
     * @param lineWidth 线宽
     */
    public void lineWidth(double lineWidth) {
        mOptions.lineWidth(lineWidth);
        redraw();
    }

    public void redraw() {
    }

    @Override
    public void remove() {
        // The flag is set before the manager call so a setCanSelect task still waiting in the
        // queue does nothing.
        isRemove.set(true);
        getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
    }

    /**
     * 设置是否可选
     */
    public void setCanSelect(boolean isCanSelect) {
        mOptions.setCanSelect(isCanSelect);
        // The layer name and ID are read when the task runs, not when setCanSelect is called.
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get())
                return;
            getObjectManager().canSelectObject(mOptions.getLayerName(), mOptions.getID(), isCanSelect);
        });
    }

    /**
     * 设置文字颜色
     */
    public void textColor(int mTextColor) {
        mOptions.textColor(mTextColor);
        redraw();
    }

    /**
     * 设置文字高度
     */
    public void textHeight(double mTextHeight) {
        mOptions.textHeight(mTextHeight);
        redraw();
    }

    /**
     * 设置文本方向
     */
    public void textPos(int mTextPos) {
        // Stores the text position without calling redraw, unlike the other setters here.
        mOptions.textPos(mTextPos);
    }

    /**
     * 设置标题
     *
     */
    public void title(@NonNull String mTitle) {
        mOptions.title(mTitle);
        redraw();
    }
}
