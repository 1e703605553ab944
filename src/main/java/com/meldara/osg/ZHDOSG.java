/*
 * Holds process-wide state: the context passed to init and the cache directory chosen there. init
 * must run first. It fills any empty resource, font, language and log path in the config with a
 * default under the app's storage, sets the thread pool's log switch, then initialises the scene
 * and object managers with that config. The cache helpers work on the directory chosen in init.
 */
package com.meldara.osg;

import android.content.Context;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import com.meldara.osg.bean.GlobalConfig;
import com.meldara.osg.util.FileUtil;
import com.meldara.osg.util.ThreadPool;

import java.io.File;

public class ZHDOSG {
    private static Context mContext;
    private static String sCachesDir;

    /**
     * 清理OSG系统层面的缓存 需要在非主线程中执行
     */
    public static void cleanCaches(){
        // Does not check the calling thread itself. Per its doc it must still run off the main
        // thread.
        FileUtil.deleteFolder(sCachesDir);
    }

    public static Context getApplicationContext() {
        return mContext.getApplicationContext();
    }

    /**
     * 获取缓存大小 不能在主线程中执行，文件较多可能会耗时很久
     */
    public static long getCachesSize(){
        // Throws NetworkOnMainThreadException when called on the main looper, used here as a
        // main-thread guard.
        if(Looper.myLooper() == Looper.getMainLooper()) throw new NetworkOnMainThreadException();
        return  FileUtil.getFolderSize(new File(sCachesDir));
    }

    public static Context getContext() {
        return mContext;
    }

    /**
     * 初始化信息
     * @param context 上下文
     * @param config 全局配置 不可为空
     */
    public static void init(Context context, GlobalConfig config) throws Exception {
        mContext = context;
        String filesPath = mContext.getFilesDir().getPath();
        // A null or empty path is replaced and a non-empty one is kept. For example, files dir
        // /data/x/files gives the resource path /data/x/files/Res.
        if(config.getResPath()==null || config.getResPath().equals(""))
            config.setResPath(new File(filesPath,"Res").getPath());
        if(config.getFontPath()==null || config.getFontPath().equals(""))
            config.setFontPath(new File(filesPath,"Fonts").getPath());
        if(config.getLanguageResPath()==null || config.getLanguageResPath().equals(""))
            config.setLanguageResPath(new File(filesPath,"Language").getPath());
        // Unlike the other three defaults, the log path comes from the external files dir named
        // osgLog.
        if(config.getOSGLogPath()==null || config.getOSGLogPath().equals(""))
            config.setOSGLogPath((mContext.getExternalFilesDir("osgLog")).getAbsolutePath());
        ThreadPool.getInstance().setLogSwitch(config.isUseLog());
        File externalCacheDir = mContext.getExternalCacheDir();
        // Prefers the external cache dir and falls back to the internal cache dir when external is
        // null.
        sCachesDir = (externalCacheDir != null ? externalCacheDir : mContext.getCacheDir()).getAbsolutePath();
        // The scene manager gets the application context, while the object manager gets the
        // context as passed.
        OSGSceneManager.initData(context.getApplicationContext(), config);
        OSGObjectManager.initData(context, config);
    }
}
