/*
 * Sends single points of a line buffer to the object manager. Each addPoint call queues a pool
 * task that passes the options, the point and an action code, and the task is skipped once remove
 * has set the removed flag. remove clears the object through the manager on the caller's thread.
 */
package com.meldara.osg.entity;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.util.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

public class LineBuffer extends BaseEntity<LineBufferOptions> {
    /**
     * 是否已移除
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    public LineBuffer(LineBufferOptions mOptions) {
        this.mOptions = mOptions;
    }

    public void addPoint(PointD mPointD, int action) {
        // The point is not stored in the options here; it is only handed to the manager along with
        // action, unchanged.
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get())
                return;
            getObjectManager().updateLineBuffer(mOptions, mPointD, action);
        });
    }

    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    @Override
    public String layer() {
        return mOptions.getLayerName();
    }

    @Override
    public void remove() {
        isRemove.set(true);
        getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
    }
}
