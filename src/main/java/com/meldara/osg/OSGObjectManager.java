/*
 * Bridges a Java entity API to a native 3D scene library. Most add methods build a Java entity
 * from their options and hand a lambda to one of the inherited submit helpers (submitAdd,
 * submitModify, submitDelete, submitSingle); that lambda calls the matching private native method
 * and then records the entity in mEntityConvert by layer and id. Most update methods pass new
 * parameters to native code and leave that registry alone, while queries such as catchPoint,
 * pickPoint and getLayersList call native code directly on the caller's thread. Events come back
 * through onSelect and the drag wrapper, which look up layer and id in mEntityConvert to recover
 * the Java entity before any listener sees it. Arcs and circles are sampled into polylines in
 * Java, converting coordinates with the static _calENU and _calBLH; reset empties mEntityConvert
 * and mIconCache together.
 */
package com.meldara.osg;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Pair;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.osg.bean.CadUcsInfo;
import com.meldara.osg.bean.GlobalConfig;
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
import com.meldara.osg.entity.LngLat;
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
import com.meldara.osg.entity.TriangleGrid;
import com.meldara.osg.entity.TriangleGridOptions;
import com.meldara.osg.entity.TriangleOptions;
import com.meldara.osg.entity.obj.ObjFile;
import com.meldara.osg.entity.obj.ObjFileOptions;
import com.meldara.osg.util.FileUtil;
import com.meldara.osg.util.ThreadPool;

import java.io.File;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * Implements IObjectSelectListener so that native code can call onSelect on this same object; the
 * constructor hands this to _setOnSelectListener, and setEntitySelect can undo or redo that
 * registration later.
 */
public class OSGObjectManager extends BaseObjectManager implements IObjectSelectListener {

    static {
        // Runs once when the class is initialized, before any of the native methods declared at
        // the bottom can be bound; if the library cannot be found, System.loadLibrary throws
        // UnsatisfiedLinkError and the class fails to initialize.
        System.loadLibrary("zhd3d");
    }

    /**
     * Static setup that checks the resource directory named in the given config and then publishes
     * the config for all manager instances; an Exception is thrown when the directory does not
     * exist.
     */
    public static void initData(Context context, GlobalConfig sGlobalConfig) throws Exception {
        // sResDir is assigned before the existence check, so after a failed call it still points
        // at the missing directory while the shared config keeps whatever value it had before.
        sResDir = new File(sGlobalConfig.getResPath());
        if (!sResDir.exists()) {
            throw new Exception("Res Path not exists");
        }
        // Written to the base class static, so the config is shared by every manager instance
        // rather than held per object.
        BaseObjectManager.sGlobalConfig = sGlobalConfig;
    }

    private static OSGObjectManager sInstance;
    private static File sResDir;
    /**
     * Holds the native-facing wrapper built by setOnDragListener; it is set back to null when the
     * drag listener is cleared and otherwise is the object passed to _setOnDragListener.
     */
    private IMarkerDragCall mIMarkerDragCall = null;
    private IMapClickListener mIMapClickListener;
    private IStateSelectListener mStateSelectListener;
    /**
     * Registry mapping layer names and ids to the Java entities returned by the add methods;
     * onSelect and the drag wrapper use it to turn native ids back into entities, and reset clears
     * it.
     */
    private EntityConvert mEntityConvert = new EntityConvert();
    /**
     * Generic selection listener; onSelect calls it for every resolved non-CAD entity, after any
     * of the type-specific listeners below.
     */
    private IEntitySelectListener<BaseEntity> mBaseEntitySelectListener;

    /**
     * Type-specific selection listeners, each invoked by onSelect only when the selected entity is
     * an instance of its type; a null field simply skips that dispatch.
     */
    private IEntitySelectListener<Arc> mArcSelectListener;
    private IEntitySelectListener<Circle> mCircleSelectListener;
    private IEntitySelectListener<Marker> mMarkerSelectListener;
    private IEntitySelectListener<Polygon> mPolygonSelectListener;
    private IEntitySelectListener<Polyline> mPolylineSelectListener;
    /**
     * When set, selections on a layer that holds a registered CAD file go here instead of to any
     * of the entity listeners or the map click listener.
     */
    private ICadEntityCallback mCadEntityCallback;
    /**
     * Base64 strings of icons already converted, keyed by the icon values from MarkerOptions, so
     * repeated addMarker calls with the same icons skip the conversion; emptied by reset.
     */
    private final IconCache mIconCache = new IconCache();
    /**
     * Kept so addCADFile can report completion; mirrors what was last handed to
     * _setOnLoadEntityListener, or null after clearing.
     */
    private ILoadEntityListener mILoadEntityListener = null;

    // 切需要切换到主线程的回调需要用Handler包裹
    private Handler mHandler = new Handler(Looper.getMainLooper());

    private final String mDebugOutFile = "/sdcard/osg_" + System.currentTimeMillis() + ".txt";

    /**
     * Selection is therefore on from construction; setEntitySelect(false) is what turns it off
     * again.
     */
    public OSGObjectManager() {
        // 给底层注册一个选择回调,用于获取选择的对象
        // 如果选择回调没有注册，即使在osg视图里点击到具体对象，也不会触发相关选择回调事件
        setOnSelectListener(this);
    }

    private String saveBitmap(@Nullable Bitmap bitmap, boolean recycle) {
        String path = "";
        if (bitmap != null) {
            final String md5 = FileUtil.calculateMD5(bitmap);
            if (md5 != null) {
                path = sResDir.getAbsolutePath() + File.separator + md5 + ".png";
                File file = new File(path);
                if (!file.exists()) {
                    synchronized (OSGObjectManager.class) {
                        if (!file.exists()) {
                            FileUtil.saveBitmap(bitmap, path);
                        }
                    }
                }
            }
            if (recycle) {
                bitmap.recycle();
            }
        }
        return path;
    }

    /**
     * Null is not passed through to native code; it becomes a call to _clearOnSelectListener,
     * while any non-null listener goes to _setOnSelectListener.
     */
    private void setOnSelectListener(IObjectSelectListener listener) {
        if (listener == null) {
            _clearOnSelectListener();
            return;
        }
        _setOnSelectListener(listener);
    }

    /**
     * Runs inside one single task so the native layer creation and the registry's addLayer happen
     * together, keeping mEntityConvert in step with layers created here.
     */
    @Override
    public void createLayer(String layerName, boolean visible) {
        submitSingle(() -> {
            _createLayer(layerName, visible);
            mEntityConvert.addLayer(layerName);
        });
    }

    /**
     * Submitted as a delete task; the native layer is removed first and then removeLayer is called
     * on mEntityConvert with the same name.
     */
    @Override
    public void deleteLayer(String layerName) {
        submitDelete(() -> {
            _deleteLayer(layerName);
            mEntityConvert.removeLayer(layerName);
        });
    }

    /**
     * Forwards the layer name to _useLayer in a single task; it does not touch mEntityConvert.
     */
    @Override
    @Deprecated
    public void useLayer(String layerName) {
        submitSingle(() -> {
            _useLayer(layerName);
        });
    }

    /**
     * Only native state changes here; entities on the layer stay registered in mEntityConvert
     * whether the layer is visible or not.
     */
    @Override
    public void setLayerVisibility(String layerName, boolean visible) {
        submitModify(() -> {
            _setLayerVisibility(layerName, visible);
        });
    }

    /**
     * Synchronous: _getLayersList fills the fresh list in place on the calling thread, not through
     * a submitted task, and an empty list comes back if native code adds nothing.
     */
    @Override
    public List<String> getLayersList() {
        ArrayList<String> layers = new ArrayList<>();
        _getLayersList(layers);
        return layers;
    }

    /**
     * Snaps a screen position to scene geometry on the calling thread, trying plain coordinates
     * first and user coordinates second.
     */
    @Override
    public PointD catchPoint(double x, double y) {
        // A result counts only when it is non-null with at least three entries, read as x, y and z
        // in that order.
        double[] result = _catchPoint(x, y);
        PointD pointD;
        if (result != null && result.length >= 3) {
            pointD = new PointD(result[0], result[1], result[2]);
        } else {
            // Fallback when the first call misses: the same screen position is resolved into user
            // coordinates instead.
            result = _catchPointUserXYZ(x, y);
            if (result != null && result.length >= 3) {
                PointD userCoord = new PointD(result[0], result[1], result[2]);
                // The primary coordinates are set to 0, 0, 0 and the hit travels in the attached
                // user coordinate, so callers must check getUserCoord before trusting x, y, z.
                // Example: a fallback result {10.5, 20.0, 3.2} yields a PointD at (0, 0, 0) whose
                // user coordinate is (10.5, 20.0, 3.2).
                pointD = new PointD(0.0, 0.0, 0.0, userCoord);
            } else {
                // Both lookups missed, so the caller receives null and must handle it.
                pointD = null;
            }
        }
        return pointD;
    }

    /**
     * Turns snapping on with the seven kinds of snap point chosen in config, through an add task.
     */
    @Override
    public void startCatchPoint(CatchPointConfig config) {
        // The seven booleans are passed positionally, so their order here must match the parameter
        // order of _startCatchPoint; reordering either side silently enables the wrong snap kinds.
        submitAdd(() -> _startCatchPoint(
                config.isNode(),
                config.isExtremePoint(),
                config.isMidpoint(),
                config.isCircleCenter(),
                config.isIntersection(),
                config.isNearest(),
                config.isAnyPoint()
        ));
    }

    /**
     * Turns snapping off again through a delete task.
     */
    @Override
    public void endCatchPoint() {
        submitDelete(() -> _endCatchPoint());
    }


    /**
     * Only stores the listener; onSelect calls it when a selection ends on an id that
     * mEntityConvert cannot resolve to an entity.
     */
    @Override
    public void setOnMapClickListener(IMapClickListener listener) {
        mIMapClickListener = listener;
    }

    // 选择回调
    @Override
    public void onSelect(int state, String layerName, long id, double x, double y) {
        // State 1 marks the start of a selection and any other value its end, which is when
        // entities are resolved and listeners run. Nothing here posts to mHandler, so every
        // listener runs on whichever thread invokes onSelect.
        Log.v("OSGObjectManager", "onSelect:" + "state: " + state + " layer: " + layerName + " id:" + id);
        // The start state only notifies the state listener; no entity lookup happens until the end
        // state.
        if (state == 1) {
            if (mStateSelectListener != null) {
                mStateSelectListener.onStart();
            }
        } else {
            if (mStateSelectListener != null) {
                mStateSelectListener.onEnd();
            }
            // 选择结束
            CadFile cadFile = mEntityConvert.getEntity(layerName);
            // CAD layers take priority: when both a CAD callback and a CAD file for this layer
            // exist, the full long id goes to getCadEntity and the method returns, so neither the
            // entity listeners nor the map click listener fire.
            if (mCadEntityCallback != null && cadFile != null) {
                mCadEntityCallback.onSelect(cadFile.getCadEntity(id), x, y);
                return;
            }
            // The long id is narrowed to int for the registry lookup, so only its low 32 bits
            // count; for example 4294967297 becomes 1.
            BaseEntity baseEntity = mEntityConvert.getEntity(layerName, (int) id);
            // An id with no registered entity is reported as a map click at x, y with height 0,
            // wrapped in a LngLat.
            if (baseEntity == null) {
                if (mIMapClickListener != null) {
                    mIMapClickListener.onMapClick(new LngLat(new PointD(x, y, 0.0)));
                }
            } else {
                // These are independent if statements rather than else-ifs, so matching one type
                // never stops the generic listener from running afterwards.
                if (mArcSelectListener != null && baseEntity instanceof Arc) {
                    mArcSelectListener.onSelect(layerName, (Arc) baseEntity, x, y);
                }
                if (mCircleSelectListener != null && baseEntity instanceof Circle) {
                    mCircleSelectListener.onSelect(layerName, (Circle) baseEntity, x, y);
                }
                if (mMarkerSelectListener != null && baseEntity instanceof Marker) {
                    mMarkerSelectListener.onSelect(layerName, (Marker) baseEntity, x, y);
                }
                if (mPolygonSelectListener != null && baseEntity instanceof Polygon) {
                    mPolygonSelectListener.onSelect(layerName, (Polygon) baseEntity, x, y);
                }
                if (mPolylineSelectListener != null && baseEntity instanceof Polyline) {
                    mPolylineSelectListener.onSelect(layerName, (Polyline) baseEntity, x, y);
                }
                // Runs after any type-specific listener, so a selected Polygon, for instance, is
                // delivered twice: once typed and once as a BaseEntity.
                if (mBaseEntitySelectListener != null) {
                    mBaseEntitySelectListener.onSelect(layerName, baseEntity, x, y);
                }
            }
        }
    }

    /**
     * Asks native code to select one object by layer and id through a single task.
     */
    @Override
    public void selectObject(String layerName, int id) {
        submitSingle(() -> {
            _selectObject(layerName, id);
        });
    }

    /**
     * Reverse of selectObject, submitted the same way.
     */
    @Override
    public void unSelectObject(String layerName, int id) {
        submitSingle(() -> {
            _unSelectObject(layerName, id);
        });
    }

    /**
     * Clears every native selection in one modify task, without needing layer names or ids.
     */
    @Override
    public void unSelectAllObject() {
        submitModify(() -> {
            _unSelectAllObject();
        });
    }

    /**
     * Synchronous area query; the rectangle corners x1, y1 and x2, y2 go straight to native code,
     * and the int it returns is handed back unchanged.
     */
    @Override
    public int selectObjectInArea(double x1, double y1, double x2, double y2, List<Pair<String, Integer>> objs) {
        // Anonymous callback that native code invokes for each hit during the call; each hit
        // becomes one layer and id pair.
        return _selectObjectInArea(x1, y1, x2, y2, new ISelectCallback() {
            @Override
            public void onSelect(String layer, int id) {
                Log.v("OSGObjectManager", " onSelect:" + layer + " id:" + id);
                // Appends without clearing, so a list passed in non-empty keeps its old pairs
                // ahead of the new ones.
                objs.add(new Pair<>(layer, id));
            }
        });
    }



    /**
     * Shows one object by layer and id; setInvisible is its counterpart, and both go through
     * modify tasks without touching mEntityConvert.
     */
    @Override
    public void setVisible(String layer, int id) {
        submitModify(() -> {
            _setVisible(layer, id);
        });
    }

    @Override
    public void setInvisible(String layer, int id) {
        submitModify(() -> {
            _setInvisible(layer, id);
        });
    }

    /**
     * Wraps the caller's listener in an IMarkerDragCall that native code calls with layer, id and
     * position, turning each call into a Marker on the main thread before the caller sees it.
     */
    @Override
    public void setOnDragListener(final IMarkerDragListener listener) {
        // Null clears both the stored wrapper and the native registration.
        if (listener == null) {
            mIMarkerDragCall = null;
            _clearOnDragListener();
            return;
        }
        // The three callbacks follow the same steps: post to mHandler, resolve the marker, drop
        // the event if it is unknown, then forward the coordinates unchanged.
        mIMarkerDragCall = new IMarkerDragCall() {
            @Override
            public void onMarkerDrag(String layer, int id, double x, double y, double z) {
                // The lookup happens inside the posted runnable, so it sees the registry as it is
                // when the main thread runs it, not when native code reported the drag.
                mHandler.post(()->{
                    Marker marker = null;
                    // The cast throws if the id belongs to another entity type; that and any
                    // exception from the lookup are printed and treated as no marker.
                    try {
                        marker = (Marker) mEntityConvert.getEntity(layer, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Drags on ids that are not registered markers are dropped without reaching
                    // the listener.
                    if (marker == null) {
                        return;
                    }
                    listener.onMarkerDrag(marker, x, y, z);
                });
            }

            @Override
            public void onMarkerDragStart(String layer, int id, double x, double y, double z) {
                mHandler.post(()->{
                    Marker marker = null;
                    try {
                        marker = (Marker) mEntityConvert.getEntity(layer, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (marker == null) {
                        return;
                    }
                    listener.onMarkerDragStart(marker, x, y, z);
                });

            }

            @Override
            public void onMarkerDragEnd(String layer, int id, double x, double y, double z) {
                mHandler.post(()->{
                    Marker marker = null;
                    try {
                        marker = (Marker) mEntityConvert.getEntity(layer, id);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    if (marker == null) {
                        return;
                    }
                    listener.onMarkerDragEnd(marker, x, y, z);
                });
            }
        };
        // Native code receives the wrapper, not the caller's listener, so drag events pass through
        // the main-thread lookup above before reaching it.
        _setOnDragListener(mIMarkerDragCall);
    }

    /**
     * These setters only store the listener; onSelect reads the fields at dispatch time, so a
     * change takes effect at the next selection end and null disables that dispatch.
     */
    @Override
    public void setOnPolygonSelectListener(IEntitySelectListener<Polygon> listener) {
        this.mPolygonSelectListener = listener;
    }

    @Override
    public void setOnPolylineSelectListener(IEntitySelectListener<Polyline> listener) {
        this.mPolylineSelectListener = listener;
    }

    @Override
    public void setOnMarkerSelectListener(IEntitySelectListener<Marker> listener) {
        this.mMarkerSelectListener = listener;
    }

    @Override
    public void setOnCircleSelectListener(IEntitySelectListener<Circle> listener) {
        this.mCircleSelectListener = listener;
    }

    @Override
    public void setOnArcSelectListener(IEntitySelectListener<Arc> listener) {
        this.mArcSelectListener = listener;
    }

    /**
     * The state listener receives onStart and onEnd from onSelect for each selection, even when
     * the id later resolves to nothing.
     */
    @Override
    public void setStateSelectListener(IStateSelectListener listener) {
        this.mStateSelectListener = listener;
    }

    /**
     * Receives each resolved non-CAD selection in addition to any type-specific listener.
     */
    @Override
    public void setOnEntitySelectListener(IEntitySelectListener<BaseEntity> listener) {
        this.mBaseEntitySelectListener = listener;
    }

    /**
     * Toggles native selection by registering or clearing this object; the stored listener fields
     * are kept, so enabling again restores the same dispatch.
     */
    @Override
    public void setEntitySelect(boolean selectable) {
        if (selectable) {
            setOnSelectListener(this);
        } else {
            setOnSelectListener(null);
        }
    }

    /**
     * Returns the Marker at once; icon encoding, the native add and registration in mEntityConvert
     * all run inside the lambda given to submitAdd, so onSelect can only resolve the marker after
     * that lambda has run.
     */
    @Override
    public Marker addMarker(MarkerOptions options) {
        final Marker marker = new Marker(options);
        submitAdd(() -> {
            // Each of the four icons is looked up in mIconCache first; on a miss it is converted
            // to base64 using the app context and stored, so later markers reusing the icon skip
            // the conversion. The same steps repeat for the black, white-selected and
            // black-selected icons.
            String whiteIconBase64 = mIconCache.getIconStr(options.getWhiteIcon());
            if (whiteIconBase64 == null) {
                whiteIconBase64 = FileUtil.icon2base64(ZHDOSG.getContext(), options.getWhiteIcon());
                mIconCache.addIconStr(options.getWhiteIcon(), whiteIconBase64);
            }
            String blackIconBase64 = mIconCache.getIconStr(options.getIconIdBlack());
            if (blackIconBase64 == null) {
                blackIconBase64 = FileUtil.icon2base64(ZHDOSG.getContext(), options.getIconIdBlack());
                mIconCache.addIconStr(options.getIconIdBlack(), blackIconBase64);
            }
            String whiteIconSelectedBase64 = mIconCache.getIconStr(options.getIconIdWhiteSelected());
            if (whiteIconSelectedBase64 == null) {
                whiteIconSelectedBase64 = FileUtil.icon2base64(ZHDOSG.getContext(), options.getIconIdWhiteSelected());
                mIconCache.addIconStr(options.getIconIdWhiteSelected(), whiteIconSelectedBase64);
            }
            String blackIconSelectedBase64 = mIconCache.getIconStr(options.getIconIdBlackSelected());
            if (blackIconSelectedBase64 == null) {
                blackIconSelectedBase64 = FileUtil.icon2base64(ZHDOSG.getContext(), options.getIconIdBlackSelected());
                mIconCache.addIconStr(options.getIconIdBlackSelected(), blackIconSelectedBase64);
            }

            // A position carrying a user coordinate is sent through the user-coordinate variant
            // with those x, y, z; otherwise the plain position is used. All other arguments are
            // identical in both calls, including a background color of 0.
            if (options.getPosition().getUserCoord() != null) {
                _addMakerUserXYZ(options.getLayerName(),
                        options.getID(),
                        options.getPosition().getUserCoord().getX(),
                        options.getPosition().getUserCoord().getY(),
                        options.getPosition().getUserCoord().getZ(),
                        0,
                        options.getTitle(),
                        whiteIconBase64,
                        blackIconBase64,
                        whiteIconSelectedBase64,
                        blackIconSelectedBase64,
                        options.getIconSize(),
                        options.getCollision(),
                        options.isDraggable(),
                        options.getTextHeight(),
                        options.getTextAlignment(),
                        options.getTextColor(),
                        options.isFaceToScreen(),
                        options.isShowDistance(),
                        options.isCanSelect(),
                        options.isRenderTop());
            } else {
                _addMaker(options.getLayerName(),
                        options.getID(),
                        options.getPosition().getX(),
                        options.getPosition().getY(),
                        options.getPosition().getZ(),
                        0,
                        options.getTitle(),
                        whiteIconBase64,
                        blackIconBase64,
                        whiteIconSelectedBase64,
                        blackIconSelectedBase64,
                        options.getIconSize(),
                        options.getCollision(),
                        options.isDraggable(),
                        options.getTextHeight(),
                        options.getTextAlignment(),
                        options.getTextColor(),
                        options.isFaceToScreen(),
                        options.isShowDistance(),
                        options.isCanSelect(),
                        options.isRenderTop());
            }

            // Registration follows the native add inside the same task, so a lookup by layer and
            // id finds the marker only once native code has it.
            mEntityConvert.addEntity(marker);
        });
        // Attached outside the task, so the returned marker knows its manager regardless of when
        // the task runs.
        marker.setObjectManager(this);
        return marker;
    }

    /**
     * Moves an existing marker; only the position is read from options, choosing the
     * user-coordinate variant by the same rule as addMarker. The return value is always null.
     */
    @Override
    public Marker updateMarker(MarkerOptions options) {
        submitModify(() -> {
            if (options.getPosition().getUserCoord() != null) {
                _updateMarkerUserXYZ(options.getLayerName(),
                        options.getID(),
                        options.getPosition().getUserCoord().getX(),
                        options.getPosition().getUserCoord().getY(),
                        options.getPosition().getUserCoord().getZ());
            } else {
                _updateMarker(options.getLayerName(),
                        options.getID(),
                        options.getPosition().getX(),
                        options.getPosition().getY(),
                        options.getPosition().getZ());
            }
        });
        return null;
    }

    /**
     * Adds a polyline; isUseColors chooses between per-vertex colors from getColors and one color
     * from getColor, and every other argument is shared.
     */
    @Override
    public Polyline addLine(PolylineOptions options) {
        final Polyline polyline = new Polyline(options);
        submitAdd(() -> {
            if (options.isUseColors()) {
                // lineWidth is narrowed to float and textHeight to int, so a text height of 14.7
                // reaches native code as 14.
                _drawLineWithColors(options.getLayerName(),
                        options.getID(),
                        toDoubleArray(options.getPoints()),
                        options.getColors(),
                        (float) options.getLineWidth(),
                        options.getLineStyle(),
                        options.getTextPos(),
                        options.getTitle(),
                        options.getTextColor(),
                        (int) options.getTextHeight(),
                        options.isCanSelect());
            } else {
                _drawLineWithStyle(options.getLayerName(),
                        options.getID(),
                        toDoubleArray(options.getPoints()),
                        options.getColor(),
                        (float) options.getLineWidth(),
                        options.getLineStyle(),
                        options.getTextPos(),
                        options.getTitle(),
                        options.getTextColor(),
                        (int) options.getTextHeight(),
                        options.isCanSelect());
            }
            // Registered after the draw call, inside the same task, matching the order used by the
            // other add methods.
            mEntityConvert.addEntity(polyline);
        });
        polyline.setObjectManager(this);
        return polyline;
    }

    /**
     * Replaces the vertices of an existing line, and when isUseColors is set also its per-vertex
     * colors; width, style and label are not resent. Returns null.
     */
    @Override
    public Polyline updateLine(PolylineOptions options) {
        submitModify(() -> {
            if (options.isUseColors()) {
                _updateLine1(options.getLayerName(),
                        options.getID(),
                        toDoubleArray(options.getPoints()),
                        options.getColors());
            } else {
                _updateLine(options.getLayerName(),
                        options.getID(),
                        toDoubleArray(options.getPoints()));
            }
        });
        return null;
    }

    /**
     * Draws a filled polygon with separate stroke and fill colors; width and text height are
     * narrowed the same way as in addLine.
     */
    @Override
    public Polygon addPolygon(PolygonOptions options) {
        final Polygon polygon = new Polygon(options);
        submitAdd(() -> {
            _drawPolygonWithStyle(
                    options.getLayerName(),
                    options.getID(),
                    toDoubleArray(options.getPoints()),
                    options.getStrokeColor(),
                    options.getFillColor(),
                    (float) options.getLineWidth(),
                    options.getLineStyle(),
                    options.getTitle(),
                    options.getTextColor(),
                    (int) options.getTextHeight(),
                    options.isCanSelect());
            mEntityConvert.addEntity(polygon);
        });
        polygon.setObjectManager(this);
        return polygon;
    }

    /**
     * Sends only the new vertex list, through the same _updateLine call used for polylines;
     * colors, width and label stay as drawn. Returns null.
     */
    @Override
    public Polygon updatePolygon(PolygonOptions options) {
        submitModify(() -> {
            _updateLine(
                    options.getLayerName(),
                    options.getID(),
                    toDoubleArray(options.getPoints())
            );
        });
        return null;
    }

    /**
     * The returned CadFile is drawn and registered only if openCADFile succeeds inside the task;
     * on failure the caller still holds the entity, but mEntityConvert never learns of it and
     * _addCAD is not called.
     */
    @Override
    public CadFile addCADFile(final CadFileOptions options) {
        final CadFile cadFileEntity = new CadFile(options);
        submitAdd(() -> {
            // All transform fields are read from tranformOptions when the task runs, so the values
            // options hold at that moment are the ones sent.
            if (OSGCADManager.getInstance().openCADFile(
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
            )) {
                // After a successful open, details read back from the entity are copied into
                // options: external reference files, the default UCS and the unit scale, so
                // options then describe the file as loaded.
                String[] files = cadFileEntity.getCadExtFile();
                if (files != null && files.length > 0) {
                    for (String file : files) {
                        options.addExtFile(file);
                    }
                }
                // The UCS switch is forced on only when a default UCS with a non-null name exists;
                // otherwise the caller's UCS settings stay untouched.
                CadUcsInfo ucs = cadFileEntity.getDefaultUCSInfo();
                if (ucs != null && ucs.getName() != null) {
                    options.ucsSwitch(true);
                    options.ucsName(ucs.getName());
                }
                double unit = cadFileEntity.getCadUnitScale();
                options.unitScale(unit);
                // Reports completion to the load listener with the fixed arguments 1 and 100.0
                // before the native add; the listener runs on the task's thread.
                if (mILoadEntityListener != null) {
                    mILoadEntityListener.onLoadEntity(1, options.getLayerName(), options.getID(), 100.0);

                }
                // The native add comes after options are updated and registration comes last, so
                // onSelect can find this CadFile through its layer name only after this point.
                _addCAD(options.getID());
                mEntityConvert.addEntity(cadFileEntity);
            }
        });
        cadFileEntity.setObjectManager(this);
        return cadFileEntity;
    }

    /**
     * Selects one sub-entity of a CAD file, identified by the long sonId, through an add task.
     */
    @Override
    public void cadSelectEntity(int id, long sonId) {
        submitAdd(() -> _cadSelectEntity(id, sonId));
    }

    /**
     * cadReload, cadRedraw and cadClearSelect each pass only the CAD id to native code in a delete
     * task; none of them changes mEntityConvert.
     */
    @Override
    public void cadReload(int id) {
        submitDelete(() -> {
            _cadReload(id);
        });
    }

    @Override
    public void cadRedraw(int id) {
        submitDelete(() -> {
            _cadRedraw(id);
        });
    }

    @Override
    public void cadClearSelect(int id) {
        submitDelete(() -> {
            _cadClearSelect(id);
        });
    }

    /**
     * Text is placed at the plain position only, with no user-coordinate branch as in addMarker,
     * and the ninth native argument is fixed at 0f.
     */
    @Override
    public Text addText(TextOptions options) {
        Text text = new Text(options);
        submitAdd(() -> {
            _drawText(options.getLayerName(),
                    options.getID(),
                    options.getPosition().getX(),
                    options.getPosition().getY(),
                    options.getPosition().getZ(),
                    options.getTitle(),
                    options.getTextHeight(),
                    options.getTextAlignment(),
                    0f,
                    options.getTextColor()
            );
            mEntityConvert.addEntity(text);
        });
        text.setObjectManager(this);
        return text;
    }

    @Override
    public void updateText(TextOptions options) {
    }

    /**
     * Draws a triangle set and then applies its grid size, both in the same add task before
     * registration.
     */
    @Override
    public Triangle addTriangle(TriangleOptions options) {
        Triangle triangle = new Triangle(options);
        submitAdd(() -> {
            _drawTriangleWithStyle(
                    options.getLayerName(),
                    options.getID(),
                    toDoubleArray(options.getPoints(), 3),
                    options.getStrokeColor(),
                    options.getFillColor(),
                    options.getLineStyle(),
                    options.isAutoColor(),
                    options.getIsAlwaysDepthTest(),
                    (float) options.getLineWidth(),
                    options.isCanSelect());
            // Placed after the draw call so it addresses the triangle just created under this
            // layer and id.
            _setTriangleGridSize(options.getLayerName(), options.getID(), options.getGridSize());
            mEntityConvert.addEntity(triangle);
        });
        triangle.setObjectManager(this);

        return triangle;
    }

    /**
     * Re-applies only the grid size for an existing triangle set; returns null.
     */
    @Override
    public Triangle setTriangleGridSize(TriangleOptions options) {
        submitModify(() -> {
            _setTriangleGridSize(options.getLayerName(), options.getID(), options.getGridSize());
        });
        return null;
    }

    /**
     * Sends new points and fill colors for an existing triangle set; returns null.
     */
    @Override
    public Triangle updateTriangle(TriangleOptions options) {

        submitModify(() -> {
            _updateTriangle(options.getLayerName(),
                    options.getID(),
                    toDoubleArray(options.getPoints()),
                    options.getFillColor());
        });

        return null;
    }

    /**
     * The points and colors come from the separate arguments; options supply only the layer and
     * id. Returns null.
     */
    @Override
    public Triangle appendTriangle(TriangleOptions options, PointD[] points, int[] fillColors) {
        submitModify(() -> {
            _appendTriangle(options.getLayerName(),
                    options.getID(),
                    toDoubleArray(points),
                    fillColors);
        });

        return null;
    }

    /**
     * Draws a triangle grid from a position, sending getVerticalDis in the native angle slot along
     * with getInterval and the range array.
     */
    @Override
    public TriangleGrid addTriangleGrid(TriangleGridOptions options) {
        TriangleGrid triangleGrid = new TriangleGrid(options);
        submitAdd(() -> {
            _drawTriangleGrid(options.getLayerName(),
                    options.getID(),
                    toDoubleArray(options.getPosition(), 1),
                    options.getStrokeColor(),
                    options.getFillColor(),
                    options.isAutoColor(),
                    (float) options.getLineWidth(),
                    options.isCanSelect(),
                    options.getVerticalDis(),
                    options.getInterval(),
                    options.getRange());
            mEntityConvert.addEntity(triangleGrid);
        });
        triangleGrid.setObjectManager(this);
        return triangleGrid;
    }

    /**
     * Sends two point sets, getNewPosition and getRevampPoss, plus fill colors and range to the
     * existing grid; returns null.
     */
    @Override
    public TriangleGrid updateTriangleGrid(TriangleGridOptions options) {
        submitModify(() -> {
            _updateTriangleGrid(options.getLayerName(),
                    options.getID(),
                    toDoubleArray(options.getNewPosition()),
                    toDoubleArray(options.getRevampPoss()),
                    options.getFillColor(),
                    options.getRange());
        });
        return null;
    }

    /**
     * Samples the arc into points in Java and draws them as a polyline; invalid parameters give
     * null, and then nothing is drawn or registered.
     */
    @Override
    public Arc addArc(ArcOptions options) {
        ArcOptions.ArcAllParams params = options.calAllParams();
        if (!params.isVaild()) {
            return null;
        }
        final double radius = params.getRadius();
        double startAngle = params.getStartAngle();
        final double endAngle = params.getEndAngle();
        // The center is converted with _calENU into a planar frame where offsets of radius times
        // cos and sin can be added, and each sample is converted back with _calBLH.
        final double[] centerENU = new double[]{0, 0, 0};
        _calENU(new double[]{params.getCenter().getX(), params.getCenter().getY(), params.getCenter().getZ()}, centerENU);
        // The radius cancels out: 2πr divided by r/8 is 16π, about 50.27, so step is 51 for any
        // positive radius and the arc gets about 51 segments whatever its size.
        final double step = Math.ceil(Math.PI * 2 * radius / (radius / 8));
        // Example: start 30 and end 120 give a span of 90, so angleStep is 90 / 51, about 1.765
        // degrees.
        final double angleStep = Math.abs(endAngle - startAngle) / step;
        List<PointD> pointsList = new ArrayList<>();
        // Samples run from startAngle while below endAngle, so the end angle itself is not
        // sampled, and if startAngle is not below endAngle the list stays empty. Angles are in
        // degrees, measured from the x axis toward y.
        for (double i = startAngle; i < endAngle; i = i + angleStep) {
            final double x = Math.cos(Math.toRadians(i)) * radius + centerENU[0];
            final double y = Math.sin(Math.toRadians(i)) * radius + centerENU[1];
            final double z = centerENU[2];
            double[] ptsArcDouble = new double[]{x, y, z};
            double[] tempBlh = new double[]{0, 0, 0};
            _calBLH(ptsArcDouble, tempBlh);
            pointsList.add(new PointD(tempBlh[0], tempBlh[1], tempBlh[2]));
        }
        // For dashed arcs one endpoint from options is appended: the start point when clockwise,
        // otherwise the end point.
        if (options.getIsDashed()) {
            if (params.isClockWise()) {
                pointsList.add(new PointD(options.getStart().getX(), options.getStart().getY(), options.getStart().getZ()));
            } else {
                pointsList.add(new PointD(options.getEnd().getX(), options.getEnd().getY(), options.getEnd().getZ()));
            }
        }
        final Arc arc = new Arc(options);
        submitAdd(() -> {
            // Drawn with fixed label settings, rotateLabel 1, black background and font size 15,
            // using the arc's name as the label.
            _drawLineWithStyle(options.getLayerName(),
                    options.getID(),
                    toDoubleArray(pointsList.toArray(new PointD[pointsList.size()])),
                    options.getColor(),
                    (float) options.getLineWidth(),
                    options.getArcStyle(),
                    1,
                    options.getName(),
                    Color.BLACK,
                    15,
                    options.isCanSelect());
            mEntityConvert.addEntity(arc);
        });
        arc.setObjectManager(this);
        return arc;
    }

    /**
     * Repeats the sampling from addArc and replaces the points of the existing line; invalid
     * parameters return without submitting anything.
     */
    @Override
    public void updateArc(ArcOptions options) {
        ArcOptions.ArcAllParams params = options.calAllParams();
        if (!params.isVaild()) {
            return;
        }
        final double radius = params.getRadius();
        double startAngle = params.getStartAngle();
        final double endAngle = params.getEndAngle();
        final double[] centerENU = new double[]{0, 0, 0};
        _calENU(new double[]{params.getCenter().getX(), params.getCenter().getY(), params.getCenter().getZ()}, centerENU);
        final double step = Math.ceil(Math.PI * 2 * radius / (radius / 8));
        final double angleStep = Math.abs(endAngle - startAngle) / step;
        List<PointD> pointsList = new ArrayList<>();
        for (double i = startAngle; i < endAngle; i = i + angleStep) {
            final double x1 = Math.cos(Math.toRadians(i)) * radius + centerENU[0];
            final double y1 = Math.sin(Math.toRadians(i)) * radius + centerENU[1];
            final double z1 = centerENU[2];
            double[] ptsArcDouble = new double[]{x1, y1, z1};
            double[] tempBlh = new double[]{0, 0, 0};
            _calBLH(ptsArcDouble, tempBlh);
            pointsList.add(new PointD(tempBlh[0], tempBlh[1], tempBlh[2]));
        }
        if (options.getIsDashed()) {
            if (params.isClockWise()) {
                pointsList.add(new PointD(options.getStart().getX(), options.getStart().getY(), options.getStart().getZ()));
            } else {
                pointsList.add(new PointD(options.getEnd().getX(), options.getEnd().getY(), options.getEnd().getZ()));
            }
        }
        submitModify(() -> {
            _updateLine(options.getLayerName(),
                    options.getID(),
                    toDoubleArray(pointsList.toArray(new PointD[pointsList.size()])));
        });
    }

    /**
     * Samples a full or partial circle into a polyline with angles as bearings: because x uses sin
     * and y uses cos, 0 degrees puts the point radius north of the center and 90 degrees radius
     * east.
     */
    @Override
    public Circle addCircle(CircleOptions options) {
        // For solid circles a span over 360 is reset to 0 to 360; dashed circles keep their span
        // as given.
        if (!options.getIsDashed() && (options.getEndAngle() - options.getStartAngle()) > 360) {
            options.endAngle(360);
            options.startAngle(0);
        }
        // Same segment count as arcs: a radius of 10 gives step 1.25 and stepSize ceil(62.83 /
        // 1.25) = 51, so a full circle advances about 7.06 degrees per sample.
        final double step = options.getRadius() / 8;
        final double stepSize = Math.ceil(Math.PI * 2 * options.getRadius() / step);
        // The span is not taken as an absolute value here, so endAngle below startAngle yields no
        // samples.
        final double angleStep = (options.getEndAngle() - options.getStartAngle()) / stepSize;
        List<PointD> points = new ArrayList<>();
        final double[] centerENU = new double[]{0, 0, 0};
        _calENU(new double[]{options.getCenter().getX(), options.getCenter().getY(), options.getCenter().getZ()}, centerENU);
        for (double i = options.getStartAngle(); i < options.getEndAngle(); i = i + angleStep) {
            double x = options.getRadius() * Math.sin(Math.toRadians(i)) + centerENU[0];
            double y = options.getRadius() * Math.cos(Math.toRadians(i)) + centerENU[1];
            double z = centerENU[2];
            double[] ptsCircleDouble = new double[]{x, y, z};
            double[] tempBlh = new double[]{0, 0, 0};
            _calBLH(ptsCircleDouble, tempBlh);
            points.add(new PointD(tempBlh[0], tempBlh[1], tempBlh[2]));
        }
        // A span of 360 or more gets a copy of the first point appended, closing the ring, since
        // the loop stops short of the end angle.
        if ((options.getEndAngle() - options.getStartAngle()) >= 360) {
            points.add(new PointD(points.get(0).getX(), points.get(0).getY(), points.get(0).getZ()));
        }
        final Circle circle = new Circle(options);
        submitAdd(() -> {
            // The isSelectable argument is false here whatever the options hold.
            _drawLineWithStyle(options.getLayerName(),
                    options.getID(),
                    toDoubleArray(points.toArray(new PointD[points.size()])),
                    options.getColor(),
                    (float) options.getLineWidth(),
                    options.getCircleStyle(),
                    1,
                    options.getName(),
                    Color.BLACK,
                    15,
                    false);
            mEntityConvert.addEntity(circle);
        });
        circle.setObjectManager(this);
        return circle;
    }

    /**
     * Rebuilds the circle points as addCircle does and replaces the vertices of the existing line.
     */
    @Override
    public void updateCircle(CircleOptions options) {

        // Here the clamp to 0 to 360 applies to dashed circles as well, unlike in addCircle.
        if ((options.getEndAngle() - options.getStartAngle()) > 360) {
            options.endAngle(360);
            options.startAngle(0);
        }
        final double step = options.getRadius() / 8;
        final double stepSize = Math.ceil(Math.PI * 2 * options.getRadius() / step);

        // 计算角度步长
        final double angleStep = (options.getEndAngle() - options.getStartAngle()) / stepSize;

        List<PointD> points = new ArrayList<>();

        final double[] centerENU = new double[]{0, 0, 0};
        _calENU(new double[]{options.getCenter().getX(), options.getCenter().getY(), options.getCenter().getZ()}, centerENU);
        for (double i = options.getStartAngle(); i < options.getEndAngle(); i = i + angleStep) {
            double x = options.getRadius() * Math.sin(Math.toRadians(i)) + centerENU[0];
            double y = options.getRadius() * Math.cos(Math.toRadians(i)) + centerENU[1];
            double z = centerENU[2];
            double[] ptsCircleDouble = new double[]{x, y, z};
            double[] tempBlh = new double[]{0, 0, 0};
            _calBLH(ptsCircleDouble, tempBlh);
            points.add(new PointD(tempBlh[0], tempBlh[1], tempBlh[2]));
        }

        if ((options.getEndAngle() - options.getStartAngle()) >= 360) {
            points.add(new PointD(points.get(0).getX(), points.get(0).getY(), points.get(0).getZ()));
        }
        submitModify(() -> {
            _updateLine(options.getLayerName(),
                    options.getID(),
                    toDoubleArray(points.toArray(new PointD[points.size()])));
        });
    }

    /**
     * Loads a TIN from the file named in options with its grid length, line and fill styling, four
     * elevation gradient colors, the count of gradient colors to use and an elevation offset.
     */
    @Override
    public Tin addTin(TinOptions options) {
        final Tin tin = new Tin(options);
        submitAdd(() -> {
            _addTin(options.getLayerName(),
                    options.getID(),
                    options.getFileName(),
                    options.getGridLength(),
                    options.getLineWidth(),
                    options.getLineColor(),
                    options.getFillColor(),
                    options.getIsAutoFillColor(),
                    options.getElevationGradientColor1(),
                    options.getElevationGradientColor2(),
                    options.getElevationGradientColor3(),
                    options.getElevationGradientColor4(),
                    options.getElevationGradientColorUseNum(),
                    options.getElevationOffsetValue());
            mEntityConvert.addEntity(tin);
        });
        tin.setObjectManager(this);
        return tin;
    }

    /**
     * Changes only the file and grid length of an existing TIN; returns null.
     */
    @Override
    public Tin updateTinFilePara(TinOptions options) {
        submitModify(() -> {
            _updateTinFilePara(
                    options.getLayerName(),
                    options.getID(),
                    options.getFileName(),
                    options.getGridLength()
            );
        });
        return null;
    }

    /**
     * Changes only the rendering settings, the same set addTin sends after the grid length;
     * returns null.
     */
    @Override
    public Tin updateTinRenderPara(TinOptions options) {
        submitModify(() -> {
            _updateTinRenderPara(
                    options.getLayerName(),
                    options.getID(),
                    options.getLineWidth(),
                    options.getLineColor(),
                    options.getFillColor(),
                    options.getIsAutoFillColor(),
                    options.getElevationGradientColor1(),
                    options.getElevationGradientColor2(),
                    options.getElevationGradientColor3(),
                    options.getElevationGradientColor4(),
                    options.getElevationGradientColorUseNum(),
                    options.getElevationOffsetValue()
            );
        });
        return null;
    }

    /**
     * Adds a track grid with height, resolution, four colors and polygon offset factor and units,
     * registering it after the native add.
     */
    @Override
    public TrackGrid addTrackGrid(TrackGridOptions options) {
        final TrackGrid prescriptionGrid = new TrackGrid(options);
        submitAdd(() -> {
            _addTrackGrid(
                    options.getLayerName(),
                    options.getID(),
                    options.getHeight(),
                    options.getResolution(),
                    options.getColor0(),
                    options.getColor1(),
                    options.getColor2(),
                    options.getColor3(),
                    options.getPolygonOffsetFactor(),
                    options.getPolygonOffsetUnits()
            );
            mEntityConvert.addEntity(prescriptionGrid);
        });
        prescriptionGrid.setObjectManager(this);
        return prescriptionGrid;
    }

    /**
     * The native update returns an int, which is passed to callback from inside the modify task;
     * callback must be non-null and runs on the task's thread, not via mHandler.
     */
    @Override
    public void updateTrackGrid(TrackGridOptions options, TrackGrid.UpdateTrackGridCallback callback) {
        submitModify(() -> {
            int num = _updateTrackGrid(
                    options.getLayerName(),
                    options.getID()
            );
            callback.onUpdateComplete(num);
        });
    }

    /**
     * Unlike most add methods here, the entity is registered in mEntityConvert on the calling
     * thread right after submitting, and only the native call runs inside the task.
     */
    @Override
    public LineTo addLineTo(LineToOptions options) {
        Runnable runnable;
        // The runnable is chosen up front: the user-coordinate variant when the point carries one,
        // otherwise plain x, y, z; color, width, dash and arrow flags are the same in both.
        if (options.getPointD().getUserCoord() != null) {
            runnable = () -> {
                _addLineToUserXYZ(options.getID(),
                        options.getPointD().getUserCoord().getX(),
                        options.getPointD().getUserCoord().getY(),
                        options.getPointD().getUserCoord().getZ(),
                        options.getColor(),
                        options.getLineWidth(),
                        options.isDashes(),
                        options.isArrow()
                );
            };
        } else {
            runnable = () -> {
                _addLineTo(options.getID(),
                        options.getPointD().getX(),
                        options.getPointD().getY(),
                        options.getPointD().getZ(),
                        options.getColor(),
                        options.getLineWidth(),
                        options.isDashes(),
                        options.isArrow()
                );
            };
        }
        submitAdd(runnable);
        LineTo lineTo = new LineTo(options);
        mEntityConvert.addEntity(lineTo);
        lineTo.setObjectManager(this);
        return lineTo;
    }

    /**
     * The user-coordinate check happens inside the task, so the PointD as it is when the task runs
     * decides the branch.
     */
    @Override
    public void updateLineTo(int id, PointD pointD) {
        submitModify(() -> {
            if (pointD.getUserCoord() != null) {
                _updateLineToUserXYZ(id,
                        pointD.getUserCoord().getX(),
                        pointD.getUserCoord().getY(),
                        pointD.getUserCoord().getZ());
            } else {
                _updateLineTo(id, pointD.getX(), pointD.getY(), pointD.getZ());
            }
        });
    }

    /**
     * Stops the line by id in a delete task; the LineTo stays registered in mEntityConvert.
     */
    @Override
    public void clearLineTo(int id) {
        submitDelete(() -> {
            _stopLineTo(id);
        });
    }

    /**
     * Two steps in fixed order: cancelling any load in progress is submitted as an add task, then
     * removal is submitted as a delete task.
     */
    @Override
    public void removeCAD(CadFile file) {
        submitAdd(() -> OSGCADManager.getInstance().cancelLoad());
        // The native object is removed before the CAD file is closed, and the registry entry under
        // the file's layer is dropped last.
        submitDelete(() -> {
            _removeCAD(file.getID());
            OSGCADManager.getInstance().closeCadFile(file.getID());
            mEntityConvert.removeEntity(file.getOptions().getLayerName(), file);
        });
    }

    /**
     * Reads the transform when the task runs and sends the enable flag, offsets, rotations and
     * scales in that order.
     */
    @Override
    public void updateCADTransform(CadFileOptions options) {
        submitModify(() -> {
            CadFileOptions.CADTranformOptions tranformOptions = options.tranformOptions();
            _updateCADTransform(options.getID(),
                    tranformOptions.isEnable(),
                    tranformOptions.getDx(),
                    tranformOptions.getDy(),
                    tranformOptions.getDz(),
                    tranformOptions.getRx(),
                    tranformOptions.getRy(),
                    tranformOptions.getRz(),
                    tranformOptions.getSx(),
                    tranformOptions.getSy(),
                    tranformOptions.getSz());
        });
    }

    /**
     * Unit scale and UCS updates each forward one or two fields from options by CAD id in a modify
     * task.
     */
    @Override
    public void updateCADUnit(CadFileOptions options) {
        submitModify(() -> _updateCADUnit(options.getID(), options.getUnitScale()));
    }

    @Override
    public void updateCADUCS(CadFileOptions options) {
        submitModify(() -> _updateUCS(options.getID(), options.isUcsSwitch(), options.getUcsName()));
    }

    /**
     * Sends every point cloud setting from options to _drawPointCloud in one call; the argument
     * order must follow the native parameter list exactly, since many neighbours share a type and
     * a swap would still compile.
     */
    @Override
    public CloudPoints addPointCloud(CloudPintsOptions options) {
        final CloudPoints cloudPoints = new CloudPoints(options);
        submitAdd(() -> {
            _drawPointCloud(
                    options.getLayerName(),
                    options.getID(),
                    options.getFileName(),
                    options.getFileCachePath(),
                    options.getLengthX(),
                    options.getLengthY(),
                    options.getLengthZ(),
                    options.getSample1(),
                    options.getSample2(),
                    options.getSample3(),
                    options.getSample4(),
                    options.getSample5(),
                    options.getSample6(),
                    options.getDistance12(),
                    options.getDistance23(),
                    options.getDistance34(),
                    options.getDistance45(),
                    options.getDistance56(),
                    options.getPixel12(),
                    options.getPixel23(),
                    options.getPixel34(),
                    options.getPixel45(),
                    options.getPixel56(),
                    options.getUseDistanceMode(),
                    options.getColorMode(),
                    options.getPointSize(),
                    options.getRainbowWidth(),
                    options.getRainbowOffset(),
                    options.getMinSigma(),
                    options.getMaxSigma(),
                    options.getMinIntensity(),
                    options.getMaxIntensity(),
                    options.getSigmaColorInShadar(),
                    options.getIntensityColorInShadar(),
                    options.isUseBoundBox(),
                    options.getLodScale(),
                    options.getElevationGradientColor1(),
                    options.getElevationGradientColor2(),
                    options.getElevationGradientColor3(),
                    options.getElevationGradientColor4(),
                    options.getElevationGradientColorUseNum(),
                    options.getElevationColorUseRainbow(),
                    options.getElevationGradientColorUserMinZ(),
                    options.getElevationGradientColorUserMaxZ(),
                    options.getEnableHideLessZ(),
                    options.getHideLessZ(),
                    options.getEnableHideGreaterZ(),
                    options.getHideGreaterZ(),
                    options.getEnableHighlightPlaneNearPoint(),
                    options.getHighlightPlaneParaA(),
                    options.getHighlightPlaneParaB(),
                    options.getHighlightPlaneParaC(),
                    options.getHighlightPlaneParaD(),
                    options.getHighlightPlaneDistance(),
                    options.getHighlightPlaneMinX(),
                    options.getHighlightPlaneMaxX(),
                    options.getHighlightPlaneMinY(),
                    options.getHighlightPlaneMaxY(),
                    options.getHighlightPlaneUseLimit(),
                    options.getHideModeUsePolygon(),
                    options.getHideUsePolygon()
            );
            mEntityConvert.addEntity(cloudPoints);
        });
        cloudPoints.setObjectManager(this);
        return cloudPoints;
    }

    /**
     * Draws an explicit array of points with per-point colors, rather than loading a file as
     * addPointCloud does.
     */
    @Override
    public CloudPoints addPoints(CloudPintsOptions options) {
        final CloudPoints cloudPoints = new CloudPoints(options);
        submitAdd(() -> {
            _drawPoints(options.getLayerName(),
                    options.getID(),
                    toDoubleArray(options.getPoints()),
                    options.getColors());
            mEntityConvert.addEntity(cloudPoints);
        });
        cloudPoints.setObjectManager(this);
        return cloudPoints;
    }

    /**
     * Feeds raw point data to an existing cloud; the ByteBuffer is captured by reference, so
     * native code reads whatever it holds when the task runs.
     */
    @Override
    public void addPointsFromApp(CloudPintsOptions options, ByteBuffer byteBuffer) {
        submitModify(() -> {
            _addPointsFromApp(options.getLayerName(), options.getID(), byteBuffer);
        });
    }

    /**
     * Resends the full addPointCloud parameter set for an existing cloud, in the same order;
     * returns null.
     */
    @Override
    public CloudPoints updatePointCloud(CloudPintsOptions options) {
        submitModify(() -> {
            _updatePointCloud(
                    options.getLayerName(),
                    options.getID(),
                    options.getFileName(),
                    options.getFileCachePath(),
                    options.getLengthX(),
                    options.getLengthY(),
                    options.getLengthZ(),
                    options.getSample1(),
                    options.getSample2(),
                    options.getSample3(),
                    options.getSample4(),
                    options.getSample5(),
                    options.getSample6(),
                    options.getDistance12(),
                    options.getDistance23(),
                    options.getDistance34(),
                    options.getDistance45(),
                    options.getDistance56(),
                    options.getPixel12(),
                    options.getPixel23(),
                    options.getPixel34(),
                    options.getPixel45(),
                    options.getPixel56(),
                    options.getUseDistanceMode(),
                    options.getColorMode(),
                    options.getPointSize(),
                    options.getRainbowWidth(),
                    options.getRainbowOffset(),
                    options.getMinSigma(),
                    options.getMaxSigma(),
                    options.getMinIntensity(),
                    options.getMaxIntensity(),
                    options.getSigmaColorInShadar(),
                    options.getIntensityColorInShadar(),
                    options.isUseBoundBox(),
                    options.getLodScale(),
                    options.getElevationGradientColor1(),
                    options.getElevationGradientColor2(),
                    options.getElevationGradientColor3(),
                    options.getElevationGradientColor4(),
                    options.getElevationGradientColorUseNum(),
                    options.getElevationColorUseRainbow(),
                    options.getElevationGradientColorUserMinZ(),
                    options.getElevationGradientColorUserMaxZ(),
                    options.getEnableHideLessZ(),
                    options.getHideLessZ(),
                    options.getEnableHideGreaterZ(),
                    options.getHideGreaterZ(),
                    options.getEnableHighlightPlaneNearPoint(),
                    options.getHighlightPlaneParaA(),
                    options.getHighlightPlaneParaB(),
                    options.getHighlightPlaneParaC(),
                    options.getHighlightPlaneParaD(),
                    options.getHighlightPlaneDistance(),
                    options.getHighlightPlaneMinX(),
                    options.getHighlightPlaneMaxX(),
                    options.getHighlightPlaneMinY(),
                    options.getHighlightPlaneMaxY(),
                    options.getHighlightPlaneUseLimit(),
                    options.getHideModeUsePolygon(),
                    options.getHideUsePolygon()
            );
        });
        return null;
    }

    /**
     * Moves an existing cloud to the plain position from options; returns null.
     */
    @Override
    public CloudPoints updatePointCloudPosition(CloudPintsOptions options) {
        submitModify(() -> {
            _updatePointCloudPosition(
                    options.getLayerName(),
                    options.getID(),
                    options.getPosition().getX(),
                    options.getPosition().getY(),
                    options.getPosition().getZ()
            );
        });
        return null;
    }

    /**
     * Sends only a new file name for the cloud; returns null.
     */
    @Override
    public CloudPoints updatePointCloudNetworkPara(CloudPintsOptions options) {
        submitModify(() -> {
            _updatePointCloudNetworkPara(options.getLayerName(), options.getID(), options.getFileName());
        });
        return null;
    }

    /**
     * Synchronous: native code writes into boundBox and the boolean reports success.
     */
    @Override
    public boolean computePointCloudBoundBox(CloudPintsOptions options, double[] boundBox) {
        return _computePointCloudBoundBox(options.getLayerName(),
                options.getID(),
                boundBox);
    }

    /**
     * Synchronous write of cached points to filePath, bounded by howManyToWrite; the boolean comes
     * straight from native code.
     */
    @Override
    public boolean writeCacheToNativeFile(CloudPintsOptions options, String filePath, int howManyToWrite) {
        return _writeCacheToNativeFile(options.getLayerName(),
                options.getID(),
                filePath,
                howManyToWrite);
    }

    /**
     * Adds a prescription grid with its height, four range colors and polygon offset factor and
     * units.
     */
    @Override
    public PrescriptionGrid addPrescriptionGrid(PrescriptionGridOptions options) {
        final PrescriptionGrid prescriptionGrid = new PrescriptionGrid(options);
        submitAdd(() -> {
            _addPrescriptionGrid(
                    options.getLayerName(),
                    options.getID(),
                    options.getGridHeight(),
                    options.getColorOfMin(),
                    options.getColorOfMax(),
                    options.getColorOfLessMin(),
                    options.getColorOfGreaterMax(),
                    options.getPolygonOffsetFactor(),
                    options.getPolygonOffsetUnits()
            );
            mEntityConvert.addEntity(prescriptionGrid);
        });
        prescriptionGrid.setObjectManager(this);
        return prescriptionGrid;
    }

    /**
     * Updates height and the four colors; the polygon offsets set at creation are not resent.
     */
    @Override
    public void updatePrescriptionGrid(PrescriptionGridOptions options) {
        submitModify(() -> {
            _updatePrescriptionGrid(
                    options.getLayerName(),
                    options.getID(),
                    options.getGridHeight(),
                    options.getColorOfMin(),
                    options.getColorOfMax(),
                    options.getColorOfLessMin(),
                    options.getColorOfGreaterMax()
            );
        });
    }

    /**
     * Loads an OBJ model as a single task on the shared ThreadPool rather than through the submit
     * helpers, then registers it from that task.
     */
    @Override
    public ObjFile addObjFile(ObjFileOptions options) {
        final ObjFile file = new ObjFile(options);
        ThreadPool.getInstance().submitSingleTask(() -> {
            _addObjFile(
                    options.getID(),
                    options.getPosition().getX(),
                    options.getPosition().getY(),
                    options.getPosition().getZ(),
                    options.getFilePath(),
                    options.getMatrixSelfArray(),
                    options.getMatrixLinkArray(),
                    options.getParentId(),
                    options.getLayerName(),
                    options.isAutoScale()
            );
            mEntityConvert.addEntity(file);
        });
        file.setObjectManager(this);
        return file;
    }

    /**
     * Same flow as addObjFile, but also passes getRootId, placed between the parent id and the
     * layer name in the native argument list.
     */
    @Override
    public ObjFile addSonObjFile(ObjFileOptions options) {
        final ObjFile file = new ObjFile(options);
        ThreadPool.getInstance().submitSingleTask(() -> {
            _addSonObjFile(
                    options.getID(),
                    options.getPosition().getX(),
                    options.getPosition().getY(),
                    options.getPosition().getZ(),
                    options.getFilePath(),
                    options.getMatrixSelfArray(),
                    options.getMatrixLinkArray(),
                    options.getParentId(),
                    options.getRootId(),
                    options.getLayerName(),
                    options.isAutoScale()
            );
            mEntityConvert.addEntity(file);
        });
        file.setObjectManager(this);
        return file;
    }

    /**
     * Sends the plain position with both coordinate selectors unchanged, in a modify task.
     */
    @Override
    public void updateObjPosition(int id, int coordinateSystemType, int coordinateFrame, String layerName, PointD pointD) {
        submitModify(() -> {
            _updateObjPosition(id, coordinateSystemType, coordinateFrame, layerName, pointD.getX(), pointD.getY(), pointD.getZ());
        });
    }

    /**
     * The argument order is rearranged for the native call: the matrix moves to third place, right
     * after coordinateSystemType.
     */
    @Override
    public void updateObjAttitude(int id, float[] matrixArray, int coordinateSystemType, int coordinateFrame, int attitudeMode, String layerName) {
        submitModify(() -> {
            _updateObjAttitude(id, coordinateSystemType, matrixArray, coordinateFrame, attitudeMode, layerName);
        });
    }

    /**
     * Only an id is passed; no layer name is involved.
     */
    @Override
    public void setObjectMoveable(int id, boolean moveable) {
        submitModify(() -> {
            _setObjectMoveable(id, moveable);
        });
    }

    /**
     * Native removal comes first and the registry entry is dropped in the same delete task.
     */
    @Override
    public void removeObject(String layerName, int id) {
        submitDelete(() -> {
            _removeObjectInLayer(layerName, id);
            mEntityConvert.removeEntity(layerName, id);
        });
    }

    @Override
    public LineBuffer addLineBuffer(LineBufferOptions options) {
        LineBuffer lineBuffer = new LineBuffer(options);
        lineBuffer.setObjectManager(this);
        return lineBuffer;
    }

    @Override
    public void updateLineBuffer(LineBufferOptions options, PointD pointDs, int buffer) {
    }

    /**
     * Changes whether one object reacts to selection, in a modify task.
     */
    @Override
    public void canSelectObject(String layerName, int id, boolean canSelect) {
        submitModify(() -> {
            _canSelectObject(layerName, id, canSelect);
        });
    }

    /**
     * Clears the icon cache and the registry before the native reset, and closes every CAD file
     * last, all inside one delete task.
     */
    @Override
    public void reset() {
        submitDelete(() -> {
            mIconCache.clearCache();
            mEntityConvert.clear();
            _reset();
            OSGCADManager.getInstance().closeAllCadFile();
        });
    }

    /**
     * Stores the CAD callback that onSelect prefers for layers holding a registered CAD file.
     */
    @Override
    public void setOnCadSelectListener(ICadEntityCallback iCadEntityCallback) {
        this.mCadEntityCallback = iCadEntityCallback;
    }

    /**
     * Keeps the Java field and the native registration in step: null clears both, otherwise both
     * receive the same listener.
     */
    @Override
    public void setOnLoadEntityListener(ILoadEntityListener listener) {
        if (listener == null) {
            mILoadEntityListener = null;
            _clearOnLoadEntityListener();
        } else {
            mILoadEntityListener = listener;
            _setOnLoadEntityListener(listener);
        }
    }

    /**
     * Synchronous pick against one point cloud; the three-element array is filled by native code
     * and read only when it reports success, otherwise null is returned.
     */
    @Override
    public PointD pickPoint(CloudPintsOptions options, double screenX, double screenY) {
        double[] result = {0,0,0};
        boolean success = _pickPoint(options.getLayerName(), options.getID(), screenX, screenY, result);
        if (success) {
            return new PointD(result[0], result[1], result[2]);
        } else {
            return null;
        }
    }

    /**
     * Native code writes its results into the two caller-supplied lists; nothing is returned.
     */
    @Override
    public void pickPointCloud(CloudPintsOptions options, float mouseX, float mouseY, float mouseZ, ArrayList<PointD> pickCenterPoints, ArrayList<PointD> nearPoints) {
        _pickPointCloud(options.getLayerName(), options.getID(), mouseX, mouseY, mouseZ, pickCenterPoints, nearPoints);
    }

    // 底层接口
    private native void _setOnSelectListener(IObjectSelectListener listener);

    private native void _clearOnSelectListener();

    private native void _setInvisible(String layerName, int id);

    private native void _setVisible(String layerName, int id);

    // selectListener
    private native int _selectObjectInArea(double x1, double y1, double x2, double y2, ISelectCallback callback);

    private native void _selectObject(String layerName, int id);

    private native void _unSelectObject(String layerName, int id);

    private native void _unSelectAllObject();

    private native void _canSelectObject(String layerName, int id, boolean canSelect);

    private native void _removeObjectInLayer(String layerName, int id);

    // Layer
    private native void _createLayer(String layerName, boolean visible);

    private native void _deleteLayer(String layerName);

    private native void _useLayer(String layerName);

    private native void _setLayerVisibility(String layerName, boolean visible);

    /**
     * Fills the given list with layer names; getLayersList passes a new empty list.
     */
    private native void _getLayersList(List<String> list);

    private native void _reset();

    // dragListener
    private native void _setOnDragListener(IMarkerDragCall listener);

    private native void _clearOnDragListener();

    private native void _setOnLoadEntityListener(ILoadEntityListener listener);

    private native void _clearOnLoadEntityListener();

    private native void _drawPoint(int id, double x, double y, double z, int color, @NonNull String title, @NonNull String iconId, @PointCollision int collision);

    private native void _updatePointCloudNetworkPara(String layer, int id, String path);

    private native void _updatePointCloudPosition(String layerName, int id, double x, double y, double z);

    private native void _addPointsFromApp(String layerName, int id, ByteBuffer byteBuffer);

    /**
     * boundBox is filled by native code; computePointCloudBoundBox returns the flag unchanged.
     */
    private native boolean _computePointCloudBoundBox(String layerName, int id, double[] boundBox);

    /**
     * This parameter order defines the argument order addPointCloud must use.
     */
    private native void _drawPointCloud(
            @NonNull String layerName,
            int id,
            String path,
            String fileCachePath,
            float lengthX,
            float lengthY,
            float lengthZ,
            float sample1,
            float sample2,
            float sample3,
            float sample4,
            float sample5,
            float sample6,
            float distance12,
            float distance23,
            float distance34,
            float distance45,
            float distance56,
            int pixel12,
            int pixel23,
            int pixel34,
            int pixel45,
            int pixel56,
            boolean useDistanceMode,
            int colorMode,
            float pointSize,
            float rainbowWidth,
            float rainbowOffset,
            float minSigma,
            float maxSigma,
            float minIntensity,
            float maxIntensity,
            String sigmaColorInShadar,
            String intensityColorInShadar,
            boolean useBoundBox,
            float lodScale,
            int elevationGradientColor1,
            int elevationGradientColor2,
            int elevationGradientColor3,
            int elevationGradientColor4,
            int elevationGradientColorUseNum,
            boolean elevationColorUseRainbow,
            float elevationGradientColorUserMinZ,
            float elevationGradientColorUserMaxZ,
            boolean enableHideLessZ,
            float hideLessZ,
            boolean enableHideGreaterZ,
            float hideGreaterZ,
            boolean enableHighlightPlaneNearPoint,
            float highlightPlaneParaA,
            float highlightPlaneParaB,
            float highlightPlaneParaC,
            float highlightPlaneParaD,
            float highlightPlaneDistance,
            float highlightPlaneMinX,
            float highlightPlaneMaxX,
            float highlightPlaneMinY,
            float highlightPlaneMaxY,
            boolean highlightPlaneUseLimit,
            int hideModeUsePolygon,
            ArrayList<PointD> hideUsePolygon
    );

    /**
     * Returns an array or null; catchPoint reads entries 0 to 2 only when at least three are
     * present.
     */
    private native double[] _catchPoint(double x, double y);

    private native double[] _catchPointUserXYZ(double x, double y);

    /**
     * Seven positional flags, filled by startCatchPoint in the order of the CatchPointConfig
     * getters.
     */
    private native void _startCatchPoint(boolean enableAll, boolean end, boolean mid, boolean center,
                                         boolean inter, boolean nearest, boolean fixedAngle);

    private native void _endCatchPoint();

    // Polyline
    private native void _drawLineWithStyle(
            String layerName,
            int id,
            double points[],
            int lineColor,
            float lineWidth,
            int lineStyle,
            int rotateLabel,
            @NonNull String name,
            int backgroundColor,
            int fontSize,
            boolean isSelectable
    );

    // Polyline
    private native void _drawLineWithColors(
            String layerName,
            int id,
            double points[],
            int colors[],
            float lineWidth,
            int lineStyle,
            int rotateLabel,
            @NonNull String name,
            int backgroundColor,
            int fontSize,
            boolean isSelectable
    );

    /**
     * Replaces only the vertices; used by updateLine, updatePolygon, updateArc and updateCircle.
     */
    private native void _updateLine(
            String layerName,
            int id,
            double points[]
    );

    /**
     * Per-vertex color variant, used by updateLine when isUseColors is set.
     */
    private native void _updateLine1(
            String layerName,
            int id,
            double points[],
            int colors[]
    );

    /**
     * Same parameter list as _drawPointCloud, so updatePointCloud mirrors the addPointCloud call.
     */
    private native void _updatePointCloud(
            String layerName,
            int id,
            String path,
            String fileCachePath,
            float lengthX,
            float lengthY,
            float lengthZ,
            float sample1,
            float sample2,
            float sample3,
            float sample4,
            float sample5,
            float sample6,
            float distance12,
            float distance23,
            float distance34,
            float distance45,
            float distance56,
            int pixel12,
            int pixel23,
            int pixel34,
            int pixel45,
            int pixel56,
            boolean useDistanceMode,
            int colorMode,
            float pointSize,
            float rainbowWidth,
            float rainbowOffset,
            float minSigma,
            float maxSigma,
            float minIntensity,
            float maxIntensity,
            String sigmaColorInShadar,
            String intensityColorInShadar,
            boolean useBoundBox,
            float lodScale,
            int elevationGradientColor1,
            int elevationGradientColor2,
            int elevationGradientColor3,
            int elevationGradientColor4,
            int elevationGradientColorUseNum,
            boolean elevationColorUseRainbow,
            float elevationGradientColorUserMinZ,
            float elevationGradientColorUserMaxZ,
            boolean enableHideLessZ,
            float hideLessZ,
            boolean enableHideGreaterZ,
            float hideGreaterZ,
            boolean enableHighlightPlaneNearPoint,
            float highlightPlaneParaA,
            float highlightPlaneParaB,
            float highlightPlaneParaC,
            float highlightPlaneParaD,
            float highlightPlaneDistance,
            float highlightPlaneMinX,
            float highlightPlaneMaxX,
            float highlightPlaneMinY,
            float highlightPlaneMaxY,
            boolean highlightPlaneUseLimit,
            int hideModeUsePolygon,
            ArrayList<PointD> hideUsePolygon
    );

    private native void _updateLineTo(int id, double x, double y, double z);

    private native void _updateLineToUserXYZ(int id, double x, double y, double z);

    private native boolean _writeCacheToNativeFile(
            String layerName,
            int id,
            String filePath,
            int howManyToWrite
    );

    // 拾取点
    private native boolean _pickPoint(
            String layerName,
            int id,
            double x,
            double y,
            double result[]
    );

    private native void _pickPointCloud(String layerName, int id, float mouseX, float mouseY, float mouseZ, ArrayList<PointD> situIdx, ArrayList<PointD> nearPoints);

    private native void _drawPoints(
            @NonNull String layerName,
            int id,
            double points[],
            int colors[]
    );

    private native void _addObjFile(
            int id,
            double mLon,
            double mLat,
            double alt,
            String savePath,
            float[] matrixSelfArray,
            float[] matrixLinkArray,
            int type,
            String fileName,
            boolean autoScale
    );

    private native void _updateObjPosition(int id, int coordinateSystemType, int coordinateFrame, String layerName, double x, double y, double z);

    private native void _updateObjAttitude(int id, int coordinateSystemType, float[] matrixArray, int lat, int h, String layerName);

    private native void _setObjectMoveable(int id, boolean moveable);

    private native void _addSonObjFile(
            int id,
            double mLon,
            double mLat,
            double alt,
            String savePath,
            float[] matrixSelfArray,
            float[] matrixLinkArray,
            int type,
            int rootId,
            String fileName,
            boolean autoScale
    );

    private native void _drawPolygonWithStyle(
            String layerName,
            int id,
            double points[],
            int strokeColor,
            int fillColor,
            float lineWidth,
            int lineStyle,
            @NonNull String name,
            int backgroundColor,
            int fontSize,
            boolean isSelectable
    );

    /**
     * Called by addCADFile only after openCADFile has returned true.
     */
    private native boolean _addCAD(int id);

    private native void _removeCAD(int id);

    private native void _cadSelectEntity(int id, long sonId);

    private native void _cadReload(int id);

    private native void _cadRedraw(int id);

    private native void _cadClearSelect(int id);

    private native void _updateCADTransform(
            int id,
            boolean visible,
            double dx,
            double dy,
            double dz,
            double rx,
            double ry,
            double rz,
            double sx,
            double sy,
            double sz
    );

    private native void _updateCADUnit(int id, double unitScale);

    private native void _updateUCS(int id, boolean ucsSwitch, String ucsName);

    private native void _drawText(String layerName, int id, double lon, double lat, double hgt, String name, double fontSize, int position, float verOnScreen, int backgroundColor);

    private native void _drawTriangleWithStyle(String layerName, int id, double[] points, int strokeColor, int[] fillColors, int lineStyle, boolean isAutoEc, boolean isAutoCt, float lineWidth, boolean isSelectable);

    private native void _setTriangleGridSize(String layerName, int id, int gridSize);

    private native void _drawTriangleGrid(String layerName, int id, double[] position, int strokeColor, int[] fillColor, boolean isAutoEc, float lineWidth, boolean isSelectable, int angle, int interval, double[] range);

    private native void _updateTriangle(String layerName, int id, double[] firstPoints, int[] fillColors);

    private native void _updateTriangleGrid(String layerName, int id, double[] newPosition, double[] newAngles, int[] fillColors, double[] range);

    private native void _appendTriangle(String layerName, int id, double[] appendPoints, int[] fillColors);

    /**
     * The plain and user-coordinate variants take the same arguments apart from which coordinates
     * the three position values are in.
     */
    private native void _addMaker(
            @NonNull String layerName,
            int id,
            double x,
            double y,
            double z,
            @ColorInt int backgroundColor,
            @NonNull String title,
            @NonNull String iconWhiteBase64,
            @NonNull String iconIdBlack,
            @NonNull String iconWhiteSelectedBase64,
            @NonNull String iconBlackSelectedBase64,
            int iconSize,
            @PointCollision int collision,
            boolean draggable,
            double textHeight,
            int textAlignment,
            int textColor,
            boolean faceToScreen,
            boolean showDistance,
            boolean canSelect,
            boolean renderTop
    );

    private native void _addMakerUserXYZ(
            @NonNull String layerName,
            int id,
            double userX,
            double userY,
            double userZ,
            @ColorInt int backgroundColor,
            @NonNull String title,
            @NonNull String iconWhiteBase64,
            @NonNull String iconIdBlack,
            @NonNull String iconWhiteSelectedBase64,
            @NonNull String iconBlackSelectedBase64,
            int iconSize,
            @PointCollision int collision,
            boolean draggable,
            double textHeight,
            int textAlignment,
            int textColor,
            boolean faceToScreen,
            boolean showDistance,
            boolean canSelect,
            boolean renderTop
    );

    private native void _updateMarker(String layerName, int id, double x, double y, double z);

    private native void _updateMarkerUserXYZ(String layerName, int id, double userX, double userY, double userZ);

    private native void _addTrackGrid(
            String layerName,
            int id,
            float height,
            int resolution,
            int color0,
            int color1,
            int color2,
            int color3,
            float polygonOffsetFactor,
            float polygonOffsetUnits);

    /**
     * Its result is the value updateTrackGrid passes to the callback.
     */
    private native int _updateTrackGrid(String layerName, int id);

    private native void _addPrescriptionGrid(
            String layerName,
            int id,
            float gridHeight,
            int colorOfMin,
            int colorOfMax,
            int colorOfLessMin,
            int colorOfGreaterMax,
            float polygonOffsetFactor,
            float polygonOffsetUnits);

    private native void _updatePrescriptionGrid(
            String layerName,
            int id,
            float gridHeight,
            int colorOfMin,
            int colorOfMax,
            int colorOfLessMin,
            int colorOfGreaterMax
    );

    private native void _addLineTo(int id, double x, double y, double z, int color, double line_width, boolean dashes, boolean add_arrow);

    private native void _addLineToUserXYZ(int id, double userX, double userY, double userZ, int color, double line_width, boolean dashes, boolean add_arrow);

    private native void _stopLineTo(int id);

    private native void _addTin(
            String layerName,
            int id,
            String filePth,
            float triangleGridLength,
            float lineWidth,
            int lineColor,
            int fillColor,
            boolean isAutoFillColor,
            int elevationGradientColor1,
            int elevationGradientColor2,
            int elevationGradientColor3,
            int elevationGradientColor4,
            int elevationGradientColorUseNum,
            float elevationOffsetValue
    );

    private native void _updateTinFilePara(
            String layer,
            int id,
            String path,
            float length
    );

    private native void _updateTinRenderPara(
            String layer,
            int id,
            float lineWidth,
            int lineColor,
            int fillColor,
            boolean isAutoFillColor,
            int elevationGradientColor1,
            int elevationGradientColor2,
            int elevationGradientColor3,
            int elevationGradientColor4,
            int elevationGradientColorUseNum,
            float elevationOffsetValueBy10mm
    );

    /**
     * Public and static; addArc, addCircle and their update methods pass two three-element arrays,
     * reading the first and receiving the converted coordinates in the second.
     */
    public static native void _calBLH(double enu[], double blh[]);

    /**
     * Used in the other direction from _calBLH by those callers: applied once to the arc or circle
     * center before sampling.
     */
    public static native void _calENU(double blh[], double enu[]);

}
