/*
 * Bridges the entity-manager API to a native 3D renderer for one HUD view, using the view id
 * stored at construction. Add and update methods build a Java entity from its options object and
 * hand a lambda wrapping the matching native call to a base-class submit helper or to the shared
 * ThreadPool; the entity object is returned without waiting for that lambda. Markers and child OBJ
 * files are recorded in an EntityConvert registry once their native call has run. Native selection
 * and drag callbacks look entities up in that registry by layer name and id before reaching user
 * listeners.
 */
package com.meldara.osg;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meldara.osg.bean.PointCollision;
import com.meldara.osg.bean.PointD;
import com.meldara.osg.config.CatchPointConfig;
import com.meldara.osg.entity.Arc;
import com.meldara.osg.entity.ArcOptions;
import com.meldara.osg.entity.BaseEntity;
import com.meldara.osg.entity.CadFile;
import com.meldara.osg.entity.CadFileOptions;
import com.meldara.osg.entity.Circle;
import com.meldara.osg.entity.CircleOptions;
import com.meldara.osg.entity.CloudPintsOptions;
import com.meldara.osg.entity.CloudPoints;
import com.meldara.osg.entity.LineBuffer;
import com.meldara.osg.entity.LineBufferOptions;
import com.meldara.osg.entity.LineTo;
import com.meldara.osg.entity.LineToOptions;
import com.meldara.osg.entity.Marker;
import com.meldara.osg.entity.MarkerOptions;
import com.meldara.osg.entity.Polygon;
import com.meldara.osg.entity.PolygonOptions;
import com.meldara.osg.entity.Polyline;
import com.meldara.osg.entity.PolylineOptions;
import com.meldara.osg.entity.PrescriptionGrid;
import com.meldara.osg.entity.PrescriptionGridOptions;
import com.meldara.osg.entity.Text;
import com.meldara.osg.entity.TextOptions;
import com.meldara.osg.entity.Tin;
import com.meldara.osg.entity.TinOptions;
import com.meldara.osg.entity.TrackGrid;
import com.meldara.osg.entity.TrackGridOptions;
import com.meldara.osg.entity.Triangle;
import com.meldara.osg.entity.TriangleOptions;
import com.meldara.osg.entity.obj.ObjFile;
import com.meldara.osg.entity.obj.ObjFileOptions;
import com.meldara.osg.util.FileUtil;
import com.meldara.osg.util.ThreadPool;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * HUDObjectManager【管理视角 HUD 视口对象（负责调用的native层）】
 */
public class HUDObjectManager extends BaseObjectManager implements IObjectSelectListener {

    /**
     * Identifies the native view this manager drives; it is the first argument of every native
     * call, so two managers with different ids touch separate native scenes.
     */
    private final int mViewId;
    /**
     * Receives marker selections forwarded by onSelect; it stays null until
     * setOnMarkerSelectListener is called, and onSelect checks for null before using it.
     */
    private IEntitySelectListener<Marker> mMarkerSelectListener;
    /**
     * Holds the encoded string for each icon resource already converted in addMarker, so a
     * resource shared by many markers is encoded once; reset empties it.
     */
    private final IconCache mIconCache = new IconCache();
    /**
     * Maps a layer name plus object id back to the Java entity. addMarker and addSonObjFile fill
     * it, and onSelect and the drag wrappers read it.
     */
    private EntityConvert mEntityConvert = new EntityConvert();
    /**
     * Bound to the main looper, so the drag wrappers posted through it call the user's drag
     * listener on the UI thread, whatever thread the native side reports from.
     */
    private Handler mHandler = new Handler(Looper.getMainLooper());;

    static {
        // Runs once, when the class is first initialised, so the native methods below are bound
        // before any instance exists; if the library cannot be loaded, class initialisation fails
        // with an UnsatisfiedLinkError.
        System.loadLibrary("zhd3d");
    }

    /**
     * Registers this object as the native select listener for the view at once, so onSelect can be
     * called as soon as the constructor returns.
     */
    public HUDObjectManager(int viewId) {
        mViewId = viewId;
        _setOnSelectListener(viewId, this);
    }

    @Override
    public CadFile addCADFile(CadFileOptions options) {
        return null;
    }

    @Override
    public void updateCADUCS(CadFileOptions options) {

    }

    @Override
    public void updateCADUnit(CadFileOptions options) {

    }

    @Override
    public void updateCADTransform(CadFileOptions options) {

    }

    @Override
    public void removeCAD(CadFile cadFile) {

    }

    @Override
    public void cadReload(int sceneId) {

    }

    @Override
    public void cadRedraw(int sceneId) {

    }

    @Override
    public void cadClearSelect(int sceneId) {

    }

    @Override
    public void cadSelectEntity(int sceneId, long id) {

    }

    @Override
    public CloudPoints addPointCloud(CloudPintsOptions options) {
        // The entity is built from the same options object that the lambda reads later, so
        // changing those options before the lambda runs changes what is drawn.
        CloudPoints result = new CloudPoints(options);
        // Passes every point-cloud setting positionally into _drawPointCloud; each getter's place
        // must line up with the native parameter list, because JNI binds by position and type, not
        // by name.
        submitAdd(() -> _drawPointCloud(mViewId, options.getLayerName(), options.getID(), options.getFileName(), options.getFileCachePath(),
                options.getLengthX(), options.getLengthY(), options.getLengthZ(), options.getSample1(),
                options.getSample2(), options.getSample3(), options.getSample4(), options.getSample5(), options.getSample6(),
                options.getDistance12(), options.getDistance23(), options.getDistance34(), options.getDistance45(), options.getDistance56(),
                options.getPixel12(), options.getPixel23(), options.getPixel34(), options.getPixel45(), options.getPixel56(),
                options.getUseDistanceMode(), options.getColorMode(), options.getPointSize(), options.getRainbowWidth(), options.getRainbowOffset(),
                options.getMinSigma(), options.getMaxSigma(), options.getMinIntensity(), options.getMaxIntensity(),
                options.getSigmaColorInShadar(),options.getIntensityColorInShadar(),
                options.isUseBoundBox(), options.getLodScale(),
                options.getElevationGradientColor1(), options.getElevationGradientColor2(), options.getElevationGradientColor3(),
                options.getElevationGradientColor4(), options.getElevationGradientColorUseNum(), options.getElevationColorUseRainbow(),
                options.getElevationGradientColorUserMinZ(), options.getElevationGradientColorUserMaxZ(),
                options.getEnableHideLessZ(), options.getHideLessZ(), options.getEnableHideGreaterZ(), options.getHideGreaterZ(),
                options.getEnableHighlightPlaneNearPoint(), options.getHighlightPlaneParaA(), options.getHighlightPlaneParaB(), options.getHighlightPlaneParaC(), options.getHighlightPlaneParaD(), options.getHighlightPlaneDistance(),
                options.getHighlightPlaneMinX(), options.getHighlightPlaneMaxX(), options.getHighlightPlaneMinY(), options.getHighlightPlaneMaxY(),
                options.getHighlightPlaneUseLimit(),options.getHideModeUsePolygon(),options.getHideUsePolygon()));
        // Links the entity back to this manager before it is returned, so later updates made
        // through the entity reach this view.
        result.setObjectManager(this);
        return result;
    }

    @Override
    public CloudPoints updatePointCloudPosition(CloudPintsOptions options){
        // Sends only the new x, y and z taken from options.getPosition(); the rest of the cloud's
        // settings are left unchanged, and null is returned instead of an entity.
        submitModify(() -> _updatePointCloudPosition(mViewId, options.getLayerName(), options.getID(),
                options.getPosition().getX(), options.getPosition().getY(), options.getPosition().getZ()));
        return null;
    }

    @Override
    public CloudPoints updatePointCloudNetworkPara(CloudPintsOptions options) {
        // The file name taken from the options fills the native url slot, so a network-backed
        // cloud is pointed at a new source through the same field that addPointCloud uses as the
        // cloud file.
        submitModify(() -> _updatePointCloudNetworkPara(mViewId, options.getLayerName(), options.getID(), options.getFileName()));
        return null;
    }

    @Override
    public CloudPoints updatePointCloud(CloudPintsOptions options) {
        // Resends the full parameter set, in the same order as addPointCloud, through submitSingle
        // rather than submitModify; the native side receives every setting again, not only the
        // ones that changed.
        submitSingle(() -> _updatePointCloud(mViewId, options.getLayerName(),options.getID(), options.getFileName(), options.getFileCachePath(),
                options.getLengthX(), options.getLengthY(), options.getLengthZ(), options.getSample1(),
                options.getSample2(), options.getSample3(), options.getSample4(), options.getSample5(), options.getSample6(),
                options.getDistance12(), options.getDistance23(), options.getDistance34(), options.getDistance45(), options.getDistance56(),
                options.getPixel12(), options.getPixel23(), options.getPixel34(), options.getPixel45(), options.getPixel56(),
                options.getUseDistanceMode(), options.getColorMode(), options.getPointSize(), options.getRainbowWidth(), options.getRainbowOffset(),
                options.getMinSigma(), options.getMaxSigma(), options.getMinIntensity(), options.getMaxIntensity(),
                options.getSigmaColorInShadar(),options.getIntensityColorInShadar(),
                options.isUseBoundBox(), options.getLodScale(),
                options.getElevationGradientColor1(), options.getElevationGradientColor2(), options.getElevationGradientColor3(),
                options.getElevationGradientColor4(), options.getElevationGradientColorUseNum(), options.getElevationColorUseRainbow(),
                options.getElevationGradientColorUserMinZ(), options.getElevationGradientColorUserMaxZ(),
                options.getEnableHideLessZ(), options.getHideLessZ(), options.getEnableHideGreaterZ(), options.getHideGreaterZ(),
                options.getEnableHighlightPlaneNearPoint(), options.getHighlightPlaneParaA(), options.getHighlightPlaneParaB(), options.getHighlightPlaneParaC(), options.getHighlightPlaneParaD(), options.getHighlightPlaneDistance(),
                options.getHighlightPlaneMinX(), options.getHighlightPlaneMaxX(), options.getHighlightPlaneMinY(), options.getHighlightPlaneMaxY(),
                options.getHighlightPlaneUseLimit(), options.getHideModeUsePolygon(), options.getHideUsePolygon()));
        return null;
    }

    @Override
    public void addPointsFromApp(CloudPintsOptions options, ByteBuffer data) {

    }

    /**
     * Runs synchronously on the caller's thread, unlike the add and update methods, because the
     * picked point is needed as the return value.
     */
    @Override
    public PointD pickPoint(CloudPintsOptions options, double screenX, double screenY) {
        // Output buffer for the native call: on success it holds x, y and z in indexes 0, 1 and 2.
        double[] point = {0, 0, 0};
        boolean result = _pickPoint(mViewId, options.getLayerName(), options.getID(), screenX, screenY, point);
        // A false result means no point was found at that screen position, and the method returns
        // null; the zeros left in the buffer are never turned into a PointD.
        if (result) {
            return new PointD(point[0], point[1], point[2]);
        }
        return null;
    }

    @Override
    public void pickPointCloud(CloudPintsOptions options, float x, float y, float z, ArrayList<PointD> rightShortCuts, ArrayList<PointD> leftShortCuts) {
        // Synchronous; the native call writes its results into the two lists supplied by the
        // caller, so the caller reads them once this method returns.
        _pickPointCloud(mViewId, options.getLayerName(), options.getID(), x, y, z, rightShortCuts, leftShortCuts);
    }

    @Override
    public boolean computePointCloudBoundBox(CloudPintsOptions options, double[] result) {
        // The native call fills the caller's result array and its boolean return reports success;
        // the array's size and layout are fixed by the native side.
        return _computePointCloudBoundBox(mViewId, options.getLayerName(), options.getID(), result);
    }

    @Override
    public void setOnLoadEntityListener(ILoadEntityListener listener) {
        // A null listener clears the native registration instead of passing null through, so
        // setOnLoadEntityListener(null) is how the callback is removed.
        if (listener == null) {
            _clearOnLoadEntityListener(mViewId);
        } else {
            _setOnLoadEntityListener(mViewId, listener);
        }
    }

    @Override
    public CloudPoints addPoints(CloudPintsOptions options) {
        return null;
    }

    @Override
    public boolean writeCacheToNativeFile(CloudPintsOptions options, String nativeFile, int type) {
        // Synchronous; the boolean result comes straight from the native write of this cloud's
        // cache to nativeFile, with type choosing the format on the native side.
        return _writeCacheToNativeFile(mViewId, options.getLayerName(), options.getID(), nativeFile, type);
    }

    @Override
    public ObjFile addObjFile(ObjFileOptions options) {
        ObjFile result = new ObjFile(options);
        // Submitted straight to the shared ThreadPool's single-task queue instead of a base-class
        // submit helper, and never added to mEntityConvert, so onSelect cannot resolve a plain OBJ
        // file to its entity.
        ThreadPool.getInstance().submitSingleTask(
                () -> _addObjFile(mViewId, options.getID(), options.getPosition().getX(), options.getPosition().getY(), options.getPosition().getZ(), options.getFilePath(), options.getMatrixSelfArray(), options.getMatrixLinkArray(), options.getParentId(), options.getLayerName()));
        result.setObjectManager(this);
        return result;
    }

    @Override
    public void updateObjAttitude(int id, float[] matrix, int parentId,
                                  int HUDFlag, int eyeNearFlag, String layer) {
        // The lambda reorders the arguments: the public signature is (id, matrix, parentId, ...),
        // while the native one takes parentId before matrix.
        submitModify(() -> _updateObjAttitude(mViewId, id, parentId, matrix, HUDFlag, eyeNearFlag, layer));
    }

    @Override
    public void updateObjPosition(int objID, int parentId, int HUDFlag, String layer,
                                  PointD point) {

        // The PointD is split into three doubles inside the lambda, so the point is read when the
        // lambda runs, not when this method is called.
        submitModify(() -> _updateHudObjPosition(mViewId, objID, parentId, HUDFlag, layer, point.getX(), point.getY(), point.getZ()));
    }

    @Override
    public ObjFile addSonObjFile(ObjFileOptions options) {
        ObjFile result = new ObjFile(options);
        // Registration follows the native add inside the same task, so the registry entry appears
        // only after the native object has been created.
        ThreadPool.getInstance().submitSingleTask(
                () -> {
                    // Passes the options' root id into the native myFatherParentId slot alongside
                    // the direct parent id, so a child can be placed in a hierarchy deeper than
                    // one level.
                    _addHUDSonObjFile(mViewId, options.getID(), options.getPosition().getX(),
                            options.getPosition().getY(), options.getPosition().getZ(), options.getFilePath(),
                            options.getMatrixSelfArray(), options.getMatrixLinkArray(),
                            options.getParentId(), options.getRootId(), options.getLayerName());

                    mEntityConvert.addEntity(result);
                });
        result.setObjectManager(this);
        return result;
    }

    @Override
    public List<String> getLayersList() {
        return null;
    }

    @Override
    public void setLayerVisibility(String layerName, boolean visibility) {

    }

    @Override
    public void setStateSelectListener(IStateSelectListener listener) {

    }

    @Override
    public void setOnEntitySelectListener(IEntitySelectListener<BaseEntity> listener) {

    }

    @Override
    public void setOnMarkerSelectListener(IEntitySelectListener<Marker> listener) {
        // Only marker selections have a stored listener here; onSelect drops selections of any
        // other entity type.
        mMarkerSelectListener = listener;
    }

    @Override
    public void setOnPolygonSelectListener(IEntitySelectListener<Polygon> listener) {

    }

    @Override
    public void setOnPolylineSelectListener(IEntitySelectListener<Polyline> listener) {

    }

    @Override
    public void setOnCircleSelectListener(IEntitySelectListener<Circle> listener) {

    }

    @Override
    public void setOnArcSelectListener(IEntitySelectListener<Arc> listener) {

    }

    @Override
    public void setOnMapClickListener(IMapClickListener map) {

    }

    public int getViewId() {
        return mViewId;
    }

    @Override
    public void onSelect(int state, String layerName, long objId, double x, double y) {
        // Logs every callback, including deselects, before any filtering.
        Log.v("HUDObjectManager", "onSelect:state: " + state + " layer: " + layerName + " id:" + objId);
        //取消选中单独不处理
        if (state == 1) {
            return;
        }
        // The native id arrives as a long and is narrowed to int to match the registry key;
        // entities added under an int id are found unchanged this way.
        BaseEntity entity = mEntityConvert.getEntity(layerName, (int) objId);
        // Objects never registered, such as lines, polygons or plain OBJ files, resolve to null
        // here and end the callback.
        if (entity == null) {
            return;
        }
        // This runs on whatever thread the native side calls onSelect from; unlike the drag
        // callbacks, nothing is posted to mHandler first.
        if (mMarkerSelectListener != null && entity instanceof Marker) {
            mMarkerSelectListener.onSelect(layerName, (Marker)entity, x, y);
        }
    }

    @Override
    public Triangle addTriangle(TriangleOptions options) {
        return null;
    }

    @Override
    public Triangle setTriangleGridSize(TriangleOptions options) {
        return null;
    }

    @Override
    public Triangle updateTriangle(TriangleOptions options) {
        return null;
    }

    @Override
    public Triangle appendTriangle(TriangleOptions options, PointD[] arr, int[] IsTriangleMesh) {
        return null;
    }

    @Override
    public Text addText(TextOptions options) {
        return null;
    }

    @Override
    public void updateText(TextOptions options) {

    }

    @Override
    public Tin addTin(TinOptions options) {
        Tin tin = new Tin(options);
        // Sends the TIN file, grid length and render settings in one native call; the four
        // gradient colours and their use count travel as separate ints.
        submitAdd(() -> _addTin(mViewId, options.getLayerName(), options.getID(), options.getFileName(), options.getGridLength(),
                options.getLineWidth(), options.getLineColor(), options.getFillColor(), options.getIsAutoFillColor(),
                options.getElevationGradientColor1(), options.getElevationGradientColor2(),
                options.getElevationGradientColor3(), options.getElevationGradientColor4(),
                options.getElevationGradientColorUseNum(), options.getElevationOffsetValue()));
        tin.setObjectManager(this);
        return tin;
    }

    @Override
    public Tin updateTinFilePara(TinOptions options) {
        // Sent through submitAdd, the same helper addTin uses, while updateTinRenderPara goes
        // through submitModify.
        submitAdd(() -> _updateTinFilePara(mViewId, options.getLayerName(), options.getID(), options.getFileName(), options.getGridLength()));
        return null;
    }

    @Override
    public Tin updateTinRenderPara(TinOptions options) {
        // Changes only the drawing settings (line, fill and elevation colours and offset), leaving
        // the data file and grid length as they were.
        submitModify(() -> _updateTinRenderPara(mViewId, options.getLayerName(), options.getID(),
                options.getLineWidth(), options.getLineColor(), options.getFillColor(), options.getIsAutoFillColor(),
                options.getElevationGradientColor1(), options.getElevationGradientColor2(),
                options.getElevationGradientColor3(), options.getElevationGradientColor4(),
                options.getElevationGradientColorUseNum(), options.getElevationOffsetValue()));
        return null;
    }

    @Override
    public Polyline addLine(PolylineOptions options) {
        Polyline result = new Polyline(options);
        submitAdd(() -> {
            // isUseColors picks the native variant: _addLine1 takes the int array from getColors,
            // _addLine the single int from getColor; the remaining arguments are the same.
            if (options.isUseColors()) {
                // lineWidth is narrowed to float and textHeight truncated to int, so a fractional
                // height such as 12.7 reaches native code as 12.
                _addLine1(mViewId, options.getLayerName(), options.getID(), toDoubleArray(options.getPoints()), options.getColors(),
                        (float) options.getLineWidth(), options.getLineStyle(), options.getTextPos(), options.getTitle(),
                        options.getTextColor(), (int) options.getTextHeight(), options.isCanSelect());
            } else {
                _addLine(mViewId, options.getLayerName(), options.getID(), toDoubleArray(options.getPoints()), options.getColor(),
                        (float) options.getLineWidth(), options.getLineStyle(), options.getTextPos(), options.getTitle(), options.getTextColor(), (int) options.getTextHeight(), options.isCanSelect());
            }
        });
        result.setObjectManager(this);
        return result;
    }

    @Override
    public Polyline updateLine(PolylineOptions options) {
        submitModify(() -> {
            if (options.isUseColors()) {
                // The same isUseColors switch as addLine, so an update should use the colour mode
                // the line was created with; only the points, and the colours when used, are sent.
                _updateLine1(mViewId, options.getLayerName(), options.getID(), toDoubleArray(options.getPoints()), options.getColors());
            } else {
                _updateLine(mViewId, options.getLayerName(), options.getID(), toDoubleArray(options.getPoints()));
            }
        });
        return null;
    }

    @Override
    public Circle addCircle(CircleOptions options) {
        return null;
    }

    @Override
    public void updateCircle(CircleOptions options) {

    }

    @Override
    public Arc addArc(ArcOptions options) {
        return null;
    }

    @Override
    public void updateArc(ArcOptions options) {

    }

    @Override
    public void updateLineTo(int ID, PointD pointD) {

    }

    @Override
    public LineTo addLineTo(LineToOptions options) {
        return null;
    }

    @Override
    public void clearLineTo(int ID) {

    }

    @Override
    public Polygon addPolygon(PolygonOptions options) {
        Polygon result = new Polygon(options);
        // The stroke and fill colours, line style and title are fixed at creation; updatePolygon
        // later sends only new points.
        submitAdd(() -> _drawPolygon(mViewId, options.getLayerName(), options.getID(), toDoubleArray(options.getPoints()),
                options.getStrokeColor(), options.getFillColor(), (float) options.getLineWidth(),
                options.getLineStyle(), options.getTitle(),
                options.getTextColor(), (int) options.getTextHeight(), options.isCanSelect()));
        result.setObjectManager(this);
        return result;
    }

    @Override
    public Polygon updatePolygon(PolygonOptions options) {
        submitModify(() -> _updatePolygon(mViewId, options.getLayerName(), options.getID(), toDoubleArray(options.getPoints())));
        return null;
    }

    @Override
    public Marker addMarker(MarkerOptions options) {
        Marker result = new Marker(options);
        submitAdd(() -> {
            // Each of the four icon resources is first looked up in the cache; on a miss it is
            // encoded with FileUtil.icon2base64 and stored, so, for example, ten markers sharing
            // one white icon encode it only once.
            String whiteIcon = mIconCache.getIconStr(options.getWhiteIcon());
            if (whiteIcon == null) {
                whiteIcon = FileUtil.icon2base64(ZHDOSG.getContext(), options.getWhiteIcon());
                mIconCache.addIconStr(options.getWhiteIcon(), whiteIcon);
            }
            String blackIcon = mIconCache.getIconStr(options.getIconIdBlack());
            if (blackIcon == null) {
                blackIcon = FileUtil.icon2base64(ZHDOSG.getContext(), options.getIconIdBlack());
                mIconCache.addIconStr(options.getIconIdBlack(), blackIcon);
            }
            String whiteSelectIcon = mIconCache.getIconStr(options.getIconIdWhiteSelected());
            if (whiteSelectIcon == null) {
                whiteSelectIcon = FileUtil.icon2base64(ZHDOSG.getContext(), options.getIconIdWhiteSelected());
                mIconCache.addIconStr(options.getIconIdWhiteSelected(), whiteSelectIcon);
            }
            String blackSelectIcon = mIconCache.getIconStr(options.getIconIdBlackSelected());
            if (blackSelectIcon == null) {
                blackSelectIcon = FileUtil.icon2base64(ZHDOSG.getContext(), options.getIconIdBlackSelected());
                mIconCache.addIconStr(options.getIconIdBlackSelected(), blackSelectIcon);
            }
            // A user coordinate, when present, takes priority over the plain position and selects
            // the _addMakerUserXYZ variant; otherwise the position's own x, y and z are sent.
            if (options.getPosition().getUserCoord() != null) {
                // The literal 0 fills the native textColor slot, while options.getTextColor() goes
                // to the later color slot; both variants use this same argument order.
                _addMakerUserXYZ(mViewId, options.getLayerName(),
                        options.getID(),
                        options.getPosition().getUserCoord().getX(),
                        options.getPosition().getUserCoord().getY(),
                        options.getPosition().getUserCoord().getZ(),
                        0,
                        options.getTitle(), whiteIcon, blackIcon, whiteSelectIcon, blackSelectIcon,
                        options.getIconSize(), options.getCollision(), options.isDraggable(), options.getTextHeight(),
                        options.getTextAlignment(), options.getTextColor(), options.isFaceToScreen(), options.isShowDistance(), options.isCanSelect(), options.isRenderTop());
            } else {
                _addMaker(mViewId, options.getLayerName(),
                        options.getID(),
                        options.getPosition().getX(),
                        options.getPosition().getY(),
                        options.getPosition().getZ(),
                        0,
                        options.getTitle(), whiteIcon, blackIcon,whiteSelectIcon, blackSelectIcon, options.getIconSize(), options.getCollision(), options.isDraggable(), options.getTextHeight(),
                        options.getTextAlignment(), options.getTextColor(), options.isFaceToScreen(), options.isShowDistance(), options.isCanSelect(), options.isRenderTop());
            }
            // The marker is registered only after its native add, so selection and drag callbacks
            // arriving earlier find no entity and are dropped.
            mEntityConvert.addEntity(result);
        });
        result.setObjectManager(this);
        return result;
    }

    @Override
    public Marker updateMarker(MarkerOptions options) {
        submitModify(() -> {
            // Uses the same user-coordinate test as addMarker, so an update sent through the other
            // variant than the one the marker was created with passes coordinates of the other
            // kind.
            if (options.getPosition().getUserCoord() != null) {
                _updateMarkerUserXYZ(mViewId, options.getLayerName(), options.getID(),
                        options.getPosition().getUserCoord().getX(),
                        options.getPosition().getUserCoord().getY(),
                        options.getPosition().getUserCoord().getZ());
            } else {
                _updateMarker(mViewId, options.getLayerName(), options.getID(),
                        options.getPosition().getX(),
                        options.getPosition().getY(),
                        options.getPosition().getZ());
            }
        });
        return null;
    }

    @Override
    public PrescriptionGrid addPrescriptionGrid(PrescriptionGridOptions options) {
        return null;
    }

    @Override
    public void updatePrescriptionGrid(PrescriptionGridOptions options) {

    }

    @Override
    public TrackGrid addTrackGrid(TrackGridOptions options) {
        return null;
    }

    @Override
    public void updateTrackGrid(TrackGridOptions options, TrackGrid.UpdateTrackGridCallback callback) {

    }

    @Override
    public LineBuffer addLineBuffer(LineBufferOptions options) {
        LineBuffer result = new LineBuffer(options);
        // The colour array is passed alongside the flattened points; updateLineBuffer later
        // replaces one point at a time.
        submitAdd(() -> _drawLineBuffer(mViewId, options.getLayerName(), options.getID(), toDoubleArray(options.getPoints()), options.getColors()));
        result.setObjectManager(this);
        return result;
    }

    @Override
    public void updateLineBuffer(LineBufferOptions options, PointD updatePoint, int updateIndex) {
        // Replaces the single point at updateIndex with updatePoint's coordinates; the index
        // refers to the points sent in addLineBuffer.
        submitModify(() -> _updateLineBuffer(mViewId, options.getLayerName(), options.getID(),
                updatePoint.getX(), updatePoint.getY(), updatePoint.getZ(), updateIndex));
    }

    @Override
    public PointD catchPoint(double x, double y) {
        return null;
    }

    @Override
    public void startCatchPoint(@NonNull CatchPointConfig config) {

    }

    @Override
    public void endCatchPoint() {

    }

    @Override
    public void canSelectObject(String layer, int id, boolean canSelect) {

    }

    @Override
    public void selectObject(String layer, int id) {
        // Selection goes through submitSingle, as does unSelectObject, so select and deselect
        // requests for this view share the same helper.
        submitSingle(() -> _selectObject(mViewId, layer, id));
    }

    @Override
    public void unSelectObject(String layer, int id) {
        submitSingle(() -> _unSelectObject(mViewId, layer, id));
    }

    @Override
    public void unSelectAllObject() {

    }

    @Override
    public int selectObjectInArea(double x1, double y1, double x2, double y2, List<Pair<String, Integer>> result) {
        return 0;
    }

    @Override
    public void setEntitySelect(boolean canSelect) {

    }

    @Override
    public void useLayer(String name) {

    }

    @Override
    public void createLayer(String name, boolean isHideOthers) {

    }

    @Override
    public void deleteLayer(String name) {

    }

    @Override
    public void removeObject(String layerName, int id) {
        // Removes the native object in the given layer through the delete path.
        submitDelete(() -> _removeObjectInLayer(mViewId, layerName, id));
    }

    @Override
    public void reset() {
        // The caches are cleared inside the same delete task as the native reset, so icon strings
        // and registry entries are dropped at the same point in the task order as the native
        // objects.
        submitDelete(() -> {
            mIconCache.clearCache();
            mEntityConvert.clear();
            _reset(mViewId);
        });
    }

    @Override
    public void setObjectMoveable(int id, boolean moveable) {

    }

    @Override
    public void setOnCadSelectListener(ICadEntityCallback callback) {

    }

    @Override
    public void setVisible(String layerName, int id) {
        submitModify(() -> _setVisible(mViewId, layerName, id));
    }

    @Override
    public void setInvisible(String layerName, int id) {
        submitModify(() -> _setInvisible(mViewId, layerName, id));
    }

    /**
     * Keeps a Java reference to the drag wrapper currently registered with native code; it is set
     * to null when the listener is cleared.
     */
    private IMarkerDragCall mIMarkerDragCall = null;

    @Override
    public void setOnDragListener(IMarkerDragListener listener) {
        // A null listener clears both the stored wrapper and the native registration and returns
        // before building a new wrapper.
        if (listener == null) {
            mIMarkerDragCall = null;
            _clearOnDragListener(mViewId);
            return;
        }
        // Wraps the user listener so native drag events, which carry only a layer name and id, are
        // turned into Marker objects before the listener sees them.
        mIMarkerDragCall = new IMarkerDragCall() {
            @Override
            public void onMarkerDrag(String layerName, int id, double x, double y, double z) {
                // Posted to the main looper so the registry lookup and the user callback run on
                // the UI thread.
                mHandler.post(() -> {
                    Marker entity = null;
                    try {
                        // The cast sits inside the try, so an entity that is not a Marker throws a
                        // ClassCastException that is printed, leaving entity null and the event
                        // dropped.
                        entity = (Marker) mEntityConvert.getEntity(layerName, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (entity == null) {
                        return;
                    }
                    listener.onMarkerDrag(entity, x, y, z);
                });
            }

            @Override
            public void onMarkerDragEnd(String layerName, int id, double x, double y, double z) {
                // Same lookup and posting as onMarkerDrag; only the listener method called at the
                // end differs.
                mHandler.post(() -> {
                    Marker entity = null;
                    try {
                        entity = (Marker) mEntityConvert.getEntity(layerName, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (entity == null) {
                        return;
                    }
                    listener.onMarkerDragEnd(entity, x, y, z);
                });
            }

            @Override
            public void onMarkerDragStart(String layerName, int id, double x, double y, double z) {
                // Same lookup and posting as onMarkerDrag, reporting the start of a drag.
                mHandler.post(() -> {
                    Marker entity = null;
                    try {
                        entity = (Marker) mEntityConvert.getEntity(layerName, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (entity == null) {
                        return;
                    }
                    listener.onMarkerDragStart(entity, x, y, z);
                });
            }
        };
        // Replaces whatever wrapper the native side held for this view with the new one.
        _setOnDragListener(mViewId, mIMarkerDragCall);
    }

    /**
     * Adds a top-level OBJ model; matrixSelf and matrixLink come from the options as float arrays
     * whose layout the native side defines.
     */
    private native void _addObjFile(int sceneId, int objID, double x, double y, double z,
                                    String filePath,
                                    float[] matrixSelf, float[] matrixLink, int parentId, String layer);

    /**
     * Like _addObjFile but with an extra ancestor id placed before the layer, matching the
     * argument order in addSonObjFile.
     */
    private native void _addHUDSonObjFile(int sceneId, int objID, double x, double y, double z,
                                          String filePath, float[] matrixSelf, float[] matrixLink, int parentId, int myFatherParentId, String layer);

    private native void _updateObjAttitude(int sceneId, int objID, int parentId, float[] matrix, int HUDFlag, int eyeNearFlag, String layer);

    private native void _updateHudObjPosition(int sceneId, int objID, int parentId, int HUDFlag, String layer, double x, double y, double z);

    /**
     * By position, the four gradient colours and their use count fill Z01Color to Z05Color, the
     * rainbow flag fills Z01UseOldColor, and the user minimum and maximum Z fill Z01MinValue and
     * Z01MaxValue.
     */
    private native void _drawPointCloud(int mSceneId, @NonNull String layer, int id,
                                        String cloudFile, String cachePath,
                                        float lengthX, float lengthY, float lengthZ,
                                        float sample1, float sample2, float sample3, float sample4, float sample5, float sample6,
                                        float distance12, float distance23, float distance34, float distance45, float distance56, int pixel12, int pixel23, int pixel34, int pixel45, int pixel56,
                                        boolean useDistance, int colorMode, float pointSize, float rainbowWidth, float rainbowOffset,
                                        float minSigma, float maxSigma, float minIntensity, float maxIntensity, String sigmaColorInShadar,String intensityColorInShadar,
                                        boolean useBoundBox, float lodScale,
                                        int Z01Color, int Z02Color, int Z03Color, int Z04Color, int Z05Color,
                                        boolean Z01UseOldColor, float Z01MinValue, float Z01MaxValue,
                                        boolean isHideLessZ, float hideLessZValue, boolean isHideGreaterZ, float hideGreaterZValue,
                                        boolean isCreateHighlightPlaneNearPoint, float para1, float para2, float para3, float para4, float highlightPlaneDistance,
                                        float highlightPlaneMinX, float highlightPlaneMaxX, float highlightPlaneMinY, float highlightPlaneMaxY,
                                        boolean highlightPlaneUseLimit, int hideModeUsePolygon, ArrayList<PointD> hideUsePolygon);

    private native void _updatePointCloudPosition(int mSceneId, String layer, int id, double x, double y, double z);

    /**
     * Has the same parameter list as _drawPointCloud; updatePointCloud passes its arguments in the
     * same order.
     */
    private native void _updatePointCloud(int mSceneId, @NonNull String layer, int id,
                                          String cloudFile, String cachePath,
                                          float lengthX, float lengthY, float lengthZ,
                                          float sample1, float sample2, float sample3, float sample4, float sample5, float sample6,
                                          float distance12, float distance23, float distance34, float distance45, float distance56, int pixel12, int pixel23, int pixel34, int pixel45, int pixel56,
                                          boolean useDistance, int colorMode, float pointSize, float rainbowWidth, float rainbowOffset,
                                          float minSigma, float maxSigma, float minIntensity, float maxIntensity,String sigmaColorInShadar,String intensityColorInShadar,
                                          boolean useBoundBox, float lodScale,
                                          int Z01Color, int Z02Color, int Z03Color, int Z04Color, int Z05Color,
                                          boolean Z01UseOldColor, float Z01MinValue, float Z01MaxValue,
                                          boolean isHideLessZ, float hideLessZValue, boolean isHideGreaterZ, float hideGreaterZValue,
                                          boolean isCreateHighlightPlaneNearPoint, float para1, float para2, float para3, float para4, float highlightPlaneDistance,
                                          float highlightPlaneMinX, float highlightPlaneMaxX, float highlightPlaneMinY, float highlightPlaneMaxY,
                                          boolean highlightPlaneUseLimit, int hideModeUsePolygon, ArrayList<PointD> hideUsePolygon);

    private native void _updatePointCloudNetworkPara(int mSceneId, String layer, int id, String url);

    /**
     * Returns true when a point was hit and writes its coordinates into result, which pickPoint
     * sizes to three elements.
     */
    private native boolean _pickPoint(int mSceneId, String layer, int id, double screenX, double screenY, double[] result);

    /**
     * Writes its output into the two lists it is given, rather than returning a value.
     */
    private native void _pickPointCloud(int mSceneId, String layer, int id, float x, float y, float z, ArrayList<PointD> rightShortCuts, ArrayList<PointD> leftShortCuts);

    private native boolean _computePointCloudBoundBox(int mSceneId, String layer, int id, double[] value);

    private native boolean _writeCacheToNativeFile(int mSceneId, String layer, int id, String path, int type);

    private native void _addLine(int mSceneId, String layer, int objID, double[] value, int color, float lineWidth, int lineStyle, int textPos, @NonNull String title, int textColor, int textHeight, boolean canSelect);

    private native void _addLine1(int mSceneId, String layer, int objID, double[] value, int[] colors, float lineWidth, int lineStyle, int textPos, @NonNull String title, int textColor, int textHeight, boolean canSelect);

    /**
     * The four icon strings are the encoded forms produced in addMarker, not resource ids.
     */
    private native void _addMaker(int mSceneId, @NonNull String layer, int objID,
                                  double x, double y, double z, @ColorInt int textColor, @NonNull String title,
                                  @NonNull String iconWhite, @NonNull String iconBlack,
                                  @NonNull String iconWhiteSelected, @NonNull String iconBlackSelected, int iconSize, @PointCollision int collision, boolean draggable,
                                  double textSize, int textAlignment, int color,
                                  boolean isFall, boolean showDistance, boolean canSelect, boolean onTop);

    private native void _addMakerUserXYZ(int mSceneId,
                                         @NonNull String layer, int objID,
                                         double x, double y, double z, @ColorInt int textColor, @NonNull String title,
                                         @NonNull String iconWhite, @NonNull String iconBlack,
                                         @NonNull String iconWhiteSelected, @NonNull String iconBlackSelected, int iconSize, @PointCollision int collision,
                                         boolean draggable, double textSize, int textAlignment, int color,
                                         boolean isFall, boolean showDistance, boolean canSelect, boolean onTop);

    private native void _updateLine(int mSceneId, String layer, int objID, double[] value);

    private native void _updateLine1(int mSceneId, String layer, int objID, double[] value, int[] colors);

    /**
     * Moves an existing marker to new x, y and z; the user-coordinate variant below takes the same
     * arguments.
     */
    private native void _updateMarker(int mSceneId, String layer, int objID, double x, double y, double z);

    private native void _updateMarkerUserXYZ(int mSceneId, String layer, int objID, double x, double y, double z);

    private native void _drawPolygon(int mSceneId, String layer, int objID, double[] value, int strokeColor, int fillColor, float lineWidth, int lineStyle, @NonNull String title, int textColor, int textHeight, boolean canSelect);

    private native void _updatePolygon(int mSceneId, String layer, int objID, double[] value);

    private native void _drawLineBuffer(int mSceneId, String layer, int objID, double[] value, int[] colors);

    private native void _updateLineBuffer(int mSceneId, String layer, int objID, double x, double y, double z, int updateIndex);

    private native void _addTin(int mSceneId, String layer, int objID, String dataFilePath, float triangleLength, float triangleSideLineWidth
            , int triangleSideLineColor, int triangleFillColor, boolean isAutoComputeColor,
                                int elevationGradientColor1, int elevationGradientColor2, int elevationGradientColor3, int elevationGradientColor4, int elevationGradientColorUseNum,
                                float elevationOffsetValue);

    private native void _updateTinFilePara(int mSceneId, String layer, int objID, String dataFilePath, float triangleLength);

    private native void _updateTinRenderPara(int mSceneId, String layer, int objID, float triangleSideLineWidth, int triangleSideLineColor, int triangleFillColor, boolean isAutoComputeColor,
                                             int elevationGradientColor1, int elevationGradientColor2, int elevationGradientColor3, int elevationGradientColor4, int elevationGradientColorUseNum,
                                             float elevationOffsetValue);

    /**
     * The view's native side keeps this callback object and calls its three drag methods.
     */
    private native void _setOnDragListener(int mSceneId, IMarkerDragCall listener);

    private native void _clearOnDragListener(int mSceneId);

    private native void _setOnLoadEntityListener(int mSceneId, ILoadEntityListener listener);

    private native void _clearOnLoadEntityListener(int mSceneId);

    /**
     * Removal is keyed by the same layer and id pair that the add calls used.
     */
    private native void _removeObjectInLayer(int mSceneId, String layer, int objID);

    private native void _selectObject(int mSceneId, String layer, int objID);

    private native void _unSelectObject(int mSceneId, String layer, int objID);

    private native void _setVisible(int mSceneId, String layer, int objID);

    private native void _setInvisible(int mSceneId, String layer, int objID);

    /**
     * Clears native state for the given view; reset calls it after emptying the Java caches.
     */
    private native void _reset(int sceneId);

    /**
     * Called from the constructor, so each instance registers itself once for its own view.
     */
    private native void _setOnSelectListener(int sceneId, IObjectSelectListener selectListener);
}
