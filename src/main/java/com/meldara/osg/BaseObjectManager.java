/*
 * Subclasses route their work through submitAdd, submitModify, submitSingle or submitDelete. One
 * switch, the shared config's thread flag, then decides for all of them whether work runs at once
 * on the calling thread or later on a pool thread. When work runs inline, its exceptions reach the
 * caller directly.
 */
package com.meldara.osg;

import com.meldara.osg.bean.GlobalConfig;
import com.meldara.osg.bean.PointD;
import com.meldara.osg.entity.TriangleGrid;
import com.meldara.osg.entity.TriangleGridOptions;
import com.meldara.osg.util.ThreadPool;

/**
 * Base of the object managers: the shared config, the submit helpers (the same rule as
 * BaseSceneManager: inline when no config is set or threading is off, otherwise queued on
 * ThreadPool by kind), point marshalling, and defaults for what a manager does not support.
 */
public abstract class BaseObjectManager implements IZHD3DObjectManager {

    /** Set by OSGObjectManager.initData and shared by every object manager. */
    protected static GlobalConfig sGlobalConfig;

    /**
     * Read on every submit, so changing the config switches the mode for the next task; a null
     * config means inline.
     */
    private static boolean useThread() {
        return sGlobalConfig != null && sGlobalConfig.isUseThread();
    }

    /**
     * Inline work has finished when this returns, but queued work may not have started, so callers
     * must not assume it is done. The other submit methods follow the same rule.
     */
    protected void submitAdd(Runnable run) {
        if (useThread()) {
            ThreadPool.getInstance().submitAddTask(run);
        } else {
            run.run();
        }
    }

    protected void submitModify(Runnable run) {
        if (useThread()) {
            ThreadPool.getInstance().submitModifyTask(run);
        } else {
            run.run();
        }
    }

    protected void submitSingle(Runnable run) {
        if (useThread()) {
            ThreadPool.getInstance().submitSingleTask(run);
        } else {
            run.run();
        }
    }

    protected void submitDelete(Runnable run) {
        if (useThread()) {
            ThreadPool.getInstance().submitDeleteTask(run);
        } else {
            run.run();
        }
    }

    /** x, y, z of each point in turn. */
    protected double[] toDoubleArray(PointD[] points) {
        return toDoubleArray(points, 1);
    }

    /**
     * x, y, z of each point in whole groups of {@code groupSize} points (3 for triangles); an
     * incomplete last group is left out.
     */
    protected double[] toDoubleArray(PointD[] points, int groupSize) {
        // For example, 7 points with a group size of 3 give a count of 6 and an 18-value array,
        // and the seventh point is dropped. A group size of 0 throws ArithmeticException from the
        // %, and a null array or point throws NullPointerException.
        final int count = points.length - points.length % groupSize;
        final double[] values = new double[count * 3];
        for (int i = 0, index = 0; i < count; i++) {
            values[index++] = points[i].getX();
            values[index++] = points[i].getY();
            values[index++] = points[i].getZ();
        }
        return values;
    }

    /** Creates a visible layer. */
    @Override
    public void createLayer(String layerName) {
        createLayer(layerName, true);
    }

    /** Not supported by this manager: nothing is drawn and null is returned. */
    @Override
    public TriangleGrid addTriangleGrid(TriangleGridOptions options) {
        return null;
    }

    /**
     * Unsupported here like add: returns null, so callers must handle null.
     */
    @Override
    public TriangleGrid updateTriangleGrid(TriangleGridOptions options) {
        return null;
    }
}
