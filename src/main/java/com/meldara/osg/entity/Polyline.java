/*
 * Keeps a drawn line in step with its PolylineOptions, in the same way as Polygon. Setters update
 * the shared options, then style and text changes queue a remove-and-add redraw and point changes
 * queue updateLine on ThreadPool. remove and redraw lock isRemove, so a removed line is not added
 * back. Points can be set alone or together with a collection of colors. Once the options report
 * that colors are in use, the points-only form does nothing.
 */
package com.meldara.osg.entity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.util.ThreadPool;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 线对象
 */
public class Polyline extends BaseEntity<PolylineOptions> {

    /**
     * Set only by remove and used as the lock shared with redraw.
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    public Polyline(PolylineOptions mOptions) {
        this.mOptions = mOptions;
    }

    /**
     * 更新位置
     */
    private void updatePosition() {
        // Geometry changes go through updateLine rather than a full redraw; the task returns early
        // if the line was removed before it ran.
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().updateLine(mOptions);
        });
    }

    /**
     * 修改线段颜色
     *
     * @param color
     */
    public void color(@ColorInt int color) {
        mOptions.color(color);
        redraw();
    }

    /**
     * 获取线段颜色
     *
     * @return
     */
    @ColorInt
    public int getColor() {
        return mOptions.getColor();
    }

    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    /**
     * 获取线宽
     *
     * @return
     */
    public double getLineWidth() {
        return mOptions.getLineWidth();
    }

    @Override
    public PolylineOptions getOptions() {
        // Returns the instance this line holds, not a clone as Marker does, so setters called on
        // it change the line's options without queuing any redraw or update.
        return mOptions;
    }

    /**
     * 获取端点
     *
     * @return
     */
    public PointD[] getPoints() {
        return mOptions.getPoints();
    }

    /**
     * 文字颜色
     *
     * @return
     */
    public int getTextColor() {
        return mOptions.getTextColor();
    }

    /**
     * 文字高度
     *
     * @return
     */
    public double getTextHeight() {
        return mOptions.getTextHeight();
    }

    /**
     * 获取文字位置
     *
     * @return
     */
    public int getTextPos() {
        return mOptions.getTextPos();
    }

    /**
     * 获取标注物显示的标题
     *
     * @return
     */
    public @NonNull
    String getTitle() {
        return mOptions.getTitle();
    }

    /**
     * 是否已经删除
     *
     * @return
     */
    public boolean isRemove() {
        return isRemove.get();
    }

    @Override
    public String layer() {
        return mOptions.getLayerName();
    }

    /**
     * 设置线段宽度
     *
     * @param lineWidth
     */
    public void lineWidth(double lineWidth) {
        mOptions.lineWidth(lineWidth);
        redraw();
    }

    /**
     * 重绘线段
     */
    public void redraw() {
        ThreadPool.getInstance().submit(() -> {
            // Same lock as remove, so removal cannot happen between the check and addLine.
            synchronized (isRemove) {
                if (isRemove.get()) {
                    return;
                }
                // The old object is removed by layer and ID before one is added from the current
                // options.
                getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
                getObjectManager().addLine(mOptions);
            }
        });
    }

    @Override
    public void remove() {
        synchronized (isRemove) {
            // Sets the flag before removing, inside the lock, so queued redraws that run later
            // return without drawing.
            isRemove.set(true);
            getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
        }
    }

    /**
     * 是否可以被选中
     *
     * @param canSelect
     */
    public void setCanSelect(boolean canSelect) {
        mOptions.setCanSelect(canSelect);
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().canSelectObject(mOptions.getLayerName(), mOptions.getID(), canSelect);
        });
    }

    /**
     * 设置Points
     *
     * @param points
     */
    public void setPoints(Collection<PointD> points) {
        // When the options say colors are in use, nothing is stored or queued; in that case only
        // the two-argument form changes the points.
        if (mOptions.isUseColors()) {
            return;
        }
        mOptions.setPoints(points);
        updatePosition();
    }

    /**
     * 设置点位
     *
     * @param points
     * @param colors
     */
    public void setPoints(Collection<PointD> points, Collection<Integer> colors) {
        // Points and colors are both written before the single update is queued, so the task sees
        // both.
        mOptions.setPoints(points);
        mOptions.setColors(colors);
        updatePosition();
    }

    /**
     * 设置文字颜色
     *
     * @param textColor
     */
    public void textColor(int textColor) {
        mOptions.textColor(textColor);
        redraw();
    }

    /**
     * 设置文字高度
     *
     * @param textHeight
     */
    public void textHeight(double textHeight) {
        mOptions.textHeight(textHeight);
        redraw();
    }

    /**
     * 设置文字位置(0为引线的起点上面，1为起点，2为中心，3为基线+尾随引线的终点处)
     *
     * @param textPos
     */
    public void textPos(int textPos) {
        // Only stores the position; no redraw or update is queued, so the object manager gets it
        // only with options passed by a later call.
        mOptions.textPos(textPos);
    }

    /**
     * 设置标注物显示的标题
     *
     * @param title
     */
    public void title(@NonNull String title) {
        mOptions.title(title);
        redraw();
    }
}
