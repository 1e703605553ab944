/*
 * Wraps ArcOptions as a scene entity and forwards each change to the object manager in ThreadPool
 * tasks. Style changes go through redraw, which removes the object by layer and ID and then adds
 * it again, while position changes use the lighter updateArc call. A shared isRemove flag makes
 * queued tasks skip their work once remove has run. redraw and remove both lock on that flag, so a
 * redraw cannot add back an arc that was removed between its check and its add.
 */
package com.meldara.osg.entity;

import androidx.annotation.ColorInt;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.util.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Arc
 */
public class Arc extends BaseEntity<ArcOptions> {
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    public Arc(ArcOptions options) {
        this.mOptions = options;
    }

    /**
     * Runs later on the pool and reads the flag without the lock, so it skips only arcs already
     * removed when the task starts.
     */
    private void updatePosition() {
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) return;
            getObjectManager().updateArc(mOptions);
        });
    }

    public void color(@ColorInt int color) {
        this.mOptions.color(color);
        redraw();
    }

    @ColorInt
    public int getColor() {
        return mOptions.getColor();
    }

    public PointD getEnd() {
        return mOptions.getEnd();
    }

    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    public double getLineWidth() {
        return mOptions.getLineWidth();
    }

    public String getName() {
        return mOptions.getName();
    }

    public PointD getPassed() {
        return mOptions.getPassed();
    }

    public PointD getStart() {
        return mOptions.getStart();
    }

    public boolean isRemove() {
        return isRemove.get();
    }

    @Override
    public String layer() {
        return mOptions.getLayerName();
    }

    public void lineWidth(double lineWidth) {
        this.mOptions.lineWidth(lineWidth);
        redraw();
    }

    public void name(String name) {
        this.mOptions.name(name);
        redraw();
    }

    public void position(PointD start, PointD passed, PointD end) {
        this.mOptions.start(start);
        this.mOptions.passed(passed);
        this.mOptions.end(end);
        updatePosition();
    }

    public void redraw() {
        ThreadPool.getInstance().submit(() -> {
            synchronized (isRemove) {
                if (isRemove.get()) return;
                getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
                getObjectManager().addArc(mOptions);
            }
        });
    }

    @Override
    public void remove() {
        synchronized (isRemove) {
            isRemove.set(true);
            getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
        }
    }

    /**
     * The option is set at once on the calling thread; only the manager call is deferred.
     */
    public void setCanSelect(boolean canSelect) {
        this.mOptions.setCanSelect(canSelect);
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) return;
            getObjectManager().canSelectObject(mOptions.getLayerName(), mOptions.getID(), canSelect);
        });
    }

    /**
     * Copies each field into the existing options rather than replacing them, so the ID and layer
     * name used to find the drawn object stay the same.
     */
    public void setOptions(ArcOptions options) {
        this.mOptions.start(options.getStart());
        this.mOptions.end(options.getEnd());
        this.mOptions.passed(options.getPassed());

        this.mOptions.color(options.getColor());
        this.mOptions.name(options.getName());
        this.mOptions.lineWidth(options.getLineWidth());
        this.mOptions.setCanSelect(options.isCanSelect());
        redraw();
    }
}
