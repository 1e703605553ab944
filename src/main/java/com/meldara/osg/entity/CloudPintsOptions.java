/*
 * Holds the display settings for one point cloud layer as plain mutable fields: source file and
 * cache path, position, colour mode, elevation, sigma and intensity colouring, Z-based hiding,
 * plane highlighting, polygon hiding and LOD thresholds. Values are written either through
 * chaining methods that return this, many marked @Deprecated, or through void setters that assign
 * several related fields at once. Some setters couple fields; for example, choosing explicit
 * gradient colours turns rainbow colouring off, and the rainbow setters turn it back on. A
 * deprecated in-memory point list, guarded by locking on the list object, sits beside the
 * file-based fields, and clone produces a shallow copy.
 */
package com.meldara.osg.entity;

import com.meldara.osg.bean.PointD;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 点云
 */
public class CloudPintsOptions extends BaseOptions {

    // region 地理数据

    @Deprecated
    private List<PointD> mList = new ArrayList<>();
    /**
     * Per-point colours for the deprecated point list, starting as an empty array; getColors and
     * setColors hand out and store this array reference directly rather than a copy.
     */
    @Deprecated
    private int[] colors = new int[0];
    private String mFileName = "";

    public String getFileName() {
        return mFileName;
    }

    public void setFileName(String fileName) {
        mFileName = fileName;
    }

    private String mFileCachePath = "";

    public String getFileCachePath() {
        return mFileCachePath;
    }

    public void setFileCachePath(String fileCachePath) {
        mFileCachePath = fileCachePath;
    }

    /**
     * Placement of the cloud, defaulting to the origin; getPosition returns this same object and
     * position() keeps the caller's object, so later changes to either object show up here.
     */
    private PointD mPosition = new PointD(0, 0, 0);

    public PointD getPosition() {
        return mPosition;
    }

    /* 色彩方式 */
    private int mColorMode = 0;

    public int getColorMode() {
        return mColorMode;
    }

    public void setColorMode(int mode) {
        mColorMode = mode;
    }

    private float mPointSize = 1.0f;

    public float getPointSize() {
        return mPointSize;
    }

    public void setPointSize(float pointSize) {
        mPointSize = pointSize;
    }

    /**
     * Chooses between rainbow colouring and the explicit gradient colours below. Every
     * setElevationGradientColor overload clears it, while rainbowWidth, rainbowOffset and
     * setElevationGradientColorAsRainbow set it, so whichever of these runs last decides the mode.
     */
    private boolean mElevationColorUseRainbow = true;

    public boolean getElevationColorUseRainbow() {
        return mElevationColorUseRainbow;
    }

    private float mRainbowWidth = 30;

    public float getRainbowWidth() {
        return mRainbowWidth;
    }

    private float mRainbowOffset = 8;

    public float getRainbowOffset() {
        return mRainbowOffset;
    }

    private int mElevationGradientColor1 = 0xff0000ff;

    public int getElevationGradientColor1() {
        return mElevationGradientColor1;
    }

    private int mElevationGradientColor2 = 0xff00ff00;

    public int getElevationGradientColor2() {
        return mElevationGradientColor2;
    }

    private int mElevationGradientColor3 = 0xffffff00;

    public int getElevationGradientColor3() {
        return mElevationGradientColor3;
    }

    private int mElevationGradientColor4 = 0xffff0000;

    public int getElevationGradientColor4() {
        return mElevationGradientColor4;
    }

    //渐变色使用颜色个数
    private int mElevationGradientColorUseNum = 2;

    /**
     * Count of gradient colours in use, 2 by default. Slots beyond the count keep their old
     * values: after setElevationGradientColor(a, b, c) and then (d, e), colour 3 still holds c but
     * the count is 2.
     */
    public int getElevationGradientColorUseNum() {
        return mElevationGradientColorUseNum;
    }

    //渐变色用户设置的高程范围
    private float elevationGradientColorUserMinZ = 0;
    /**
     * Like the minimum, defaults to 0, so min equals max until
     * setElevationGradientColorUserMinMaxZ stores a valid range.
     */
    private float elevationGradientColorUserMaxZ = 0;
    public float getElevationGradientColorUserMinZ(){return elevationGradientColorUserMinZ;}
    public float getElevationGradientColorUserMaxZ(){return elevationGradientColorUserMaxZ;}

    /**
     * Sigma bounds default to 0 and 10, and intensity bounds below to 0 and 255; setSigmaRange and
     * setIntensityRange write a pair at once, while the deprecated min/max builders write one
     * bound each.
     */
    private float mMaxSigma = 10;

    public float getMaxSigma() {
        return mMaxSigma;
    }

    private float mMinSigma = 0;

    public float getMinSigma() {
        return mMinSigma;
    }

    private float mMaxIntensity = 255;

    public float getMaxIntensity() {
        return mMaxIntensity;
    }

    private float mMinIntensity = 0;

    public float getMinIntensity() {
        return mMinIntensity;
    }

    /**
     * Colour expression for intensity mode, kept as text; the getter and the setter pass it
     * through unchanged, and nothing in this class parses it.
     */
    private String mIntensityColorInShadar = "(x, x, x)";

    public String getIntensityColorInShadar() {
        return mIntensityColorInShadar;
    }

    private String mSigmaColorInShadar = "(255, x, x)";

    public String getSigmaColorInShadar() {
        return mSigmaColorInShadar;
    }

    private boolean mUseBoundBox = false;

    public boolean isUseBoundBox() {
        return mUseBoundBox;
    }

    //遍历时，是否剔除高程大于HideGreaterZ的点
    private boolean mEnableHideGreaterZ = false;

    public boolean getEnableHideGreaterZ() {
        return mEnableHideGreaterZ;
    }

    //遍历时，是否剔除高程小于HideLessZ的点
    private boolean mEnableHideLessZ = false;

    public boolean getEnableHideLessZ() {
        return mEnableHideLessZ;
    }

    //需要剔除点的阈值上限
    private float mHideGreaterZ = 1000000.0f;

    public float getHideGreaterZ() {
        return mHideGreaterZ;
    }

    //需要剔除点的阈值下限
    private float mHideLessZ = -1000000.0f;

    public float getHideLessZ() {
        return mHideLessZ;
    }

    //遍历时，是否凸显一特定平面附近的点
    private boolean mEnableHighlightPlaneNearPoint = false;

    public boolean getEnableHighlightPlaneNearPoint() {
        return mEnableHighlightPlaneNearPoint;
    }

    //特定平面方程的参数 A、B、C、D
    private float mHighlightPlaneParaA = 0;

    public float getHighlightPlaneParaA() {
        return mHighlightPlaneParaA;
    }

    private float mHighlightPlaneParaB = 0;

    public float getHighlightPlaneParaB() {
        return mHighlightPlaneParaB;
    }

    /**
     * With the defaults A = 0, B = 0, C = 1, D = 0, the plane in the form Ax + By + Cz + D = 0 is
     * z = 0; each coefficient has its own chaining setter, so changing the plane takes up to four
     * calls.
     */
    private float mHighlightPlaneParaC = 1;

    public float getHighlightPlaneParaC() {
        return mHighlightPlaneParaC;
    }

    private float mHighlightPlaneParaD = 0;

    public float getHighlightPlaneParaD() {
        return mHighlightPlaneParaD;
    }

    //点距离该平面的距离，决定被凸显的点包括哪些
    private float mHighlightPlaneDistance = 0.1f;

    public float getHighlightPlaneDistance() {
        return mHighlightPlaneDistance;
    }

    //凸显范围的XY界限
    private float mHighlightPlaneMinX = 0;

    public float getHighlightPlaneMinX() {
        return mHighlightPlaneMinX;
    }

    private float mHighlightPlaneMaxX = 0;

    public float getHighlightPlaneMaxX() {
        return mHighlightPlaneMaxX;
    }

    private float mHighlightPlaneMinY = 0;

    public float getHighlightPlaneMinY() {
        return mHighlightPlaneMinY;
    }

    private float mHighlightPlaneMaxY = 0;

    public float getHighlightPlaneMaxY() {
        return mHighlightPlaneMaxY;
    }

    /**
     * Read through getHighlightPlaneUseLimit and written by highlightPlaneUseLimit, names that
     * differ from the field name; the X/Y bounds next to it all default to 0.
     */
    private boolean mUseLimitPlane = false;

    public boolean getHighlightPlaneUseLimit() {
        return mUseLimitPlane;
    }

    /**
     * Integer mode for polygon hiding, default 0, stored as given with no range check.
     */
    private int mHideModeUsePolygon = 0;

    public int getHideModeUsePolygon() {
        return mHideModeUsePolygon;
    }

    /**
     * Polygon vertices for polygon hiding, null until hideUsePolygon is called; the setter stores
     * and the getter returns the caller's list itself, so edits to that list after the call change
     * these options.
     */
    private ArrayList<PointD> mHideUsePolygon = null;

    public ArrayList<PointD> getHideUsePolygon() {
        return mHideUsePolygon;
    }

    /**
     * Lengths along X, Y and Z, each 10 by default; setLengthXYZ writes all three, while the
     * deprecated lengthX, lengthY and lengthZ write one each.
     */
    private float mXLen = 10f;

    public float getLengthX() {
        return mXLen;
    }

    private float mYLen = 10f;

    public float getLengthY() {
        return mYLen;
    }

    private float mZLen = 10f;

    public float getLengthZ() {
        return mZLen;
    }

    /**
     * Six per-level sample values, mLev1 to mLev6, exposed as getSample1 to getSample6 and written
     * together by setSampleParaForLOD; the defaults rise from 0.005 to 2.0.
     */
    private float mLev1 = 0.005f;

    public float getSample1() {
        return mLev1;
    }

    private float mLev2 = 0.015f;

    public float getSample2() {
        return mLev2;
    }

    private float mLev3 = 0.03f;

    public float getSample3() {
        return mLev3;
    }

    private float mLev4 = 0.1f;

    public float getSample4() {
        return mLev4;
    }

    private float mLev5 = 0.5f;

    public float getSample5() {
        return mLev5;
    }

    private float mLev6 = 2.0f;

    public float getSample6() {
        return mLev6;
    }

    /* LOD距离设置 */
    private boolean mDistanceMode = true;

    /**
     * Read through getUseDistanceMode, true by default; setUseDistanceMode and the deprecated
     * useDistanceMode both write it. The distance and pixel values below are all kept whichever
     * way it is set.
     */
    public boolean getUseDistanceMode() {
        return mDistanceMode;
    }

    /**
     * Five distance values with suffixes 12 through 56, one fewer than the six sample levels; they
     * default to 5, 25, 80, 350 and 1000 and are written together by setDistanceParaForLOD or
     * singly by the deprecated distanceNN builders.
     */
    private float mDistanceRange12 = 5.0f;

    public float getDistance12() {
        return mDistanceRange12;
    }

    private float mDistanceRange23 = 25.0f;

    public float getDistance23() {
        return mDistanceRange23;
    }

    private float mDistanceRange34 = 80.0f;

    public float getDistance34() {
        return mDistanceRange34;
    }

    private float mDistanceRange45 = 350.0f;

    public float getDistance45() {
        return mDistanceRange45;
    }

    private float mDistanceRange56 = 1000.0f;

    public float getDistance56() {
        return mDistanceRange56;
    }

    /* LOD投影像素距离设置 */
    private int mPixelRange12 = 300;

    /**
     * Pixel values use the same 12 to 56 suffixes; the defaults 300, 400, 300, 200 and 100 are
     * stored as given, and no ordering is imposed on them.
     */
    public int getPixel12() {
        return mPixelRange12;
    }

    private int mPixelRange23 = 400;

    public int getPixel23() {
        return mPixelRange23;
    }

    private int mPixelRange34 = 300;

    public int getPixel34() {
        return mPixelRange34;
    }

    private int mPixelRange45 = 200;

    public int getPixel45() {
        return mPixelRange45;
    }

    private int mPixelRange56 = 100;

    public int getPixel56() {
        return mPixelRange56;
    }

    private float mLodScale = 1.0f;

    public float getLodScale() {
        return mLodScale;
    }

    // endregion

    // region 数据

    /**
     * 获取点数据
     *
     * @return 所有点列表
     */
    @Deprecated
    public PointD[] getPoints() {
        // Builds a new array sized to the list, so the caller gets its own array, though the
        // PointD objects in it are the same ones the list holds.
        return mList.toArray(new PointD[mList.size()]);
    }

    @Deprecated
    public int[] getColors() {
        // Returns the stored array itself, so writing into it changes these options.
        return colors;
    }

    @Deprecated
    public void setColors(int[] colors) {
        this.colors = colors;
    }

    /**
     * 添加点，多线程安全。
     *
     * @param val 点
     * @return 当前对象
     */
    @Deprecated
    public CloudPintsOptions add(PointD val) {
        // The list object is the monitor for add, the varargs add, addAll and clear; no shown code
        // reassigns mList, so all four lock the same object and their updates run one at a time.
        synchronized (mList) {
            mList.add(val);
            return this;
        }
    }

    /**
     * 添加点，多线程安全。
     *
     * @param vals 点
     * @return 当前对象
     */
    @Deprecated
    public CloudPintsOptions add(PointD... vals) {
        synchronized (mList) {
            // Adds the points in argument order; an empty call adds nothing and still returns
            // this, while a null array makes the for-each throw NullPointerException before any
            // point is added.
            for (PointD v : vals) {
                mList.add(v);
            }
            return this;
        }
    }

    /**
     * 添加点集，多线程安全。
     *
     * @param vals 点集
     * @return 当前对象
     */
    @Deprecated
    public CloudPintsOptions addAll(Collection<PointD> vals) {
        synchronized (mList) {
            // ArrayList.addAll appends the points in the collection's iteration order; a null
            // collection throws NullPointerException inside the lock and leaves the list
            // unchanged.
            mList.addAll(vals);
            return this;
        }
    }

    /**
     * 清理点，多线程安全。
     */
    @Deprecated
    public void clear() {
        synchronized (mList) {
            mList.clear();
        }
    }

    // endregion

    // region 设置

    public CloudPintsOptions() {
        super();
    }

    public CloudPintsOptions(int zIndex) {
        // Passes zIndex on to BaseOptions; every field declared here keeps its default from above.
        super(zIndex);
    }

    @Deprecated
    public CloudPintsOptions fileName(String val) {
        mFileName = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions layerName(String val) {
        // mLayerName is inherited; this chaining form and setLayerName below write the same field,
        // and getLayerName reads it back.
        mLayerName = val;
        return this;
    }

    public void setLayerName(String name) {
        mLayerName = name;
    }


    @Deprecated
    public CloudPintsOptions fileCachePath(String val) {
        mFileCachePath = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions colorMode(int val) {
        mColorMode = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions pointSize(float val) {
        mPointSize = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions rainbowWidth(float val) {
        mRainbowWidth = val;
        // Changing either rainbow parameter also switches colouring back to rainbow, overriding
        // any earlier setElevationGradientColor call.
        mElevationColorUseRainbow = true;
        return this;
    }

    @Deprecated
    public CloudPintsOptions rainbowOffset(float val) {
        mRainbowOffset = val;
        mElevationColorUseRainbow = true;
        return this;
    }

    public void setElevationGradientColor(int c1, int c2) {
        mElevationGradientColor1 = c1;
        mElevationGradientColor2 = c2;
        // Records that only colours 1 and 2 apply; colours 3 and 4 keep whatever they held before.
        mElevationGradientColorUseNum = 2;
        mElevationColorUseRainbow = false;
    }

    public void setElevationGradientColor(int c1, int c2, int c3) {
        mElevationGradientColor1 = c1;
        mElevationGradientColor2 = c2;
        mElevationGradientColor3 = c3;
        mElevationGradientColorUseNum = 3;
        mElevationColorUseRainbow = false;
    }

    public void setElevationGradientColor(int c1, int c2, int c3, int c4) {
        mElevationGradientColor1 = c1;
        mElevationGradientColor2 = c2;
        mElevationGradientColor3 = c3;
        mElevationGradientColor4 = c4;
        mElevationGradientColorUseNum = 4;
        mElevationColorUseRainbow = false;
    }

    /**
     * The parameters share the field names, so the this. prefix is what makes these lines write
     * the fields; without it each parameter would only be assigned to itself.
     */
    public void setElevationGradientColorAsRainbow(float mRainbowWidth, float mRainbowOffset) {
        this.mRainbowWidth = mRainbowWidth;
        this.mRainbowOffset  = mRainbowOffset;
        this.mElevationColorUseRainbow = true;
    }

    public void setElevationGradientColorUserMinMaxZ(float min,float max){
        // Keeps min no greater than max by ignoring a reversed pair entirely: (5, 2) leaves the
        // previous range in place, while (3, 3) is accepted as a zero-width range.
        if (min<=max){
            elevationGradientColorUserMinZ = min;
            elevationGradientColorUserMaxZ = max;
        }
    }

    @Deprecated
    public CloudPintsOptions maxSigma(float val) {
        mMaxSigma = val;
        return this;
    }

    /**
     * Writes both sigma bounds in one call; min and max are stored exactly as passed.
     */
    public void setSigmaRange(float min, float max) {
        mMinSigma = min;
        mMaxSigma = max;
    }

    @Deprecated
    public CloudPintsOptions minSigma(float val) {
        mMinSigma = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions maxIntensity(float val) {
        mMaxIntensity = val;
        return this;
    }

    public void setIntensityRange(float min, float max) {
        mMinIntensity = min;
        mMaxIntensity = max;
    }

    @Deprecated
    public CloudPintsOptions minIntensity(float val) {
        mMinIntensity = val;
        return this;
    }

    /**
     * Unlike the other void multi-field setters, this one returns this, so it can be chained with
     * the builder methods.
     */
    public CloudPintsOptions setIntensityColorInShadar(String val) {
        mIntensityColorInShadar = val;
        return this;
    }

    public CloudPintsOptions setSigmaColorInShadar(String val) {
        mSigmaColorInShadar = val;
        return this;
    }

    public CloudPintsOptions setUseBoundBox(boolean use) {
        mUseBoundBox = use;
        return this;
    }

    public CloudPintsOptions enableHideGreaterZ(boolean use) {
        mEnableHideGreaterZ = use;
        return this;
    }

    public CloudPintsOptions enableHideLessZ(boolean use) {
        mEnableHideLessZ = use;
        return this;
    }

    /**
     * The enable flag and this threshold are separate fields, so setting the value leaves
     * enableHideGreaterZ as it was, and the reverse holds too; the same applies to hideLessZ.
     */
    public CloudPintsOptions hideGreaterZ(float val) {
        mHideGreaterZ = val;
        return this;
    }

    public CloudPintsOptions hideLessZ(float val) {
        mHideLessZ = val;
        return this;
    }

    public CloudPintsOptions enableHighlightPlaneNearPoint(boolean use) {
        mEnableHighlightPlaneNearPoint = use;
        return this;
    }

    public CloudPintsOptions highlightPlaneParaA(float val) {
        mHighlightPlaneParaA = val;
        return this;
    }

    public CloudPintsOptions highlightPlaneParaB(float val) {
        mHighlightPlaneParaB = val;
        return this;
    }

    public CloudPintsOptions highlightPlaneParaC(float val) {
        mHighlightPlaneParaC = val;
        return this;
    }

    public CloudPintsOptions highlightPlaneParaD(float val) {
        mHighlightPlaneParaD = val;
        return this;
    }

    public CloudPintsOptions highlightPlaneDistance(float val) {
        mHighlightPlaneDistance = val;
        return this;
    }

    public CloudPintsOptions highlightPlaneMinX(float val) {
        mHighlightPlaneMinX = val;
        return this;
    }

    public CloudPintsOptions highlightPlaneMaxX(float val) {
        mHighlightPlaneMaxX = val;
        return this;
    }

    public CloudPintsOptions highlightPlaneMinY(float val) {
        mHighlightPlaneMinY = val;
        return this;
    }

    public CloudPintsOptions highlightPlaneMaxY(float val) {
        mHighlightPlaneMaxY = val;
        return this;
    }

    public CloudPintsOptions highlightPlaneUseLimit(boolean use) {
        mUseLimitPlane = use;
        return this;
    }

    public CloudPintsOptions hideModeUsePolygon(int val) {
        mHideModeUsePolygon = val;
        return this;
    }

    public CloudPintsOptions hideUsePolygon(ArrayList<PointD> val) {
        mHideUsePolygon = val;
        return this;
    }

    public CloudPintsOptions position(PointD val) {
        mPosition = val;
        return this;
    }

    public CloudPintsOptions setLodScale(float val) {
        mLodScale = val;
        return this;
    }

    /**
     * Assigns sample1 through sample6 to the six levels in order, overwriting all of them even
     * when only one needs to change.
     */
    public void setSampleParaForLOD(float sample1, float sample2, float sample3, float sample4, float sample5, float sample6) {
        mLev1 = sample1;
        mLev2 = sample2;
        mLev3 = sample3;
        mLev4 = sample4;
        mLev5 = sample5;
        mLev6 = sample6;
    }

    /**
     * Parameter n fills the slot whose suffix starts with n: pixel1 goes to 12, pixel3 to 34, and
     * pixel5 to 56.
     */
    public void setPixelParaForLOD(int pixel1, int pixel2, int pixel3, int pixel4, int pixel5) {
        mPixelRange12 = pixel1;
        mPixelRange23 =pixel2;
        mPixelRange34 = pixel3;
        mPixelRange45 = pixel4;
        mPixelRange56 =pixel5;
    }

    public void setLengthXYZ(float xLen, float yLen, float zLen) {
        mXLen = xLen;
        mYLen = yLen;
        mZLen = zLen;
    }

    @Deprecated
    public CloudPintsOptions lengthX(float val) {
        mXLen = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions lengthY(float val) {
        mYLen = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions lengthZ(float val) {
        mZLen = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions sample1(float val) {
        mLev1 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions sample2(float val) {
        mLev2 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions sample3(float val) {
        mLev3 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions sample4(float val) {
        mLev4 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions sample5(float val) {
        mLev5 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions sample6(float val) {
        mLev6 = val;
        return this;
    }

    public void setUseDistanceMode(boolean on) {
        mDistanceMode = on;
    }

    /**
     * Parameters map one-to-one onto the five distance fields by suffix, so range23 goes to
     * mDistanceRange23, and all five are replaced together.
     */
    public void setDistanceParaForLOD(float range12, float range23, float range34, float range45, float range56) {
        mDistanceRange12 = range12;
        mDistanceRange23 = range23;
        mDistanceRange34 = range34;
        mDistanceRange45 = range45;
        mDistanceRange56 = range56;
    }

    @Deprecated
    public CloudPintsOptions useDistanceMode(boolean on) {
        mDistanceMode = on;
        return this;
    }

    @Deprecated
    public CloudPintsOptions distance12(float val) {
        mDistanceRange12 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions distance23(float val) {
        mDistanceRange23 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions distance34(float val) {
        mDistanceRange34 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions distance45(float val) {
        mDistanceRange45 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions distance56(float val) {
        mDistanceRange56 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions pixel12(int val) {
        mPixelRange12 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions pixel23(int val) {
        mPixelRange23 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions pixel34(int val) {
        mPixelRange34 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions pixel45(int val) {
        mPixelRange45 = val;
        return this;
    }

    @Deprecated
    public CloudPintsOptions pixel56(int val) {
        mPixelRange56 = val;
        return this;
    }

    public String getLayerName() {
        return mLayerName;
    }

    /**
     * mIsCanSelect is inherited; this setter returns this so it can be chained.
     */
    public CloudPintsOptions setCanSelect(boolean isCanSel) {
        mIsCanSelect = isCanSel;
        return this;
    }

    @Override
    public Object clone() {
        // If the inherited clone throws the checked CloneNotSupportedException, it is wrapped in a
        // RuntimeException, so this override declares no checked exception. Beyond the
        // collections, the copy also shares the mPosition object and the colors array with the
        // original.
        try {
            // 浅拷贝：集合字段与原对象共享同一实例
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    // endregion
}
