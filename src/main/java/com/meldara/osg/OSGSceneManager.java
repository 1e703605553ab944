/*
 * Exposes a native 3D map and scene engine, loaded from the "zhd3d" library, through the
 * scene-manager methods of BaseSceneManager. The static initData copies bundled assets to local
 * folders and pushes paths, display metrics, device info and every GlobalConfig setting into
 * static native setters. It then queues a cache cleanup through submitDelete. Instance methods
 * forward to native methods, either on the calling thread or wrapped in the base class's
 * submitModify or submitSingle. attachView stores the view and routes its touches to one shared
 * OSGEventListener. updatePosition adds the dAzimuth and dPitch calibration offsets to the heading
 * and pitch it receives.
 */
package com.meldara.osg;

import android.app.ActivityManager;
import android.content.Context;
import android.os.SystemClock;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.osg.bean.GlobalConfig;
import com.meldara.osg.bean.LngLat;
import com.meldara.osg.bean.PointD;
import com.meldara.osg.config.MapConfig;
import com.meldara.osg.util.FileUtil;
import com.meldara.osg.util.ThreadPool;

import java.io.File;
import java.io.IOException;

public class OSGSceneManager extends BaseSceneManager {
    static {
        // Runs once when the class is initialized, so the native methods below are bound before
        // any of them is called. If the library cannot be loaded, class initialization fails with
        // an UnsatisfiedLinkError.
        System.loadLibrary("zhd3d");
    }

    private static final String TAG = "[OSG]";

    private static OSGSceneManager sInstance;

    /**
     * Lazily creates the shared instance with a check, a lock on the class, and a second check
     * inside the lock, so concurrent first calls build only one manager.
     */
    @Deprecated
    public static OSGSceneManager getInstance() {
        if (sInstance == null) {
            synchronized (OSGSceneManager.class) {
                if (sInstance == null) {
                    sInstance = new OSGSceneManager();
                }
            }
        }
        return sInstance;
    }

    /**
     * Must see a usable Context, because its files, cache, resources and ActivityManager all feed
     * the native setters. Apart from the queued cache cleanup, all work runs synchronously on the
     * calling thread.
     */
    public static void initData(@NonNull Context context, GlobalConfig config) throws Exception {
        long start = SystemClock.elapsedRealtime();

        // Stored in the inherited static before anything else, because the path getters below read
        // sGlobalConfig. It also makes initResPath skip its own setup from then on.
        sGlobalConfig = config;

        String pathFiles = context.getFilesDir().getPath();
        context.getPackageResourcePath();
        File externalCacheDir = context.getExternalCacheDir();
        // getExternalCacheDir returns null when shared storage is unavailable, so the internal
        // cache dir is used instead.
        String pathCaches = (externalCacheDir != null ? externalCacheDir : context.getCacheDir()).getAbsolutePath();

        Log.v(TAG, "Caches dir:" + pathCaches);

        //拷贝资源至本地文件
        File resDir = new File(sGlobalConfig.getResPath());
        File fontsDir = new File(sGlobalConfig.getFontPath());
        File languageDir = new File(sGlobalConfig.getLanguageResPath());
        // A failed copy is only printed and initialization carries on, so the native paths below
        // are still set even if some assets were not copied.
        try {
            FileUtil.copyFromAsset(context.getApplicationContext(), "OSGEarth" + File.separator + "Res",
                    resDir.getAbsolutePath());
            FileUtil.copyFromAsset(context.getApplicationContext(), "OSGEarth" + File.separator + "Fonts",
                    fontsDir.getAbsolutePath());
            FileUtil.copyFromAsset(context.getApplicationContext(), "OSGEarth" + File.separator + "Language",
                    languageDir.getAbsolutePath());
        } catch (IOException e) {
            e.printStackTrace();
        }

        // Writes the two drawables as PNG files into the resource folder, so they sit under file
        // names next to the copied assets.
        FileUtil.saveBitmap(context.getApplicationContext(), R.drawable.ic_compass1, sGlobalConfig.getResPath() + File.separator + "ic_compass1.png");
        FileUtil.saveBitmap(context.getApplicationContext(), R.drawable.ic_current, sGlobalConfig.getResPath() + File.separator + "ic_current.png");
        Log.v("ZHD-OSG", sGlobalConfig.getOSGLogPath() + File.separator);
        // Each folder path gets a trailing separator appended before it reaches native code, while
        // the data and cache paths are passed without one.
        _setOSGLogPath(sGlobalConfig.getOSGLogPath() + File.separator, sGlobalConfig.getOSGLogSize());
        _setDataPath(pathFiles);
        _setResPath(sGlobalConfig.getResPath() + File.separator);
        _setCachePath(pathCaches);
        _setFontPath(sGlobalConfig.getFontPath() + File.separator);
        _setLanguageResPath(sGlobalConfig.getLanguageResPath() + File.separator);
        // Passes the screen density in dots per inch taken from the context's display metrics.
        _setDpi(context.getResources().getDisplayMetrics().densityDpi);

        // From here on, each GlobalConfig value is forwarded once to a static native setter. Later
        // instance calls such as setAutoTextColor or setCadBackgroundColorType overwrite the
        // values set here.
        _setTouchSensitivity(sGlobalConfig.getTouchSensitivity());
        _setLanguage(sGlobalConfig.getLanguage());
        _setFontScale(config.getFontScale());
        _setAutoTextColor(config.isAutoFontColor());
        _setSmallFeatureCulling(config.getSmallFeatureCulling());
        _setBackgroundColorType(config.getColorType());
        _setTileMaxGeoCount(config.getTileMaxGeoCount());
        _setCameraMinMaxDistance(config.getCameraMinDistance(), config.getCameraMaxDistance());
        _setNearFarRatio(config.getNearFarRatio());
        _setEnableAxis(config.isDisplayAxis());
        _setShowFrequency(config.isShowFrequency());
        _setEnableCenterBall(config.isEnableCenterBall());
        _setDurationT(config.getDurationT());
        _set3dDurationT(config.get3dDurationT());
        _enable3dSetHeading(config.is3dSetHeading());
        _setGestureMirroringX(config.isGestureMirroringX());
        _setSkyboxType(config.getSkyboxType().getValue());
        _setDefaultSkyDomeName(config.getDefaultSkyDomeTextureName());

        //OSGCAD的初始化
        OSGCADManager.getInstance().init(context);

        // Total device memory in bytes and the number of available processors are passed to native
        // code as device information.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        ActivityManager.MemoryInfo mi = new ActivityManager.MemoryInfo();
        am.getMemoryInfo(mi);
        _setDeviceInfo(mi.totalMem, Runtime.getRuntime().availableProcessors());
        _setDefaultFontName(config.getDefaultFontsName());
        // The initial map position is sent as the x, y and z of the config's init point.
        _setDefaultPos(config.getMapInitPointD().getX(), config.getMapInitPointD().getY(), config.getMapInitPointD().getZ());
        _isZHDActivityFramework(config.isZHDActivityFramework());

        //处理缓存数据
        submitDelete(() -> {
            // The cache check is queued through submitDelete, so initData returns without waiting
            // for it.
            long start1 = System.currentTimeMillis();
            long totalSize = ZHDOSG.getCachesSize();
            Log.v(TAG, "Caches totalSize:" + ZHDOSG.getCachesSize());
            // Cleans only when auto-clean is enabled and the size is strictly above the limit. For
            // example, a size of 600 with a limit of 500 cleans, while 500 against 500 does not.
            if (config.isAutoCleanCaches() && totalSize > config.getMaxCachesSize()) {
                Log.v(TAG, "Caches need to clean caches:" + ZHDOSG.getCachesSize() + " > " + config.getMaxCachesSize());
                ZHDOSG.cleanCaches();
            }
            Log.v(TAG, "Caches clean take time:" + (System.currentTimeMillis() - start1) + " ms");
        });

        // The logged time covers only the synchronous part and excludes the queued cache cleanup.
        long end = SystemClock.elapsedRealtime();
        Log.v(TAG, "OSGSceneManager::initData take time:" + (end - start) + " ms");
    }

    /**
     * Stays null until attachView runs. takeScreenShot and setFPSListener do nothing while it is
     * null.
     */
    protected ZHD3DView mView;

    /**
     * One listener serves the manager's whole life, so touch callbacks and the movable flag set on
     * it carry over when attachView installs it on a view.
     */
    private final OSGEventListener mOnTouchListener = new OSGEventListener();

    /**
     * Flattens points into consecutive x, y, z triples. For example, two points become six
     * doubles, x0 y0 z0 x1 y1 z1. A null array or a null element throws a NullPointerException.
     */
    private double[] toDoubleArray(PointD[] arrayPD) {
        double[] arrayD = new double[arrayPD.length * 3];
        for (int i = 0, index = 0; i < arrayPD.length; i++) {
            arrayD[index++] = arrayPD[i].getX();
            arrayD[index++] = arrayPD[i].getY();
            arrayD[index++] = arrayPD[i].getZ();
        }
        return arrayD;
    }

    @Override
    public void attachView(ZHD3DView view) {
        mView = view;
        // The shared touch listener is installed on each view passed here, replacing whatever
        // touch listener that view had.
        view.setOnTouchListener(mOnTouchListener);
    }

    @Override
    public void setSceneOnMovedListener(ISceneOnMovedListener listener) {
        // Native code reports a move as four doubles. Each report is handed to ThreadPool instead
        // of invoking the listener inside the native callback, and is rebuilt as two PointD values
        // with z set to 0. Passing null clears the native callback.
        if (listener != null) {
            _setSceneOnMovedListener((fromX, fromY, toX, toY) -> ThreadPool.getInstance().submit(() ->
                    listener.onMoved(new PointD(fromX, fromY, 0), new PointD(toX, toY, 0))));
        } else {
            _clearSceneOnMovedListener();
        }
    }

    @Override
    public void moveTo(double x, double y) {
        // The queued task calls the three-argument overload, which queues a second task through
        // submitModify, so the move goes through two submissions.
        submitModify(() -> moveTo(x, y, 0));
    }

    @Override
    public void moveTo(double x, double y, double z) {
        submitModify(() -> _moveTo(x, y, z));
    }

    @Override
    public void moveTo(PointD from, PointD to) {
        // Only x and y of both points reach native code, so their z values are ignored.
        submitModify(() -> _moveTo1(from.getX(), from.getY(), to.getX(), to.getY()));
    }

    @Override
    public void moveTo(double x, double y, double z, float angle) {
        submitModify(() -> _moveTo2(x, y, z, angle));
    }

    @Override
    public void moveTo(double x, double y, double z, float heading, float pitch) {
        submitModify(() -> _moveTo3(x, y, z, heading, pitch));
    }

    @Override
    public void moveToWithDuration(double x, double y, double z, double duration) {
        submitModify(() -> _moveToWithDuration(x, y, z, duration));
    }

    @Override
    public void moveToWithDuration(double x, double y, double z, double fov, double heading, double pitch, double duration) {

    }

    @Override
    public void moveToWithDuration(double x, double y, double z, double fov, double heading, double pitch, double duration, double scale) {

    }

    @Override
    public void moveToWithDuration(double x, double y, double z, double fov, double heading, double pitch, double duration, double scale, double height) {

    }

    /**
     * 显示堆栈环图
     */
    @Override
    public void showStackRing(boolean show, int nMaterialType) {
        // Runs directly on the caller's thread, unlike the moveTo calls, which are queued.
        _showStackRing(show, nMaterialType);
    }

    @Override
    @Deprecated
    public void setStackLine(PointD[] points) {
        _setStackLine(toDoubleArray(points));
    }

    @Override
    public boolean measureVerticalIntersectionPoint(double screenX, double screenY, double[] result) {
        // Native code fills the caller's result array, and the boolean it returns is passed
        // straight back.
        return _measureVerticalIntersectionPoint(screenX, screenY, result);
    }

    @Override
    public void setManipulatorDistance(double distance) {
        // Queued through submitSingle rather than run directly.
        submitSingle(() -> _setManipulatorDistance(distance));
    }

    @Override
    public boolean is3DMode() {
        return _is3DMode();
    }

    @Override
    public void enable3DMode(boolean enable) {
        submitSingle(() -> _enable3DMode(enable));
    }

    @Override
    public void enableCoordSystem(boolean visible) {

    }

    @Override
    public void rotateMap(float angle) {
        // The float angle is widened to the double that the native method takes.
        _rotateMap(angle);
    }

    @Override
    public void rotateMapXYZ(double x, double y, double z) {
        _rotateMapXYZ(x, y, z);
    }

    @Override
    public LngLat screenToLocation(double screenX, double screenY) {
        // The array serves as both input and output. It holds the screen coordinates on entry and
        // the longitude and latitude in slots 0 and 1 after the native call.
        double[] location = new double[] {screenX, screenY};
        _screenToLocation(location);
        return new LngLat(location[0], location[1]);
    }

    @Override
    public void viewPortSave() {
        // Pairs with viewPortPop, which calls the matching native method.
        _viewPortSave();
    }

    @Override
    public void viewPortPop() {
        _viewPortPop();
    }

    @Override
    public double getScale() {
        return _getScale();
    }

    @Override
    public boolean isEnablePan() {
        return _isEnablePan();
    }

    @Override
    public void enablePan(boolean enable) {
        submitSingle(() -> _enablePan(enable));
    }

    @Override
    public void displayDirection(boolean enable) {
        _enableDisplayDirection(enable);
    }

    @Override
    public void enableTetheringCenter(boolean enable) {
        submitSingle(() -> _enableTetheringCenter(enable));
    }

    @Override
    public boolean isTetheringCenter() {
        return _isTetheringCenter();
    }

    @Override
    public void setMapRulerViewPort(int width, int height) {
        _setMapRulerViewPort(width, height);
    }

    @Override
    public void setElevationMode(boolean enable) {
        _setElevationMode(enable);
    }

    @Override
    public boolean isInView(double lon, double lat) {
        return _isInView(lon, lat);
    }

    @Override
    @Deprecated
    public void setMapType(int type, @NonNull String url) {
        // Falls through the deprecated chain with no layers and a maximum level of detail of 22,
        // and the format becomes "all" one step later.
        setMapType(type, url, null, 22);
    }

    @Override
    @Deprecated
    public void setMapType(int type, @NonNull String url, int maxLod) {
        setMapType(type, url, null, maxLod);
    }

    @Override
    @Deprecated
    public void setMapType(int type, @NonNull String url, @Nullable String layers, int maxLod) {
        setMapType(type, url, layers, "all", maxLod);
    }

    @Override
    @Deprecated
    public void setMapType(int type, @NonNull String url, @Nullable String layers, @NonNull String format, int maxLod) {
        // Null layers become an empty string and a null format becomes "all", so this path never
        // hands native code a null string for them.
        if (null == layers)
            layers = "";
        if (null == format)
            format = "all";
        _setMapType(type, url, layers, format, maxLod);
    }

    @Override
    @Deprecated
    public void setMapType(int type, @NonNull String url, @Nullable String key, @Nullable String layers, @NonNull String format, int maxLod) {
        // The key is normalized the same way, and the call goes to the native variant that also
        // accepts the key.
        if (null == key)
            key = "";
        if (null == layers)
            layers = "";
        if (null == format)
            format = "all";
        _setMapTypeWithAuth(type, url, key, layers, format, maxLod);
    }

    @Override
    public void setMapConfig(MapConfig... mapConfig) {
        // Joins each config's toString with newlines, so two configs give "A\nB" and no configs
        // give an empty string. The result is sent as the url of map type 98, with empty layers,
        // format "all" and a maximum level of detail of 22.
        StringBuilder configs = new StringBuilder();
        for (MapConfig config : mapConfig) {
            if (configs.length() > 0) {
                configs.append("\n");
            }
            configs.append(config.toString());
        }
        _setMapType(98, configs.toString(), "", "all", 22);
    }

    @Override
    public void setPointType(int type) {
        _setPointType(type);
    }

    @Override
    public void setAutoTextColor(boolean enable) {
        _setAutoTextColor(enable);
    }

    @Override
    public void setCadBackgroundColorType(int type) {
        // Reuses the static native setter that initData fed from config.getColorType(), so this
        // call replaces that value.
        _setBackgroundColorType(type);
    }

    @Override
    public boolean isInit() {
        return _isInit();
    }

    @Override
    public void release() {
        // Releases through the instance's native method, while releaseLib releases only the
        // OSGCADManager initialized in initData.
        _release();
    }

    @Override
    public void releaseLib() {
        OSGCADManager.getInstance().release();
    }

    /**
     * Acts only while no GlobalConfig has been stored. In that case it copies the Res assets into
     * files/Res and sets that folder as the resource path, whether or not the copy succeeded.
     */
    public void initResPath(Context context) {
        if (sGlobalConfig == null) {
            String path = new File(context.getFilesDir().getPath(), "Res").getPath();
            File resDir = new File(path);
            //拷贝资源至本地文件
            try {
                FileUtil.copyFromAsset(context.getApplicationContext(), "OSGEarth" + File.separator + "Res",
                        resDir.getAbsolutePath());
            } catch (IOException e) {
                e.printStackTrace();
            }
            _setResPath(path + File.separator);
        }
    }

    @Override
    public void pitchCalibration(float pitch) {
        // Only stored here. It is added to the pitch in the six-argument updatePosition and not to
        // any moveTo.
        dPitch = pitch;
    }

    @Override
    public void azimuthCalibration(float azimuth) {
        // Only stored here. It is added to every heading passed through updatePosition, so an
        // angle of 90 with an offset of -2.5 reaches native code as 87.5.
        dAzimuth = azimuth;
    }

    /**
     * Synchronized on the manager, so concurrent requests reach the renderer one at a time.
     * Without an attached view the listener is never called.
     */
    @Override
    public synchronized void takeScreenShot(IMapScreenShotListener listener) {
        if (mView != null) {
            mView.getRender().takeScreenShot(listener);
        }
    }

    @Override
    public void setCameraMinMaxPitch(double minPitch, double maxPitch) {
        _setCameraMinMaxPitch(minPitch, maxPitch);
    }

    @Override
    public void setTouchEventListener(OSGEventListener.TouchEventListener listener) {
        // Stored on the shared touch listener, so it takes effect whether it is set before or
        // after attachView.
        mOnTouchListener.setTouchEventListener(listener);
    }

    @Override
    public void setFPSListener(OSGFPSListener listener) {
        // Applied only to the renderer of the view attached at that moment. A listener set before
        // attachView is dropped, and a later attachView does not reapply it.
        if (mView != null)
            mView.getRender().setFPSListener(listener);
    }

    @Override
    public void updatePosition(double x, double y, double z, float angle) {
        // Delegates without animation.
        updatePosition(x, y, z, angle, false);
    }

    @Override
    public void updatePosition(double x, double y, double z, float angle, boolean anim) {
        _updateCurrentPosition(x, y, z, angle + dAzimuth, anim);
    }

    @Override
    public void updatePosition(double x, double y, double z, float angle1, float angle2, boolean anim) {
        // Both calibration offsets apply here. The heading gets dAzimuth and the pitch gets dPitch
        // before the native call.
        _updateCurrentPosition(x, y, z, angle1 + dAzimuth, angle2 + dPitch, anim);
    }

    @Override
    public void clearPosition() {
        _clearPosition();
    }

    @Override
    public double getHeading() {
        return _getHeading();
    }

    @Override
    public double getPitch() {
        return _getPitch();
    }

    @Override
    public void setSkyType(int type, String extend) {
        // Queued through submitModify, like the moveTo calls.
        submitModify(() -> _changeSky(type, extend));
    }

    @Override
    public void setCoordSystem(@NonNull String epsg, @NonNull String unit) {
        // Both string overloads use native type 1, and the single-argument overload passes an
        // empty unit.
        _setCoordSystemWithDam(epsg, unit, 1);
    }

    @Override
    public void setCoordSystem(@NonNull String epsg) {
        _setCoordSystemWithDam(epsg, "", 1);
    }

    @Override
    public void setCoordType(int type) {
        _setCoordType(type);
    }

    @Override
    public void setCoordSystem(PointD master, PointD contrast) {
        _setCoordSystem(master.getX(), master.getY(), master.getZ(), contrast.getX(), contrast.getY(), contrast.getZ());
    }

    @Override
    public void setReferencePoint(PointD master, PointD contrast) {
        // Passes the same arguments to the same native method as setCoordSystem(PointD, PointD),
        // so the two calls behave identically.
        _setCoordSystem(master.getX(), master.getY(), master.getZ(), contrast.getX(), contrast.getY(), contrast.getZ());
    }

    @Override
    public void home() {
        submitSingle(() -> _home());
    }

    @Override
    public void home(PointD maxPoint, PointD minPoint) {
        // Only x and y of each corner are used, passed maximum first and then minimum.
        submitSingle(() -> _home(maxPoint.getX(), maxPoint.getY(), minPoint.getX(), minPoint.getY()));
    }

    @Override
    public void home(int level) {
        submitSingle(() -> _home(level));
    }

    @Override
    public void home(String path, int relativeType, float delta) {
        submitSingle(() -> _home(path, relativeType, delta));
    }

    @Override
    public void zoomOut() {
        // Zooming runs directly on the caller's thread and is not queued.
        _zoomOut();
    }

    @Override
    public void zoomIn() {
        _zoomIn();
    }

    /**
     * The static natives are the setters that initData can call without an instance. The others
     * are invoked through a manager instance.
     */
    private native void _home();
    private native void _home(double maxX, double maxY, double minX, double mixY);
    private native void _home(int level);
    private native void _home(String url, int lodChange, float delta);
    private native void _changeSky(int type, String extend);
    private native void _moveTo(double x, double y, double z);
    private native void _moveTo1(double x, double y, double x2, double y2);
    private native void _moveTo2(double x, double y, double z, float angle);
    private native void _moveTo3(double x, double y, double z, float heading, float pitch);
    private native void _moveToWithDuration(double x, double y, double z, double duration);
    private native void _showStackRing(boolean show, int nMaterialType);
    private native void _setStackLine(double[] points);
    private native boolean _measureVerticalIntersectionPoint(double screenX, double screenY, double[] result);
    private native void _setManipulatorDistance(double distance);
    private native boolean _is3DMode();
    private native void _enable3DMode(boolean enable);
    private native void _rotateMap(double index);
    private native void _rotateMapXYZ(double x, double y, double z);
    private native void _zoomIn();
    private native void _screenToLocation(double[] location);
    private native void _zoomOut();
    private native void _viewPortSave();
    private native void _viewPortPop();
    private native double _getScale();
    private native boolean _isEnablePan();
    private native void _enablePan(boolean enable);
    private native boolean _isTetheringCenter();
    private native void _enableTetheringCenter(boolean enable);
    private native void _enableDisplayDirection(boolean enable);
    private native void _setMapRulerViewPort(int nWindowWidth,int nWindowHeight);
    private native void _setElevationMode(boolean enable);
    private native boolean _isInView(double lon, double lat);
    private static native void _setResPath(String path);
    private static native void _setDataPath(String path);
    private static native void _setCachePath(String path);
    private static native void _setFontPath(String path);
    private static native void _setLanguageResPath(String path);
    private static native void _setOSGLogPath(String path, int nDay);
    private native void _setMapType(int mapType, String url, String layers, String format, int maxlod);
    private native void _setMapTypeWithAuth(int mapType, String url, String key, String layers, String format, int maxlod);
    private native void _setPointType(int type);
    private native void _setCoordSystemWithDam(String epsg, String unit, int type);
    private native void _setCoordSystem(double x1, double y1, double z1, double x2, double y2, double z2);
    private native void _setCoordType(int coordType);
    private static native void _setBackgroundColorType(int colorType);
    private native void _setSceneOnMovedListener(ICommonCallbackDouble4 commonCallbackDouble4);
    private native void _clearSceneOnMovedListener();
    private static native void _setDpi(int dpi);
    private static native void _setAutoTextColor(boolean enable);
    private native boolean _isInit();
    private native void _release();
    private native void _setCameraMinMaxPitch(double minPitch, double maxPitch);
    private native void _updateCurrentPosition(double x, double y, double z, float heading, float pitch, boolean anim);
    private native void _updateCurrentPosition(double x, double y, double z, float heading, boolean anim);
    private native void _clearPosition();
    private native double _getHeading();
    private native double _getPitch();
    private static native void _setDeviceInfo(long mem, int cpuCores);
    private static native void _setShowFrequency(boolean freq);
    private static native void _setNearFarRatio(double ratio);
    private static native void _setDurationT(double durationT);
    private static native void _set3dDurationT(double durationT);
    private static native void _enable3dSetHeading(boolean useSetHeading);
    private static native void _setSkyboxType(int type);
    private static native void _setDefaultSkyDomeName(String defaultName);
    private static native void _setTileMaxGeoCount(int maxCount);
    private static native void _setDefaultPos(double a, double b, double c);
    private static native void _setFontScale(double fontScale);
    private static native void _setGestureMirroringX(boolean isGestureMirroringX);
    private static native void _setSmallFeatureCulling(int bSmallFeatureCulling);
    private static native void _setDefaultFontName(String name);
    private static native void _setCameraMinMaxDistance(double min, double max);
    private static native void _setLanguage(String language);
    private static native void _setEnableAxis(boolean enable);
    private static native void _setEnableCenterBall(boolean visible);
    private static native void _setTouchSensitivity(double sensitivity);
    private static native void _isZHDActivityFramework(boolean isZHDActivityFramework);
    private native void _setDefaultCubeFaces(String top, String bottom, String left, String right, String front, String back);
    private native void _setChangeScene(int status);

    /**
     * Calibration offsets that start at 0, so headings and pitches pass through unchanged until
     * pitchCalibration or azimuthCalibration sets them.
     */
    private float dAzimuth = 0, dPitch = 0;
    @Override
    public void setMovable(boolean movable) {
        // Stored on the shared touch listener, so it applies to whichever view it is attached to.
        mOnTouchListener.setMovable(movable);
    }

    @Override
    public void changeScene(int status) {
        // Forwards the status straight to native code on the caller's thread.
        _setChangeScene(status);
    }
}
