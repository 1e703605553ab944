/*
 * Supplies a default body for each scene-manager interface method it overrides: the void ones do
 * nothing and the rest return null, false or 0, so a subclass overrides only what its native view
 * supports. It also holds one static GlobalConfig shared by every manager instance, plus three
 * dispatch helpers that read it on each call. When threading is enabled, a task goes to the
 * matching ThreadPool queue (delete, single or modify); otherwise it runs at once on the calling
 * thread. HUDSceneManager routes its scene-changing native calls through submitSingle and
 * submitModify.
 */
package com.meldara.osg;

import android.os.Looper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.osg.bean.GlobalConfig;
import com.meldara.osg.bean.LngLat;
import com.meldara.osg.bean.PointD;
import com.meldara.osg.config.MapConfig;
import com.meldara.osg.util.ThreadPool;

abstract public class BaseSceneManager implements IZHD3DSceneManager {

    /**
     * Static, so all manager instances share one config. It stays null until something assigns it.
     */
    protected static GlobalConfig sGlobalConfig;

    /**
     * Returns the shared config, which may still be null before it has been set.
     */
    public static GlobalConfig getGlobalConfig() {
        return sGlobalConfig;
    }

    /**
     * Static and, unlike submitSingle and submitModify, reads sGlobalConfig with no null check, so
     * the config must be assigned before this is called. With threading off, the runnable has
     * finished by the time this returns.
     */
    public static void submitDelete(Runnable run) {
        if (sGlobalConfig.isUseThread()) {
            ThreadPool.getInstance().submitDeleteTask(run);
        } else {
            run.run();
        }
    }

    /**
     * True only on the thread that owns the main Looper. A background thread with no Looper gets
     * null from myLooper and so false.
     */
    public boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Runs the task inline when no config is set or threading is disabled. In that case the caller
     * blocks until the task finishes, even on the main thread.
     */
    public void submitSingle(Runnable run) {
        if (sGlobalConfig != null && sGlobalConfig.isUseThread()) {
            ThreadPool.getInstance().submitSingleTask(run);
        } else {
            run.run();
        }
    }

    /**
     * Same null and threading fallback as submitSingle, but uses ThreadPool's modify queue.
     * HUDSceneManager sends camera moves, home and sky changes here.
     */
    public void submitModify(Runnable run) {
        if (sGlobalConfig != null && sGlobalConfig.isUseThread()) {
            ThreadPool.getInstance().submitModifyTask(run);
        } else {
            run.run();
        }
    }

    /**
     * No-op defaults. HUDSceneManager overrides release with a native call and leaves releaseLib
     * empty.
     */
    @Override
    public void release() {

    }

    @Override
    public void releaseLib() {

    }

    /**
     * Default returns null, so callers must handle a missing location when a subclass does not
     * override this.
     */
    @Override
    public LngLat screenToLocation(double x, double y) {
        return null;
    }

    @Override
    public boolean isInView(double x, double y) {
        return false;
    }

    /**
     * The zero defaults from getScale, getPitch and getHeading cannot be told apart from a real
     * zero reading.
     */
    @Override
    public double getScale() {
        return 0;
    }

    @Override
    public void moveTo(double x, double y) {

    }

    @Override
    public void moveTo(PointD p1, PointD p2) {

    }

    @Override
    public void updatePosition(double x, double y, double z, float heading, boolean animated) {

    }

    @Override
    public void updatePosition(double x, double y, double z, float heading) {

    }

    @Override
    public void updatePosition(double x, double y, double z, float heading, float pitch, boolean animated) {

    }

    @Override
    public void zoomIn() {

    }

    @Override
    public void zoomOut() {

    }

    @Override
    public void azimuthCalibration(float angle) {

    }

    @Override
    public void pitchCalibration(float angle) {

    }

    @Override
    public void rotateMap(float angle) {

    }

    @Override
    public void rotateMapXYZ(double x, double y, double z) {

    }

    @Override
    public void home(int texture_id) {

    }

    @Override
    public void home(PointD lb, PointD rt) {

    }

    @Override
    public void attachView(ZHD3DView view) {

    }

    @Override
    public void setAutoTextColor(boolean autoTextColor) {

    }

    @Override
    public void changeScene(int type) {

    }

    @Override
    public void setMovable(boolean movable) {

    }

    @Override
    public void displayDirection(boolean enable) {

    }

    @Override
    public void setManipulatorDistance(double radius) {

    }

    @Override
    public void setElevationMode(boolean enable) {

    }

    @Override
    public void setCameraMinMaxPitch(double min, double max) {

    }

    @Override
    public void setCameraMinMaxDistance(double min, double max) {

    }

    @Override
    public void setTouchEventListener(OSGEventListener.TouchEventListener touchEventListener) {

    }

    @Override
    public void setSkyType(int sky_type, String url) {

    }

    @Override
    public void setSkyType(int sky_type, String url, double heading, double pitch) {

    }

    @Override
    public void setSceneOnMovedListener(ISceneOnMovedListener listener) {

    }

    @Override
    public void setMapType(int type, @NonNull String maptypeStr) {

    }

    @Override
    public void setMapType(int type, @NonNull String maptypeStr, int index_map) {

    }

    @Override
    public void setMapType(int type, @NonNull String maptypeStr, @Nullable String token, int index_map) {

    }

    @Override
    public void setMapType(int type, @NonNull String maptypeStr, @Nullable String token, @NonNull String version, int index_map) {

    }

    @Override
    public void setMapType(int type, @NonNull String maptypeStr, @Nullable String token, @Nullable String apiKey, @NonNull String version, int index_map) {

    }

    @Override
    public void setMapConfig(MapConfig... configs) {

    }

    @Override
    public void setCoordSystem(PointD p1, PointD p2) {

    }

    @Override
    public void setCoordSystem(@NonNull String coordSystem) {

    }

    @Override
    public void setCoordSystem(@NonNull String fromDecade, @NonNull String toDecade) {

    }

    @Override
    public void setMapRulerViewPort(int width, int height) {

    }

    @Override
    public void setPointType(int stacking) {

    }

    @Override
    public void setCoordType(int coordType) {

    }

    @Override
    public void setStackLine(PointD[] pointD) {

    }

    @Override
    public void setReferencePoint(PointD origin, PointD keyPoint) {

    }

    @Override
    public void setTexturePickListener(ITexturePickListener listener) {

    }

    @Override
    public void setViewPoint(double x, double y, double z) {

    }

    @Override
    public void clearPosition() {

    }

    @Override
    public double getPitch() {
        return 0;
    }

    @Override
    public double getHeading() {
        return 0;
    }

    /**
     * Default reports 2D mode, and enable3DMode below ignores its argument unless overridden.
     */
    @Override
    public boolean is3DMode() {
        return false;
    }

    @Override
    public void enable3DMode(boolean is3DMode) {

    }

    @Override
    public void setCadBackgroundColorType(int colorType) {

    }

    @Override
    public void takeScreenShot(IMapScreenShotListener listener) {

    }

    /**
     * Default returns false and leaves dArr untouched. HUDSceneManager overrides it to pass dArr
     * to its native call.
     */
    @Override
    public boolean measureVerticalIntersectionPoint(double x, double y, double[] dArr) {
        return false;
    }

    @Override
    public void viewPortSave() {

    }

    @Override
    public void viewPortPop() {

    }

    @Override
    public void showStackRing(boolean isShow, int level) {

    }
}
