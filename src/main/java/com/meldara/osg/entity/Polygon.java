/*
 * Keeps a drawn polygon in step with its PolygonOptions. Setters write the shared options on the
 * caller's thread and then queue work on ThreadPool. Style and text changes queue a redraw that
 * removes the drawn polygon and adds it again, while setPoints queues updatePolygon. remove sets
 * isRemove and removes the object while holding the same lock redraw uses, so a later redraw task
 * returns without adding it back.
 */
package com.meldara.osg.entity;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.util.ThreadPool;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 多边形对象，一旦设置点集后，不可添加、修改、删除点位
 */
public class Polygon extends BaseEntity<PolygonOptions> {

    /**
     * Set only by remove and used as the lock that orders remove against queued redraws.
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    /**
     * Keeps the given options instance, not a copy.
     */
    public Polygon(PolygonOptions mOptions) {
        this.mOptions = mOptions;
    }

    /**
     * 更新多边形
     */
    private void updatePosition() {
        // Sends the new point set through updatePolygon instead of a full redraw; skipped if the
        // polygon was removed before the task ran.
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().updatePolygon(mOptions);
        });
    }

    /**
     * 设置填充颜色
     *
     * @param fillColor
     */
    public void fillColor(@ColorInt int fillColor) {
        mOptions.fillColor(fillColor);
        redraw();
    }

    /**
     * 获取多边形填充颜色
     *
     * @return
     */
    @ColorInt
    public int getFillColor() {
        return mOptions.getFillColor();
    }

    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    /**
     * 获取线的宽度
     *
     * @return
     */
    public double getLineWidth() {
        return mOptions.getLineWidth();
    }

    /**
     * 点集合(经纬度顺序)
     *
     * @return
     */
    public PointD[] getPoints() {
        // Each call builds a new array under the options' list lock, so changing the array does
        // not change the polygon.
        return mOptions.getPoints();
    }

    /**
     * 获取多边形边界颜色
     *
     * @return
     */
    @ColorInt
    public int getStrokeColor() {
        return mOptions.getStrokeColor();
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
     * 重绘
     */
    public void redraw() {
        ThreadPool.getInstance().submit(() -> {
            // Holds the lock shared with remove so removal cannot fall between the flag check and
            // addPolygon.
            synchronized (isRemove) {
                if (isRemove.get()) {
                    return;
                }
                // Removes the old object by layer and ID first, then adds one built from the
                // current options.
                getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
                getObjectManager().addPolygon(mOptions);
            }
        });
    }


    @Override
    public void remove() {
        // Runs on the caller's thread; once it returns, any redraw still queued sees the flag and
        // does nothing.
        synchronized (isRemove) {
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
        // Changes the selectable flag in place by layer and ID, without rebuilding.
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().canSelectObject(mOptions.getLayerName(), mOptions.getID(), canSelect);
        });
    }

    /**
     * 设置多边形
     *
     * @param points
     */
    public void setPoints(Collection<PointD> points) {
        // The point list is replaced inside the options, then only the geometry update is queued.
        mOptions.setPoints(points);
        updatePosition();
    }

    /**
     * 设置多边形边界颜色
     *
     * @param strokeColor
     */
    public void strokeColor(@ColorInt int strokeColor) {
        mOptions.strokeColor(strokeColor);
        redraw();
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
     * 设置标注物显示的标题
     *
     * @param title
     */
    public void title(@NonNull String title) {
        mOptions.title(title);
        redraw();
    }
}
