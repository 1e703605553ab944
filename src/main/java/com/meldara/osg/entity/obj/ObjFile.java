/*
 * Keeps one model's settings in an ObjFileOptions and passes changes on to the shared object
 * manager. Attitude, position and visibility updates are queued on a thread pool, so they run
 * later and read the options as they are then, not as they were at the call. Once remove runs, the
 * isRemove flag makes later and still-queued updates, and addSonObjFile, do nothing. Child models
 * are created through the manager with this model's ID as their parent and are kept in a local
 * list.
 */
package com.meldara.osg.entity.obj;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.entity.BaseEntity;
import com.meldara.osg.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class ObjFile extends BaseEntity<ObjFileOptions> {

    /**
     * Matrix kind codes passed to updateObjAttitude: 0 sends the model's own matrix and 1 sends
     * the linked matrix.
     */
    public static final int MATRIX_SELF = 0;
    public static final int MATRIX_LINK = 1;


    private List<ObjFile> mSonObjFileList = new ArrayList<>();

    /**
     * Atomic because remove sets it on the caller's thread while pooled tasks read it on other
     * threads.
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);


    public ObjFile(ObjFileOptions options) {
        this.mOptions = options;
    }

    public void remove() {
        isRemove.set(true);
        // The flag is set before the manager call, so tasks that are queued but have not yet run
        // see it and skip their work.
        getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
    }

    @Override
    public ObjFileOptions getOptions() {
        return mOptions;
    }

    public void setOptions(ObjFileOptions options) {
        this.mOptions = options;
    }

    public Integer getID() {
        return mOptions.getID();
    }

    /**
     * 更新obj的本地矩阵数据
     * 说明:本地矩阵数据决定决定了模型自身的方向
     */
    public ObjFile updateObjAttitudeSelf() {
        // The matrix and IDs are read inside the task, so any edits made to the options before the
        // task runs are included.
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()!=false) {
                return;
            }
            getObjectManager().updateObjAttitude(
                    MATRIX_SELF,
                    getMatrixArraySelf(),
                    getOptions().getID(),
                    getOptions().getParentId(),
                    getOptions().getRootId(),
                    getOptions().getLayerName());
        });
        return this;
    }


    public float[] getMatrixArraySelf() {
        return mOptions.getMatrixSelfArray();
    }

    public float[] getMatrixArrayLink() {
        return mOptions.getMatrixLinkArray();
    }

    /**
     * 更新obj的联动矩阵数据
     * 说明:联动矩阵数据决定了一串联动子模型的方向变化
     */
    public ObjFile updateObjAttitudeLink()  {
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().updateObjAttitude(
                    MATRIX_LINK,
                    getMatrixArrayLink(),
                    getID(),
                    getOptions().getParentId(),
                    getOptions().getRootId(),
                    getOptions().getLayerName());
        });
        return this;
    }

    public void updatePosition(PointD point) {
        ThreadPool.getInstance().submit(() -> {

            if (isRemove.get()) {
                return;
            }

            getObjectManager().updateObjPosition(
                    mOptions.getID(),
                    mOptions.getParentId(),
                    mOptions.getRootId(),
                    mOptions.getLayerName(),
                    point);

        });
    }


    public ObjFile addSonObjFile(ObjFileOptions options) {

        if (isRemove.get()) {
            return null;
        }

        // The parent ID is written into the caller's options object before the manager creates the
        // child.
        options.setParentId(getID());

        ObjFile sonObjFile = getObjectManager().addSonObjFile(options);
        mSonObjFileList.add(sonObjFile);
        return sonObjFile;
    }

    public List<ObjFile> getSonObjFile() {
        return mSonObjFileList;
    }

    @Override
    public String layer() {
        return mOptions.getLayerName();

    }

    public void visible(boolean visible) {
        // The options flag changes at once, but the manager call only happens later on the pool.
        mOptions.visible(visible);

        ThreadPool.getInstance().submit(() -> {

            if (isRemove.get()) {
                return;
            }

            if (visible) {
                getObjectManager().setVisible(mOptions.getLayerName(),
                        mOptions.getID());
            } else {
                getObjectManager().setInvisible(mOptions.getLayerName(),
                        mOptions.getID());
            }

        });
    }


}
