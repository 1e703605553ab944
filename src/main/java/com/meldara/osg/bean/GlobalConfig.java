/*
 * Mutable settings handed to ZHDOSG.init and then read by the scene and object managers. Every
 * field has a default and a plain getter and setter with no validation, so any value, including a
 * negative number or null, is stored as given. The four path fields start empty. ZHDOSG.init
 * replaces an empty or null one with a default under the app's directories before the managers see
 * the config, so a path set beforehand is kept.
 */
package com.meldara.osg.bean;

/**
 * 全局配置信息
 */
public class GlobalConfig {
    /**
     * Defaults to 1, and setFontScale stores any double, including zero or a negative number.
     */
    private double mFontScale = 1;
    private boolean isAutoFontColor =true;
    /**
     * smallFeatureCulling defaults to 20. colorType defaults to 0, the DARK_COLOR value of
     * BackgroundColorType.
     */
    private int smallFeatureCulling = 20;
    private int colorType = 0;
    private boolean mIsUseThread = false;
    /**
     * ZHDOSG.init copies this into the thread pool's log switch, and ZHD3DView gates its attach
     * and detach log lines on isUseLog of the scene manager's global config.
     */
    private boolean mIsUseLog = false;
    private String mLanguage = "zh";
    private int mTileMaxGeoCount = 1500;
    /**
     * Empty by default. ZHDOSG.init turns an empty or null value into the Res folder under the
     * app's files dir.
     */
    private String mResPath = "";
    /**
     * Same rule as the resource path, defaulting to a Fonts folder under the files dir.
     */
    private String mFontPath = "";
    /**
     * Same rule, but the default is the absolute path of the external files dir named osgLog.
     */
    private String mOSGLogPath = "";
    private int mOSGLogSize = 10;
    /**
     * Same rule, defaulting to a Language folder under the files dir.
     */
    private String mLanguageResPath = "";
    private String mDefaultFontsName = "simsun.ttc";
    private boolean mIsZHDActivityFramework = false;


    private boolean mAutoCleanCaches = false;
    /**
     * 2000000000 is close to the int maximum of 2147483647. The long type leaves room for larger
     * limits.
     */
    private long mMaxCachesSize = 2000000000;
    private double mCameraMinDistance = 1.2;
    /**
     * Double.MAX_VALUE leaves no practical upper limit by default, against a minimum of 1.2.
     */
    private double mCameraMaxDistance = Double.MAX_VALUE;


    /**
     * The float literal is widened to double, so the stored value is about 0.0010000000474974513,
     * not exactly 0.001.
     */
    private double mNearFarRatio = 0.001f;
    private SkyboxType mSkyboxType = SkyboxType.EMPTY;
    private String mDefaultSkyDomeTextureName = "sky.png";
    /**
     * Six file names in a fixed order. The setter keeps the given array and the getter returns the
     * held array, so a caller who edits that array changes this config too.
     */
    private String[] mDefaultSphereCubeTextureName = new String[]{"north.png","east.png","south.png","west.png","down.png","up.png"};

    private boolean mShowFrequency = false;

    private boolean mDisplayAxis = true;
    /**
     * Both durations default to 0.5: this one and the 3d one below, which have separate setters.
     */
    private double mDurationT = 0.5;
    private double m3dDurationT = 0.5;

    private boolean mCenterBall = false;
    private boolean m3dHeading = true;
    private boolean mGestureMirroringX = false;
    private double mTouchSensitivity = 1.0;
    /**
     * The default start point is x 116.3881, y 39.9075, z 0. It is one shared object, and PointD
     * has setters, so edits through getMapInitPointD change this default in place.
     */
    private PointD mPointD=new PointD(116.3881,39.9075,0);

    /**
     * Sets the flag that is3dSetHeading reads, which defaults to true.
     */
    public void enable3dSetHeading(boolean m3dHeading) {
        this.m3dHeading = m3dHeading;
    }

    public double get3dDurationT() {
        return m3dDurationT;
    }

    public double getCameraMaxDistance() {
        return mCameraMaxDistance;
    }

    public double getCameraMinDistance() {
        return mCameraMinDistance;
    }

    public int getColorType() {
        return colorType;
    }

    public String getDefaultFontsName() {
        return mDefaultFontsName;
    }

    public String getDefaultSkyDomeTextureName() {
        return mDefaultSkyDomeTextureName;
    }

    public String[] getDefaultSphereCubeTextureName() {
        return mDefaultSphereCubeTextureName;
    }

    public double getDurationT() {
        return mDurationT;
    }

    public String getFontPath() {
        return mFontPath;
    }

    public double getFontScale() {
        return mFontScale;
    }

    public String getLanguage() {
        return mLanguage;
    }

    public String getLanguageResPath() {
        return mLanguageResPath;
    }

    public PointD getMapInitPointD() {
        return mPointD;
    }

    public long getMaxCachesSize() {
        return mMaxCachesSize;
    }


    public double getNearFarRatio() {
        return mNearFarRatio;
    }

    public String getOSGLogPath() {
        return mOSGLogPath;
    }

    public int getOSGLogSize() {
        return mOSGLogSize;
    }

    public String getResPath() {
        return mResPath;
    }


    public SkyboxType getSkyboxType() {
        return mSkyboxType;
    }

    public int getSmallFeatureCulling() {
        return smallFeatureCulling;
    }

    public int getTileMaxGeoCount() {
        return mTileMaxGeoCount;
    }

    public double getTouchSensitivity() {
        return mTouchSensitivity;
    }

    public boolean is3dSetHeading() {
        return m3dHeading;
    }


    public boolean isAutoCleanCaches() {
        return mAutoCleanCaches;
    }

    public boolean isAutoFontColor() {
        return isAutoFontColor;
    }

    public boolean isDisplayAxis() {
        return mDisplayAxis;
    }

    public boolean isEnableCenterBall() {
        return mCenterBall;
    }

    public boolean isGestureMirroringX() {
        return mGestureMirroringX;
    }

    public boolean isShowFrequency() {
        return mShowFrequency;
    }

    public boolean isUseLog() {
        return mIsUseLog;
    }

    public boolean isUseThread() {
        return mIsUseThread;
    }

    public boolean isZHDActivityFramework() {
        return mIsZHDActivityFramework;
    }

    public void set3dDurationT(double dt) {
        this.m3dDurationT = dt;
    }

    public void setAutoCleanCaches(boolean autoCleanCaches) {
        mAutoCleanCaches = autoCleanCaches;
    }

    public void setAutoFontColor(boolean autoFontColor) {
        isAutoFontColor = autoFontColor;
    }

    public void setCameraMaxDistance(double cameraMaxDistance) {
        mCameraMaxDistance = cameraMaxDistance;
    }

    public void setCameraMinDistance(double cameraMinDistance) {
        mCameraMinDistance = cameraMinDistance;
    }

    /**
     * 设置颜色类型
     */
    public void setColorType(@BackgroundColorType int colorType) {
        this.colorType = colorType;
    }

    public void setDefaultFontsName(String defaultFontsName) {
        mDefaultFontsName = defaultFontsName;
    }

    public void setDefaultSkyDomeTextureName(String defaultSkyDomeTextureName) {
        mDefaultSkyDomeTextureName = defaultSkyDomeTextureName;
    }

    public void setDefaultSphereCubeTextureName(String[] defaultSphereCubeTextureName) {
        // Stores the given array itself, with no check on its length or for null.
        mDefaultSphereCubeTextureName = defaultSphereCubeTextureName;
    }

    public void setDisplayAxis(boolean displayAxis) {
        mDisplayAxis = displayAxis;
    }

    public void setDurationT(double durationT) {
        mDurationT = durationT;
    }
    public void setEnableCenterBall(boolean centerBall) {
        mCenterBall = centerBall;
    }

    public void setFontPath(String fontPath) {
        mFontPath = fontPath;
    }

    public void setFontScale(double mFontScale) {
        this.mFontScale = mFontScale;
    }

    public void setGestureMirroringX(boolean gestureMirroringX) {
        mGestureMirroringX = gestureMirroringX;
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }

    public void setLanguageResPath(String languageResPath) {
        mLanguageResPath = languageResPath;
    }

    /**
     * Stores the reference, so later changes to the passed PointD show through getMapInitPointD.
     */
    public void setMapInitPointD(PointD mPointD) {
        this.mPointD = mPointD;
    }

    public void setMaxCachesSize(long maxCachesSize) {
        mMaxCachesSize = maxCachesSize;
    }

    public void setNearFarRatio(double nearFarRatio) {
        mNearFarRatio = nearFarRatio;
    }

    public void setOSGLogPath(String OSGLogPath) {
        mOSGLogPath = OSGLogPath;
    }

    public void setOSGLogSize(int OSGLogSize) {
        mOSGLogSize = OSGLogSize;
    }

    public void setResPath(String resPath) {
        mResPath = resPath;
    }

    public void setShowFrequency(boolean showFrequency) {
        mShowFrequency = showFrequency;
    }

    public void setSkyboxType(SkyboxType skyboxType) {
        mSkyboxType = skyboxType;
    }

    public void setSmallFeatureCulling(int smallFeatureCulling) {
        this.smallFeatureCulling = smallFeatureCulling;
    }


    public void setTileMaxGeoCount(int tileMaxGeoCount) {
        mTileMaxGeoCount = tileMaxGeoCount;
    }

    public void setTouchSensitivity(double sensitivity){
        this.mTouchSensitivity = sensitivity;
    }

    public void setUseLog(boolean useLog) {
        mIsUseLog = useLog;
    }


    public void setUseThread(boolean useThread) {
        mIsUseThread = useThread;
    }

    public void setZHDActivityFramework(boolean ZHDActivityFramework) {
        mIsZHDActivityFramework = ZHDActivityFramework;
    }
}
