/*
 * Process-wide singleton wrapping the native CAD library: it opens, closes and cancels CAD file
 * loads by id and manages the library's init and release lifecycle. init must run before files are
 * opened. release queues the native teardown on a background task, and the two share mIsInit and
 * mReleasePending under the instance lock so a new init can absorb a pending release. Most public
 * methods pass their arguments straight to a native counterpart.
 */
package com.meldara.osg;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.osg.entity.CadFile;
import com.meldara.osg.entity.CadFileOptions;
import com.meldara.osg.util.ThreadPool;

/**
 * @description CAD解析管理类
 */
public class OSGCADManager {

    static {
        // Loads the native library when the class is first initialized, before any native method
        // here can be called.
        System.loadLibrary("zhd3d");
    }

    private static OSGCADManager sInstance;

    /**
     * Lazily creates the single instance, checking once without the lock and again inside it so
     * concurrent first callers share one object.
     */
    public static OSGCADManager getInstance() {
        if (sInstance == null) {
            synchronized (OSGCADManager.class) {
                if (sInstance == null) {
                    sInstance = new OSGCADManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * True between an init and the next release; init does nothing while it is set, so repeated
     * init calls start the native library once.
     */
    private boolean mIsInit = false;

    /**
     * Set by release and cleared by whichever runs first, the queued task or init, so several
     * release calls before the task runs still give one _releaseCad.
     */
    private boolean mReleasePending = false;

    public synchronized void init(Context context) {
        if (!mIsInit) {
            // Runs the queued release here, before _initCad, so the native teardown cannot land
            // after the new start; the queued task then finds the flag cleared and does nothing.
            // Example: release followed at once by init runs _releaseCad then _initCad, in that
            // order.
            if (mReleasePending) {
                mReleasePending = false;
                _releaseCad();
            }
            // Resource paths are set up through the scene manager before the native CAD init.
            OSGSceneManager.getInstance().initResPath(context);
            mIsInit = true;
            _initCad();
        }
    }

    /**
     * 初始化CAD数据，但不立即渲染
     *
     * @param options CAD文件信息
     * @return 渲染对象
     */
    @Nullable
    public CadFile initCadFileNoDraw(CadFileOptions options) {
        // The CadFile wrapper is built first and returned only if the native open succeeds; on
        // failure the caller gets null.
        CadFile cad = new CadFile(options, false);
        // Every load setting, including the nine translate, rotate and scale values, is read from
        // options and its transform options and passed through openCADFile.
        boolean ret = openCADFile(
                options.getID(),
                options.getPath(),
                options.getLayerName(),
                options.getUnitScale(),
                options.isUcsSwitch(),
                options.getUcsName(),
                options.isDisplayHatch(),
                options.tranformOptions().isEnable(),
                options.tranformOptions().getDx(),
                options.tranformOptions().getDy(),
                options.tranformOptions().getDz(),
                options.tranformOptions().getRx(),
                options.tranformOptions().getRy(),
                options.tranformOptions().getRz(),
                options.tranformOptions().getSx(),
                options.tranformOptions().getSy(),
                options.tranformOptions().getSz(),
                options.isCanSelect()
        );
        return ret ? cad : null;
    }

    public void releaseCadFileNoDraw(CadFile cad) {
        // Only the native file with the wrapper's id is closed.
        closeCadFile(cad.getID());
    }

    /**
     * 释放CAD库资源，慎用
     */
    public void release() {
        // The native release is queued on ThreadPool and runs later, unless init runs it first.
        // The flag is cleared at once, so init can call _initCad again.
        synchronized (this) {
            mReleasePending = true;
            mIsInit = false;
        }
        ThreadPool.getInstance().submitSingleTask(() -> {
            synchronized (this) {
                if (mReleasePending) {
                    mReleasePending = false;
                    _releaseCad();
                }
            }
        });
    }

    /**
     * 加载CAD文件
     *
     * @param id         渲染对象id
     * @param path       文件路径
     * @param layer      渲染图层
     * @param units      单位（区别于屏幕渲染时用的unit）
     * @param switchUCS  是否使用指定ucs坐标系
     * @param ucsName    指定ucs坐标系
     * @param showHatch  是否显示填充
     * @param isTransform   是否启用位移
     * @param dx         x平移
     * @param dy         y平移
     * @param dz         z平移
     * @param rx         x旋转
     * @param ry         y旋转
     * @param rz         z旋转
     * @param sx         x缩放
     * @param sy         y缩放
     * @param sz         z缩放
     * @param isCanSelect 是否可选择
     * @return 是否加载成功
     */
    public boolean openCADFile(int id,
                               @NonNull String path,
                               @NonNull String layer,
                               double units,
                               boolean switchUCS,
                               @NonNull String ucsName,
                               boolean showHatch,
                               boolean isTransform,
                               double dx,
                               double dy,
                               double dz,
                               double rx,
                               double ry,
                               double rz,
                               double sx,
                               double sy,
                               double sz,
                               boolean isCanSelect) {
        // Pass-through to the native loader; the boolean result is its success flag.
        return _openCADFile(id,
                path,
                layer,
                units,
                switchUCS,
                ucsName,
                showHatch,
                isTransform,
                dx, dy, dz,
                rx, ry, rz,
                sx, sy, sz,
                isCanSelect);
    }

    public void closeCadFile(int id) {
        _closeCadFile(id);
    }

    public void closeAllCadFile() {
        _closeAllCadFile();
    }

    public void cancelLoad() {
        _cancelLoad();
    }

    private native boolean _openCADFile(int id,
                                        @NonNull String path,
                                        @NonNull String layer,
                                        double units,
                                        boolean switchUCS,
                                        @NonNull String ucsName,
                                        boolean showHatch,
                                        boolean isTransform,
                                        double dx,
                                        double dy,
                                        double dz,
                                        double rx,
                                        double ry,
                                        double rz,
                                        double sx,
                                        double sy,
                                        double sz,
                                        boolean isCanSelect);

    private native void _closeCadFile(int id);

    private native void _closeAllCadFile();

    private native void _cancelLoad();

    private native void _initCad();

    private native void _releaseCad();

    private native String _getCadVersion();
}
