/*
 * Represents one circle drawn through the object manager, with its state in a CircleOptions
 * object. Style and name setters change the options and call redraw, which removes and re-adds the
 * circle on the thread pool. position() uses a lighter updateCircle call instead. remove() and the
 * redraw task lock the isRemove flag, so a queued redraw cannot re-add a circle that has been
 * removed.
 */
package com.meldara.osg.entity;

import androidx.annotation.ColorInt;
import androidx.annotation.Nullable;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.util.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 画圆
 */
public class Circle extends BaseEntity<CircleOptions> {
    /**
     * 是否已移除
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    public Circle(CircleOptions circleOptions) {
        this.mOptions = circleOptions;
    }

    /**
     * 更新位置，异步展示
     */
    private void updatePosition() {
        // Moves the circle in place with updateCircle rather than removing and re-adding it. This
        // task does not take the isRemove lock, unlike redraw.
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().updateCircle(this.mOptions);
        });
    }

    /**
     * 颜色
     *
     * @param color argb color
     */
    public void color(@ColorInt int color) {
        // Any colour change means a full remove-and-add redraw.
        this.mOptions.color(color);
        redraw();
    }

    /**
     * 圆心
     */
    public PointD getCenter() {
        return this.mOptions.getCenter();
    }

    /**
     * 圆颜色
     */
    @ColorInt
    public int getColor() {
        return this.mOptions.getColor();
    }

    /**
     * 结束角度
     */
    public double getEndAngle() {
        return this.mOptions.getEndAngle();
    }

    /**
     * id
     */
    @Override
    public Integer getID() {
        return this.mOptions.getID();
    }

    /**
     * 边框
     */
    public double getLineWidth() {
        return this.mOptions.getLineWidth();
    }

    /**
     * 名称
     */
    @Nullable
    public String getName() {
        return this.mOptions.getName();
    }

    /**
     * 参数
     */
    @Override
    public CircleOptions getOptions() {
        // Returns the clone rather than the live options object.
        return (CircleOptions) this.mOptions.clone();
    }

    /**
     * 半径
     */
    public double getRadius() {
        return this.mOptions.getRadius();
    }

    /**
     * 开始角度
     */
    public double getStartAngle() {
        return this.mOptions.getStartAngle();
    }

    /**
     * 圆是否已经移除
     */
    public boolean isRemove() {
        return isRemove.get();
    }

    /**
     * 图层名称
     */
    @Override
    public String layer() {
        return this.mOptions.getLayerName();
    }

    /**
     * 边框
     */

    public void lineWidth(double lineWidth) {
        // Like color, this changes the stored width and then does a full redraw.
        this.mOptions.lineWidth(lineWidth);
        redraw();
    }

    /**
     * The name is stored and the circle redrawn; a null name is passed on as given.
     */
    public void name(String name) {
        this.mOptions.name(name);
        redraw();
    }

    /**
     * 设置位置
     */
    public void position(PointD center, double radius) {
        // Center and radius go through updatePosition, not redraw, so only the position update is
        // queued.
        this.mOptions.center(center);
        this.mOptions.radius(radius);
        updatePosition();
    }

    /**
     * 重绘圆
     */
    public void redraw() {
        ThreadPool.getInstance().submit(() -> {
            // The check, removal and re-add happen under the same lock that remove() holds.
            // Without it, remove() could run between the check and addCircle and leave a deleted
            // circle on screen. Removing first means the old copy is replaced rather than
            // duplicated.
            synchronized (isRemove) {
                if (isRemove.get()) {
                    return;
                }
                getObjectManager().removeObject(this.mOptions.getLayerName(), this.mOptions.getID());
                getObjectManager().addCircle(this.mOptions);
            }
        });
    }

    /**
     * 移除圆
     */
    @Override
    public void remove() {
        // Holding the lock waits out any redraw task in progress, so once this returns, no queued
        // redraw will add the circle back.
        synchronized (isRemove) {
            // 设为删除
            isRemove.set(true);
            // 移出
            getObjectManager().removeObject(this.mOptions.getLayerName(), this.mOptions.getID());
        }
    }

    /**
     * 设置是否可以被选中
     *
     * @param canSelect true为可以被选中
     */
    public void setCanSelect(boolean canSelect) {
        // The flag is stored at once; the manager is told later, and not at all if the circle was
        // removed first.
        this.mOptions.setCanSelect(canSelect);
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().canSelectObject(this.mOptions.getLayerName(), this.mOptions.getID(), canSelect);
        });
    }

    /**
     * 设置参数
     */
    public void setOptions(CircleOptions circleOptions) {
        // Copies geometry, dash, color, name, line width and selectability, then does one full
        // redraw. The id and layer name stay as they were.
        this.mOptions.center(circleOptions.getCenter());
        this.mOptions.radius(circleOptions.getRadius());
        this.mOptions.startAngle(circleOptions.getStartAngle());
        // setDashed also moves the end angle, so the caller's end is copied after it.
        this.mOptions.setDashed(circleOptions.getIsDashed());
        this.mOptions.endAngle(circleOptions.getEndAngle());

        this.mOptions.color(circleOptions.getColor());
        this.mOptions.name(circleOptions.getName());
        this.mOptions.lineWidth(circleOptions.getLineWidth());
        this.mOptions.setCanSelect(circleOptions.isCanSelect());
        // All copied fields reach the screen through this one remove-and-add redraw.
        redraw();
    }


}
