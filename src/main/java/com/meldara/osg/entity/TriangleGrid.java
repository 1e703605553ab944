/*
 * Keeps a TriangleGridOptions and sends each change to the object manager as a task on the
 * ThreadPool. Because of that, the setters return before the scene is updated. Each setter changes
 * the shared options object first. It then submits a task that either rebuilds the grid (redraw:
 * remove, then add again) or updates it in place (updatePosition). Once remove() sets the isRemove
 * flag, the later redraw, update and select tasks return without calling the manager.
 */
package com.meldara.osg.entity;

import androidx.annotation.ColorInt;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.util.ThreadPool;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

public class TriangleGrid extends BaseEntity {

    /**
     * Serves as the removal flag and also as the lock that redraw and remove share. A rebuild that
     * is already running therefore finishes before removal, and a rebuild that starts after
     * removal sees the flag and stops.
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);
    private TriangleGridOptions mOptions;

    public TriangleGrid(TriangleGridOptions options) {
        this.mOptions = options;
    }

    public void autoColor(boolean isAutoColor) {
        mOptions.autoColor(isAutoColor);
        redraw();
    }

    public void fillColor(@ColorInt int[] fillColor) {
        mOptions.fillColor(fillColor);
        redraw();
    }

    @ColorInt
    public int[] getFillColor() {
        return mOptions.getFillColor();
    }

    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    @Override
    public TriangleGridOptions getOptions() {
        return mOptions;
    }

    public PointD[] getPoints() {
        return mOptions.getPosition();
    }

    public boolean isRemove() {
        return isRemove.get();
    }

    public boolean isVisible() {
        return mOptions.isVisible();
    }

    @Override
    public String layer() {
        return mOptions.getLayerName();
    }

    /**
     * Rebuilds the grid by removing the object by layer name and id and then adding it again from
     * the current options. The task reads mOptions when it runs, not when it is submitted.
     */
    public void redraw() {
        ThreadPool.getInstance().submit(() -> {
            synchronized (isRemove) {
                if (isRemove.get()) {
                    return;
                }
                getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
                getObjectManager().addTriangleGrid(mOptions);
            }
        });
    }

    @Override
    public void remove() {
        // The flag is set before the removal, inside the same lock. A redraw still waiting in the
        // pool then sees true and cannot add the grid back.
        synchronized (isRemove) {
            isRemove.set(true);
            getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
        }
    }

    public void setCanSelect(boolean isCanSelect) {
        mOptions.setCanSelect(isCanSelect);
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().canSelectObject(mOptions.getLayerName(), mOptions.getID(), isCanSelect);
        });
    }

    /**
     * Unlike fillColor(), which rebuilds through redraw(), this sends new colors through the
     * in-place update path.
     */
    public void setColors(int[] colors) {
        mOptions.fillColor(colors);
        updatePosition();
    }

    public void setPosition(PointD point) {
        // Marks the position as changed, so the next getNewPosition() on the options returns this
        // point once.
        mOptions.setIsPosiont(true);
        mOptions.position(point);
        updatePosition();
    }

    public void setPosition(PointD point, Collection<PointD> revampPoss) {
        mOptions.setIsPosiont(true);
        mOptions.position(point);
        // Clears the list first, so the given points replace the old revamp points instead of
        // being added to them.
        mOptions.clearRevamp();
        mOptions.addllRevampPos(revampPoss);
        updatePosition();
    }

    public void setRevampPos(Collection<PointD> revampPoss) {
        mOptions.clearRevamp();
        mOptions.addllRevampPos(revampPoss);
        updatePosition();
    }

    /**
     * Skips the update once remove() has run. The flag is checked without the lock, unlike in
     * redraw().
     */
    public void updatePosition() {
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().updateTriangleGrid(mOptions);
        });
    }

    public void visible(boolean visible) {
        mOptions.visible(visible);
        ThreadPool.getInstance().submit(() -> {
            if (visible) {
                getObjectManager().setVisible(mOptions.getLayerName(), mOptions.getID());
            } else {
                getObjectManager().setInvisible(mOptions.getLayerName(), mOptions.getID());
            }
        });
    }

}
