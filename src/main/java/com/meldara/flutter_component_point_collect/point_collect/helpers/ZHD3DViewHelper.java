/*
 * Drives a native 3D point-cloud renderer that draws into a Flutter texture. On top of the cloud
 * it draws three kinds of overlay: a live trace line with start, end and named markers; an area
 * outline picked on the cloud; and a horizontal or inclined datum plane used for earthwork output.
 * Setup has to run in order: initTexture stores the context and texture registry, initSub
 * configures the engine, and createTexture builds the renderer, surface and touch manager. Many
 * calls are queued on a cached thread pool while others run on the caller's thread, and both share
 * the marker lists, the trace lists and the datum extent fields. isInPageArea switches between
 * editing the area and editing the datum, and results go back to Flutter as JSON maps through
 * Messages.Result callbacks.
 */
package com.meldara.flutter_component_point_collect.point_collect.helpers;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.Surface;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldara.flutter_component_point_collect.point_collect.PointCollectLogUtil;
import com.meldara.flutter_component_point_collect.point_collect.R;
import com.meldara.flutter_component_point_collect.point_collect.intf.VoidCallback;
import com.meldara.flutter_component_point_collect.point_collect.models.CollectOptions;
import com.meldara.flutter_component_point_collect.point_collect.models.PointWithAcc;
import com.meldara.flutter_component_point_collect.point_collect.pigeon.Messages;
import com.meldara.osg.BaseRender;
import com.meldara.osg.IEntitySelectListener;
import com.meldara.osg.IMarkerDragListener;
import com.meldara.osg.IZHD3DSceneManager;
import com.meldara.osg.OSGHUDRender;
import com.meldara.osg.OSGRender;
import com.meldara.osg.TouchManager;
import com.meldara.osg.ZHDOSG;
import com.meldara.osg.bean.GlobalConfig;
import com.meldara.osg.bean.PointD;
import com.meldara.osg.entity.CircleOptions;
import com.meldara.osg.entity.CloudPintsOptions;
import com.meldara.osg.entity.CloudPoints;
import com.meldara.osg.entity.Marker;
import com.meldara.osg.entity.MarkerOptions;
import com.meldara.osg.entity.Polygon;
import com.meldara.osg.entity.PolygonOptions;
import com.meldara.osg.entity.Polyline;
import com.meldara.osg.entity.PolylineOptions;

import io.flutter.view.TextureRegistry;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * One shared helper is handed out by getInstance. Its fields hold every scene object it created,
 * so later calls can move, hide or remove those objects without asking the renderer for them
 * again.
 */
public class ZHD3DViewHelper {
    /**
     * The first three icons style area markers: the plain one for inner points, the highlight one
     * for the first and last points, and the select one for the marker the user tapped.
     */
    private final int ICON_ID_EARTHWORK_AREA = R.drawable.ic_earthwork_point1;
    private final int ICON_ID_EARTHWORK_AREA_HIGHLIGHT = R.drawable.ic_earthwork_point3;
    private final int ICON_ID_EARTHWORK_AREA_SELECT = R.drawable.ic_earthwork_point2;
    /**
     * The inclined-datum selected and unselected icons point at the same drawables as the area
     * highlight and area select icons. A change to either area icon therefore also changes the
     * look of the A, B and C datum markers.
     */
    private final int ICON_ID_EARTHWORK_SELECT = ICON_ID_EARTHWORK_AREA_HIGHLIGHT;
    private final int ICON_ID_EARTHWORK_UNSELECT = ICON_ID_EARTHWORK_AREA_SELECT;
    /**
     * Each render type constant maps to the same number passed to the cloud's color mode in
     * addPointCloud and seRenderType. These values are what callers send as the type argument.
     */
    public final static int RENDER_TYPE_COLOR_TRUE = 0;
    public final static int RENDER_TYPE_COLOR_ELEVATION = 1;   //彩色
    public final static int RENDER_TYPE_COLOR_INTENSITY = 2;   //反射率
    public final static int RENDER_TYPE_COLOR_SIGMA = 3;       //精度

    /**
     * Once the area list holds this many markers, addAreaPoints answers "overSize" and adds
     * nothing more.
     */
    public final static int AREA_POINT_LIMIT_SIZE = 30;

    private static final double FOLLOW_MODE_UPDATE_MAX_DISTANCE = 18.0;
    private static final double FOLLOW_MODE_UPDATE_MIN_DISTANCE = 2.5;
    /**
     * This duration is passed to moveToWithDuration for each trace update while follow mode is on.
     * setFollowOnTrace uses 1.0 instead.
     */
    private static final double FOLLOW_MODE_UPDATE_POS_TIME = 0.55;

    private static final String TAG = "ZHD3DViewHelper";
    /**
     * getInstance creates this on its first call. The constructor is public, so separately built
     * helpers do not share this state.
     */
    private static ZHD3DViewHelper mInstance;
    private final int ICON_TRACE_MARKER_SIZE = 30;
    private final int ICON_TRACE_MARKER_TEXT_SIZE = 50;
    private final int ICON_TRACE_START_MARKER_SIZE = 10;
    private final int ICON_TRACE_END_MARKER_SIZE = 30;
    /**
     * The list index fixes each marker's title: 0 is A, 1 is B, 2 is C, and any other index also
     * gets A. updateInclinedDatumView only builds the plane when exactly three non-null positions
     * are present.
     */
    private final List<Marker> inclinedDatumMarkerArray = new ArrayList<>();
    /**
     * The marker select listener uses this to post the call to Flutter onto the main looper.
     */
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    /**
     * This is created in initTexture on the main looper as well. onFrame posts scheduleFrame
     * through it, so frame scheduling happens on the main thread whichever thread the renderer
     * reports from.
     */
    private Handler mHandler;
    /**
     * pointerX and pointerY hold the last position seen by pointerDown, pointerMove or pointerUp.
     * The drag and select listeners read them because those callbacks do not carry screen
     * coordinates.
     */
    Float pointerX;
    Float pointerY;
    /**
     * A cached pool can run queued tasks on different threads at once. Tasks submitted one after
     * another are therefore not guaranteed to finish in the order they were submitted.
     */
    private final ExecutorService mPaintingService = Executors.newCachedThreadPool();
    float recordPointSize = 1.0f;
    /**
     * mTracePointsList and mTraceColors are parallel lists: the color at an index belongs to the
     * point at that index. traceLineUpdate appends to both while holding the helper's lock, and
     * traceLineUpdateByList replaces both references together.
     */
    ArrayList<PointD> mTracePointsList = new ArrayList<>();
    ArrayList<Integer> mTraceColors = new ArrayList<>();
    /**
     * Keys are the marker names given to addTraceMarker. deleteTraceMarker removes by that name,
     * and a second marker with the same name replaces the map entry.
     */
    ConcurrentHashMap<String, Marker> mTraceMarkerMap = new ConcurrentHashMap<>();
    /**
     * The order of this list is the outline order. The open line follows it, the closing segment
     * joins its first and last entries, and the first and last entries get the highlight icon.
     */
    ArrayList<Marker> areaMarkerList = new ArrayList<>();

    /**
     * Created in initTexture. The renderer's onFrame callback schedules a Flutter frame on it.
     */
    private TextureRegistry.SurfaceProducer mSurfaceProducer;
    /**
     * These three trace icons start at bundled drawables, and initResources can replace them.
     * Markers created later use the new ids.
     */
    private int mIconTraceStartId = R.drawable.ic_point_trace_start;
    private int mIconTraceEndId = R.drawable.ic_point_trace_end;
    private int mIconTraceMarkerId = R.drawable.ic_point_marker2;
    /**
     * Follow mode is set by setFollowingMode and cleared by cancelFollowingMode. While it is on,
     * each trace update moves the camera and the cloud position to the newest point.
     */
    private boolean isInFollowMode = false;
    private String appDir;
    /**
     * This is the texture height from createTexture or changeSize. The drag handler subtracts
     * pointerY from it, so with a height of 800 a touch at y 200 is picked at y 600.
     */
    private int widgetHeight = 0;
    private Context mContext;
    private Surface mSurface;
    private TextureRegistry registrar;

    private OSGRender mRenderer;
    private TouchManager mTouchManager;
    /**
     * Set on a pool thread by addPointCloud and cleared by checkClearCloudPointsData. Picking, Z
     * hiding and the highlight plane all act on this cloud.
     */
    private CloudPoints runningCloudPoints = null;
    /**
     * While true, area points can be added, moved, deleted, dragged and selected.
     * enterDatumHorizon and enterDatumInclined set it to false, which is the state inclined datum
     * points require, and enterAreaCal sets it back to true.
     */
    private boolean isInPageArea = true;
    //area areaFistMarker
    private Marker areaFirstMarker = null;
    /**
     * curPaintingLineToStart is the closing segment from the first area point to the last, and it
     * exists only with more than two points. curPaintingLineToEnd is the open line through all
     * area points, and it exists with more than one point.
     */
    private Polyline curPaintingLineToStart = null;
    private Polyline curPaintingLineToEnd = null;
    /**
     * The trace line is created on the first update and redrawn from the whole point and color
     * lists each time.
     */
    private Polyline mTracePolyline;
    private TextureRegistry.SurfaceTextureEntry textureEntry;
    private Marker mTraceStartMarker;
    private Marker mTraceEndMarker;
    /**
     * A pick request that arrives while this is true answers with an empty string at once. Every
     * path out of a pick must reset the flag, or later picks would keep being refused.
     */
    private boolean isPickingPoint = false;
    /**
     * XY extent of the area, set by the horizontal and inclined datum calculations.
     */
    private double datumMinX = 0;
    private double datumMaxX = 0;
    private double datumMinY = 0;
    private double datumMaxY = 0;
    /**
     * pointMinZ and pointMaxZ are the Z limits passed to pickPointCloud and to the cloud's hide
     * thresholds. enterEarthworkReady fills them from the bound box, and setAreaZValue changes one
     * of them.
     */
    private double pointMinZ;
    private double pointMaxZ;
    private double recordZ;
    //基准面
    private Polygon horizonPolygon = null;
    /**
     * The polyline shows when exactly two inclined datum points exist, and the polygon when three
     * do.
     */
    private Polyline inclinedDatumPolyline = null;
    private Polygon inclinedDatumPolygon = null;

    public ZHD3DViewHelper() {
    }

    // Runs a queued trace line update on the painting thread
    public static void traceLineUpdateTask(ZHD3DViewHelper helper, int accuracy, double x, double y, double z, double roll, double pitch, double yaw) {
        helper.applyTraceLineUpdate(accuracy, x, y, z, roll, pitch, yaw);
    }

    public static ZHD3DViewHelper getInstance() {
        if (mInstance == null)
            mInstance = new ZHD3DViewHelper();
        return mInstance;

    }

    /**
     * With more than one marker, the first and last get the highlight icon and the rest the plain
     * one. With four markers, indexes 0 and 3 are highlighted and 1 and 2 are plain. A single
     * marker gets the plain icon.
     */
    private void highlightAreaFirstAndLastPoint() {
        if (mRenderer == null)
            return;
        if (areaMarkerList.size() > 1) {
            for (int i = 0; i < areaMarkerList.size(); i++) {
                if (i == 0 || i == areaMarkerList.size() - 1) {
                    areaMarkerList.get(i).iconWhite(ICON_ID_EARTHWORK_AREA_HIGHLIGHT);
                } else {
                    areaMarkerList.get(i).iconWhite(ICON_ID_EARTHWORK_AREA);
                }
            }
        } else {
            for (int i = 0; i < areaMarkerList.size(); i++) {
                areaMarkerList.get(i).iconWhite(ICON_ID_EARTHWORK_AREA);
            }
        }
    }

    /**
     * The log entry is written before the renderer check, so it appears even when nothing is
     * hidden.
     */
    private void invisibleAreaMarker() {
        PointCollectLogUtil.getInstance().writeLog("invisibleAreaMarker");
        if (mRenderer == null)
            return;
        for (Marker marker : areaMarkerList) {
            marker.visible(false);
        }
    }

    /**
     * Builds the plane through A, B and C and returns its four corners over the XY box. It also
     * hands the plane to the cloud's highlight. With no area markers, the box starts from whatever
     * datumMin and datumMax values an earlier calculation left behind.
     */
    private List<PointD> calculateInclinedDatumPoint(PointD pointDA, PointD pointDB, PointD pointDC) {
        if (mRenderer == null)
            return null;
        if (pointDA == null || pointDB == null || pointDC == null)
            return null;
        // The XY box is rebuilt from the area markers, then widened to contain A, B and C, so the
        // drawn datum plane always covers the three picked points.
        if (!areaMarkerList.isEmpty()) {
            PointD pointDTemp = areaMarkerList.get(0).getPosition();
            datumMinX = pointDTemp.getX();
            datumMinY = pointDTemp.getY();
            datumMaxX = pointDTemp.getX();
            datumMaxY = pointDTemp.getY();
            for (Marker marker : areaMarkerList) {
                double x = marker.getPosition().getX();
                double y = marker.getPosition().getY();
                if (x < datumMinX) datumMinX = x;
                if (y < datumMinY) datumMinY = y;
                if (x > datumMaxX) datumMaxX = x;
                if (y > datumMaxY) datumMaxY = y;
            }
        }
        double xA = pointDA.getX();
        double yA = pointDA.getY();
        double zA = pointDA.getZ();
        double xB = pointDB.getX();
        double yB = pointDB.getY();
        double zB = pointDB.getZ();
        double xC = pointDC.getX();
        double yC = pointDC.getY();
        double zC = pointDC.getZ();
        if (xA < datumMinX) datumMinX = xA;
        if (yA < datumMinY) datumMinY = yA;
        if (xA > datumMaxX) datumMaxX = xA;
        if (yA > datumMaxY) datumMaxY = yA;
        if (xB < datumMinX) datumMinX = xB;
        if (yB < datumMinY) datumMinY = yB;
        if (xB > datumMaxX) datumMaxX = xB;
        if (yB > datumMaxY) datumMaxY = yB;
        if (xC < datumMinX) datumMinX = xC;
        if (yC < datumMinY) datumMinY = yC;
        if (xC > datumMaxX) datumMaxX = xC;
        if (yC > datumMaxY) datumMaxY = yC;
        // (a, b, c) is the cross product (B − A) × (C − A), which is the plane's normal. For A =
        // (0,0,0), B = (1,0,0) and C = (0,1,1), this gives a = 0, b = −1, c = 1.
        double a = (yB - yA) * (zC - zA) - (zB - zA) * (yC - yA);
        double b = (zB - zA) * (xC - xA) - (xB - xA) * (zC - zA);
        double c = (xB - xA) * (yC - yA) - (yB - yA) * (xC - xA);
        // d makes a·x + b·y + c·z = d hold at A, so the plane passes through all three points. In
        // the example d = 0, so the plane is z = y.
        double d = a * xA + b * yA + c * zA;
        // The cloud receives the three points, 0.05f and the widened box, so its highlighted band
        // matches the polygon drawn from the corners below.
        runningCloudPoints.setHighlightPlaneNearPoint(pointDA, pointDB, pointDC, 0.05f, (float) datumMinX, (float) datumMaxX, (float) datumMinY, (float) datumMaxY);
        ArrayList<PointD> pointDList = new ArrayList<>();
        // Each corner's Z comes from solving the plane for z at that corner's x and y. The corners
        // go min/min, min/max, max/max, max/min, which walks around the rectangle. In the example,
        // the corner (0, 1) gets z = 1.
        pointDList.add(new PointD(datumMinX, datumMinY, (d - a * datumMinX - b * datumMinY) / c));
        pointDList.add(new PointD(datumMinX, datumMaxY, (d - a * datumMinX - b * datumMaxY) / c));
        pointDList.add(new PointD(datumMaxX, datumMaxY, (d - a * datumMaxX - b * datumMaxY) / c));
        pointDList.add(new PointD(datumMaxX, datumMinY, (d - a * datumMaxX - b * datumMinY) / c));
        Log.d("DatumPoint", pointDList.toString());
        PointCollectLogUtil.getInstance().writeLog("calculateInclinedDatumPoint: inputPoints: A:" + pointDA + " B:" + pointDB + " C:" + pointDC + "  a:" + a + " b:" + b + " c:" + c + " d:" + d + " outputPoints:" + pointDList);

        return pointDList;
    }

    /**
     * Accuracy 1 maps to green, 2 to yellow and 3 to red, and any other value to white. These
     * colors become the per-vertex colors of the trace line.
     */
    @ColorInt
    private int accuracy2Color(int accuracy) {
        if (accuracy == 1) {
            return Color.GREEN;
        }
        if (accuracy == 2) {
            return Color.YELLOW;
        }
        if (accuracy == 3) {
            return Color.RED;
        }
        return Color.WHITE;
    }

    /**
     * Runs on a pool thread for each queued trace point. It shares the helper's lock with
     * traceLineUpdate and clearTraceLines, so it never redraws while the lists are being appended
     * to or cleared.
     */
    private synchronized void applyTraceLineUpdate(int accuracy, double x, double y, double z, double roll, double pitch, double yaw) {
        if (mRenderer == null)
            return;
        if (mTracePolyline == null) {
            // The line's own color comes from the accuracy of the update that creates it. After
            // that, the per-point colors in mTraceColors are what setPoints uses.
            PolylineOptions options = new PolylineOptions().color(accuracy2Color(accuracy)).lineWidth(4.0);
            Log.e("lineUpdate", "create line");
            // The field is read into a local so the null check and the call use the same renderer
            // object.
            OSGRender renderer = mRenderer;
            if (renderer == null) {
                return;
            }
            mTracePolyline = renderer.getObjectManager().addLine(options);
        }
        Log.e("lineUpdate", "x1:" + x + " y1:" + y + " z1:" + z + " roll:" + Math.toDegrees(roll) + " pitch:" + Math.toDegrees(pitch) + " yaw:" + Math.toDegrees(yaw) + " accuracy:" + accuracy);
        // The whole point list is sent again on every update, not only the new point.
        mTracePolyline.setPoints(mTracePointsList, mTraceColors);
        // The camera zooms out when the list holds exactly two points at the time this task runs,
        // which is when the trace first has length.
        if (mTracePointsList.size() == 2) {
            OSGRender renderer = mRenderer;
            if (renderer == null) {
                return;
            }
            renderer.getSceneManager().zoomOut();
        }
        // The start and end markers are moved on a further pool task. Their positions can lag this
        // redraw by a moment.
        updateTraceStartEndMarker();
        if (isInFollowMode) {
            OSGRender renderer = mRenderer;
            if (renderer == null) {
                return;
            }
            renderer.getSceneManager().moveToWithDuration(x, y, z, FOLLOW_MODE_UPDATE_POS_TIME);
            CloudPoints cloudPoints = runningCloudPoints;
            if (cloudPoints != null) {
                cloudPoints.position(new PointD(x, y, z));
            }
        }
    }

    /**
     * Moves the camera over 1.0 to the last collected trace point and places the cloud there too.
     * This happens only in follow mode with at least one point.
     */
    private void setFollowOnTrace() {
        if (mRenderer == null)
            return;
        if (isInFollowMode && !mTracePointsList.isEmpty()) {
            PointD pointD = mTracePointsList.get(mTracePointsList.size() - 1);
            mRenderer.getSceneManager().moveToWithDuration(pointD.getX(), pointD.getY(), pointD.getZ(), 1.0);
            if (runningCloudPoints != null) {
                runningCloudPoints.position(new PointD(pointD.getX(), pointD.getY(), pointD.getZ()));
            }
        }
    }

    /**
     * Rebuilds the outline from the area markers. With three markers P0, P1 and P2, the open line
     * runs P0–P1–P2 and the closing segment joins P0 to P2, which draws a triangle.
     */
    private void updateAreaPolyline() {
        if (mRenderer == null)
            return;
        int size = areaMarkerList.size();
        if (size == 0) {
            areaFirstMarker = null;
        } else if (size == 1) {
            // This copy is kept only while the list has one marker. updateAreaPoint needs it
            // because no open line exists yet to recover that position from.
            areaFirstMarker = new Marker(areaMarkerList.get(0).getOptions());
        }
        if (size > 1) {
            List<PointD> pointDList = new ArrayList<>();
            for (Marker marker : areaMarkerList) {
                pointDList.add(marker.getPosition());
            }
            if (curPaintingLineToEnd == null) {
                PolylineOptions options = new PolylineOptions().color(Color.parseColor("#FF7E00")).setCanSelect(false).lineWidth(2.0);
                curPaintingLineToEnd = mRenderer.getObjectManager().addLine(options);
            }
            curPaintingLineToEnd.setPoints(pointDList);
        } else if (curPaintingLineToEnd != null) {
            curPaintingLineToEnd.remove();
            curPaintingLineToEnd = null;
        }
        if (size > 2) {
            // closing segment from the first to the last area point
            List<PointD> closingPoints = Arrays.asList(areaMarkerList.get(0).getPosition(), areaMarkerList.get(areaMarkerList.size() - 1).getPosition());
            if (curPaintingLineToStart == null) {
                PolylineOptions options = new PolylineOptions().color(Color.parseColor("#FF7E00")).setCanSelect(false).lineWidth(2.0);
                curPaintingLineToStart = mRenderer.getObjectManager().addLine(options);
            }
            curPaintingLineToStart.setPoints(closingPoints);
        } else {
            // When there is no closing segment to remove, the method returns here, so the datum
            // polygons below stay as they were.
            if (curPaintingLineToStart == null)
                return;
            curPaintingLineToStart.remove();
            curPaintingLineToStart = null;
        }
        // Any change to the outline removes the horizontal datum polygon and all inclined datum
        // objects, because both were built from the old outline.
        removeHorizonPolygon();
        removeInclinedPolygon();
    }

    /**
     * Redraws the inclined datum from the current markers. Three markers give a filled plane, two
     * give a connecting line, and other counts remove both shapes.
     */
    private void updateInclinedDatumView() {
        if (mRenderer == null)
            return;
        List<PointD> pointDList = new ArrayList<>();
        for (Marker marker : inclinedDatumMarkerArray) {
            if (marker != null)
                pointDList.add(marker.getPosition());
        }
        if (pointDList.size() == 3) {
            if (inclinedDatumPolygon == null) {
                // The highlight is switched on only when the polygon is first created. Later
                // updates only reshape it.
                enableHighlightPlane();
                PolygonOptions options = new PolygonOptions().strokeColor(Color.parseColor("#70FF7E00")).fillColor(Color.parseColor("#70FF7E00"));
                inclinedDatumPolygon = mRenderer.getObjectManager().addPolygon(options);
            }
            Log.v("wbj", "updateInclinedDatumView input points:" + pointDList);
            PointCollectLogUtil.getInstance().writeLog("updateInclinedDatumView input points:" + pointDList);
            List<PointD> calResult = calculateInclinedDatumPoint(pointDList.get(0), pointDList.get(1), pointDList.get(2));
            Log.v("wbj", "updateInclinedDatumView output calResult:" + calResult);
            PointCollectLogUtil.getInstance().writeLog("updateInclinedDatumView output calResult:" + calResult);
            inclinedDatumPolygon.setPoints(calResult);
            setInclinedPolygonVisiable(true);
        } else if (inclinedDatumPolygon != null) {
            disableHighlightPlane();
            inclinedDatumPolygon.remove();
            inclinedDatumPolygon = null;
        }
        // Once three datum markers exist, the cloud outside the area polygon is hidden. With
        // fewer, the whole cloud is shown.
        setPointCloudOutOfRangeVisiable(inclinedDatumMarkerArray.size() < 3);
        setInclinedPolygonVisiable(true);
        if (pointDList.size() == 2) {
            if (inclinedDatumPolyline == null) {
                PolylineOptions options = new PolylineOptions().color(Color.parseColor("#FF7E00")).lineWidth(2.0);
                inclinedDatumPolyline = mRenderer.getObjectManager().addLine(options);
            }
            inclinedDatumPolyline.setPoints(pointDList);
        } else if (inclinedDatumPolyline != null) {
            inclinedDatumPolyline.remove();
            inclinedDatumPolyline = null;
        }
    }

    /**
     * Places the start marker at the first trace point and the end marker at the last. The end
     * marker needs at least two points. Both markers are created on first use and then only moved.
     */
    private void updateTraceStartEndMarker() {
        if (mRenderer == null)
            return;
        if (mTracePolyline == null)
            return;
        mPaintingService.submit(() -> {
            if (!mTracePointsList.isEmpty()) {
                if (mTraceStartMarker == null) {
                    MarkerOptions options = new MarkerOptions().collision(2).iconIdWhite(mIconTraceStartId).iconSize(10).draggable(false).faceToScreen(true).showDistance(false).renderTop(false);
                    mTraceStartMarker = mRenderer.getObjectManager().addMarker(options);
                }
                mTraceStartMarker.position(mTracePointsList.get(0));
            }
            if (mTracePointsList.size() > 1) {
                if (mTraceEndMarker == null) {
                    MarkerOptions options = new MarkerOptions().collision(2).iconIdWhite(mIconTraceEndId).iconSize(30).draggable(false).faceToScreen(true).showDistance(false).renderTop(false);
                    mTraceEndMarker = mRenderer.getObjectManager().addMarker(options);
                }
                // Reading the list reference once means size() and get() use the same list, even
                // if traceLineUpdateByList swaps the field in between.
                ArrayList<PointD> tracePoints = mTracePointsList;
                mTraceEndMarker.position(tracePoints.get(tracePoints.size() - 1));
            }
        });
    }

    private void visibleAreaMarker() {
        PointCollectLogUtil.getInstance().writeLog("visibleAreaMarker");
        if (mRenderer == null)
            return;
        for (Marker marker : areaMarkerList) {
            marker.visible(true);
        }
    }

    private void writeStringToFile(File file, String content, String encoding) throws IOException {
        FileOutputStream output = new FileOutputStream(file);
        OutputStreamWriter writer = new OutputStreamWriter(output, encoding);
        writer.write(content);
        writer.flush();
        writer.close();
    }

    /**
     * Picks a cloud point under the screen position x, y and adds a marker there. When index is
     * inside the list, the new marker goes in after index. With four markers and index 1, it lands
     * at position 2, between the old second and third points. An index at or beyond the size
     * appends it. The JSON answer with id, x, y and z is sent before the list and the drawing are
     * updated.
     */
    public void addAreaPoints(double x, double y, int index, Messages.Result<String> result) {
        Log.d(TAG, "addAreaPoints x:" + x + " y:" + y);
        mPaintingService.submit(() -> {
            if (mRenderer == null) {
                result.success("");
                return;
            }
            if (!isInPageArea) {
                result.success("");
                return;
            }
            if (isPickingPoint) {
                result.success("");
                return;
            }
            if (areaMarkerList.size() >= AREA_POINT_LIMIT_SIZE) {
                result.success("overSize");
                return;
            }
            isPickingPoint = true;
            // pickPoint searches the loaded cloud's options for the point under the screen
            // coordinate, and returns null when nothing is hit.
            PointD pointD = this.mRenderer.getObjectManager().pickPoint(runningCloudPoints.getOptions(), x, y);
            if (pointD == null) {
                isPickingPoint = false;
                result.success("");
                return;
            }
            MarkerOptions options = new MarkerOptions().position(pointD).collision(2).iconIdWhite(ICON_ID_EARTHWORK_AREA).iconSize(7).faceToScreen(true).showDistance(false).setCanSelect(true).draggable(true).renderTop(false);
            Marker marker = this.mRenderer.getObjectManager().addMarker(options);
            PointCollectLogUtil.getInstance().writeLog("addAreaPoints:" + "x: " + x + ",y:" + y + "id: " + marker.getID() + " getPoint:" + pointD.getX() + "," + pointD.getY() + "," + pointD.getZ());

            Map<String, String> pointMap = new HashMap<>();
            pointMap.put("id", marker.getID().toString());
            pointMap.put("x", String.valueOf(pointD.getX()));
            pointMap.put("y", String.valueOf(pointD.getY()));
            pointMap.put("z", String.valueOf(pointD.getZ()));
            result.success(new Gson().toJson(pointMap));
            if (index >= areaMarkerList.size()) {
                areaMarkerList.add(marker);
            } else {
                areaMarkerList.add(index + 1, marker);
            }

            updateAreaDisplay();
            isPickingPoint = false;
        });
    }

    /**
     * The center is built from t, x and y in that order. After the circle is added, the camera is
     * reset with home().
     */
    public void addCircle(int color, String name, double radius, int t, int x, int y) {
        if (mRenderer == null) {
            return;
        }
        CircleOptions circleOptions = new CircleOptions().color(color).name(name).radius(radius).center(new PointD(t, x, y));
        mRenderer.getObjectManager().addCircle(circleOptions);


        mRenderer.getSceneManager().home();
    }

    /**
     * Picks a point for the inclined datum, and only when the helper is out of the area page. An
     * index equal to the list size appends a new marker titled by its index. A smaller index moves
     * the existing marker at that index, and a larger one answers "overSize". With markers A and
     * B, index 2 adds C and index 0 moves A.
     */
    public void addInclinedDatumPoint(int index, double x, double y, Messages.Result<String> result) {
        mPaintingService.submit(() -> {
            if (mRenderer == null) {
                result.success("");
                return;
            }
            if (isInPageArea) {
                result.success("");
                return;
            }
            if (isPickingPoint) {
                result.success("");
                return;
            }
            isPickingPoint = true;
            Log.v("wbj", "pickPoint start");
            PointD pointD = mRenderer.getObjectManager().pickPoint(runningCloudPoints.getOptions(), x, y);
            Log.v("wbj", "pickPoint end");
            if (pointD == null) {
                isPickingPoint = false;
                result.success("");
                return;
            }
            if (index < 0) {
                isPickingPoint = false;
                result.success("");
                return;
            }
            if (index > inclinedDatumMarkerArray.size()) {
                isPickingPoint = false;
                result.success("overSize");
                return;
            }
            if (index == inclinedDatumMarkerArray.size()) {
                String title = "A";
                if (index == 1) {
                    title = "B";
                } else if (index == 2) {
                    title = "C";
                }
                // The new marker gets no icon here. updateInclinedDatumPointStyle below gives it
                // the selected icon and gives every other marker the unselected one.
                MarkerOptions options = new MarkerOptions().position(pointD).collision(2).iconSize(7).title(title).textAlignment(1).textColor(Color.WHITE).textHeight(50);
                Marker marker = mRenderer.getObjectManager().addMarker(options);
                inclinedDatumMarkerArray.add(marker);
            }

            PointCollectLogUtil.getInstance().writeLog("addInclinedDatumPoint:" + "input: " + index + "x:" + x + "y:" + y + "pointD:" + pointD);
            inclinedDatumMarkerArray.get(index).position(pointD);
            Marker marker = inclinedDatumMarkerArray.get(index);
            Map<String, String> pointMap = new HashMap<>();
            pointMap.put("id", marker.getID().toString());
            pointMap.put("x", String.valueOf(pointD.getX()));
            pointMap.put("y", String.valueOf(pointD.getY()));
            pointMap.put("z", String.valueOf(pointD.getZ()));
            result.success(new Gson().toJson(pointMap));
            updateInclinedDatumPointStyle(index);
            updateInclinedDatumView();
            isPickingPoint = false;
        });
    }

    /**
     * Loads a cloud file on a pool thread. It first empties the cache folder; if any file there
     * cannot be deleted, the load stops without loading anything. Exceptions are only logged, so
     * callers get no failure signal.
     */
    public void addPointCloud(CollectOptions collectOptions, int type, float pointSize, String url) {
        mPaintingService.submit(() -> {
            try {
                if (mRenderer == null)
                    return;
                File dir = mContext.getExternalCacheDir();
                if (dir == null)
                    return;
                File folder = new File(dir.getPath() + "/slam3DCache");
                if (!folder.exists() && !folder.mkdirs())
                    return;
                if (folder.isDirectory()) {
                    File[] listFiles = folder.listFiles();
                    if (listFiles != null) {
                        for (File file : listFiles) {
                            if (!file.delete())
                                return;
                        }
                    }
                }
                // An unknown type keeps the starting value 1.
                int runningRenderType = 1;
                switch (type) {
                    case RENDER_TYPE_COLOR_TRUE:
                        runningRenderType = 0;
                        break;
                    case RENDER_TYPE_COLOR_ELEVATION:
                        runningRenderType = 1;
                        break;
                    case RENDER_TYPE_COLOR_INTENSITY:
                        runningRenderType = 2;
                        break;
                    case RENDER_TYPE_COLOR_SIGMA:
                        runningRenderType = 3;
                        break;
                }
                CloudPintsOptions options = new CloudPintsOptions().fileName(url)
                        .fileCachePath(folder.getPath() + "/")
                        .layerName("point_cloud")
                        .colorMode(runningRenderType)
                        .pointSize(pointSize)
                        .rainbowWidth(30)
                        .rainbowOffset(8)
                        .minSigma(0)
                        .maxSigma(10)
                        .minIntensity(0)
                        .maxIntensity(255);
                runningCloudPoints = mRenderer.getObjectManager().addPointCloud(options);
                // These length, sample, distance and pixel settings are written to the options of
                // the cloud that was just added, not passed in when it was created.
                if (collectOptions != null) {
                    runningCloudPoints.getOptions().lengthX(collectOptions.getX());
                    runningCloudPoints.getOptions().lengthY(collectOptions.getY());
                    runningCloudPoints.getOptions().lengthZ(collectOptions.getZ());
                    runningCloudPoints.getOptions().sample1(collectOptions.getSample1());
                    runningCloudPoints.getOptions().sample2(collectOptions.getSample2());
                    runningCloudPoints.getOptions().sample3(collectOptions.getSample3());
                    runningCloudPoints.getOptions().sample4(collectOptions.getSample4());
                    runningCloudPoints.getOptions().sample5(collectOptions.getSample5());
                    runningCloudPoints.getOptions().sample6(collectOptions.getSample6());
                    runningCloudPoints.getOptions().useDistanceMode(collectOptions.getDistanceMode() == 1);
                    runningCloudPoints.getOptions().distance12(collectOptions.getDistance12());
                    runningCloudPoints.getOptions().distance23(collectOptions.getDistance23());
                    runningCloudPoints.getOptions().distance34(collectOptions.getDistance34());
                    runningCloudPoints.getOptions().distance45(collectOptions.getDistance45());
                    runningCloudPoints.getOptions().distance56(collectOptions.getDistance56());
                    runningCloudPoints.getOptions().pixel12(collectOptions.getPixel12());
                    runningCloudPoints.getOptions().pixel23(collectOptions.getPixel23());
                    runningCloudPoints.getOptions().pixel34(collectOptions.getPixel34());
                    runningCloudPoints.getOptions().pixel45(collectOptions.getPixel45());
                    runningCloudPoints.getOptions().pixel56(collectOptions.getPixel56());
                }
                mRenderer.getSceneManager().moveTo(0, 0, 0);
                Log.d("SLAM-++", runningCloudPoints == null ? "runningCloudPoints null" : "runningCloudPoints not null");
            } catch (Exception e) {
                Log.d("SLAM-++", e.getMessage());
            }
        });
    }

    /**
     * Returns true only when the test file exists. The load itself runs later on the pool, so true
     * does not mean the cloud loaded.
     */
    public boolean addPointCloudForTest(CollectOptions collectOptions, int renderType, float pointSize) {

        File file = new File(mContext.getExternalFilesDir("las") + "/test.las");
        if (file.exists()) {
            addPointCloud(collectOptions, renderType, pointSize, file.getPath());
            return true;
        }
        return false;

    }

    /**
     * Returns true only when the file exists. The load itself runs later on the pool, so true does
     * not mean the cloud loaded.
     */
    public boolean addPointCloudWithPath(CollectOptions collectOptions, String url, int renderType, float pointSize) {

        File file = new File(url);
        if (file.exists()) {
            addPointCloud(collectOptions, renderType, pointSize, file.getPath());
            return true;
        }
        return false;
    }

    /**
     * Adds a named trace marker on the painting pool and calls back afterwards; with no renderer
     * it only calls back. A repeated name replaces the map entry; this method does not
     * remove the earlier marker from the scene.
     */
    public void addTraceMarker(float x, float y, float z, String name, VoidCallback callback) {
        mPaintingService.submit(() -> {
            MarkerOptions options = new MarkerOptions().position(new PointD(x, y, z)).title(name).textColor(Color.WHITE).textAlignment(7).textHeight(50).collision(2).iconIdWhite(mIconTraceMarkerId).draggable(false).iconSize(30).faceToScreen(true).showDistance(false).renderTop(false);
            if (mRenderer == null) {
                Log.d("SLAM-++", "getView " + "null");
                if (callback != null) {
                    callback.call();
                }
                return;
            }
            Marker marker = mRenderer.getObjectManager().addMarker(options);
            PointCollectLogUtil.getInstance().writeLog("addTraceMarker:" + name + " x:" + x + " y:" + y + " z:" + z);
            mTraceMarkerMap.put(name, marker);
            if (callback != null) {
                callback.call();
            }
        });
    }

    /**
     * Gives the camera back to the user: panning is enabled again and the cloud uses its bound
     * box. This is the opposite of setFollowingMode.
     */
    public void cancelFollowingMode() {
        if (mRenderer == null) {
            return;
        }
        mRenderer.getSceneManager().enablePan(true);
        isInFollowMode = false;
        if (runningCloudPoints != null) {
            PointCollectLogUtil.getInstance().writeLog("cancelFollowingMode:-> runningCloudPoints.setUseBoundBox(true);");
            runningCloudPoints.setUseBoundBox(true);
        }
    }

    /**
     * Only acts after createTexture has set the renderer and surface. The new height also becomes
     * the base for flipping pointer Y in drag handling.
     */
    public void changeSize(int width, int height) {
        if (mRenderer != null && mSurface != null) {
            textureEntry.surfaceTexture().setDefaultBufferSize(width, height);
            mRenderer.changeSize(mSurface, width, height);
            widgetHeight = height;
            PointCollectLogUtil.getInstance().writeLog("ZHD3DViewHelper.changeSize() width:" + width + " height:" + height);
        }
    }

    /**
     * The cloud is removed before clearEarthworkPainting runs, so that method skips turning off Z
     * hiding on it.
     */
    public void checkClearCloudPointsData() {
        if (runningCloudPoints != null) {
            runningCloudPoints.remove();
            runningCloudPoints = null;
        }
        clearTracePainting();
        clearEarthworkPainting();

    }

    /**
     * Removes every area and datum overlay and shows the whole cloud again. It also turns off Z
     * hiding and the highlight plane, so the cloud looks as it did before enterEarthworkReady.
     */
    public void clearEarthworkPainting() {
        if (mRenderer == null) {
            return;
        }
        if (runningCloudPoints != null) {
            if (runningCloudPoints.getOptions().getEnableHideLessZ())
                runningCloudPoints.setEnableHideLessZ(false);
            if (runningCloudPoints.getOptions().getEnableHideGreaterZ())
                runningCloudPoints.setEnableHideGreaterZ(false);
        }
        disableHighlightPlane();
        if (areaMarkerList != null && !areaMarkerList.isEmpty()) {
            for (Marker marker : areaMarkerList) {
                marker.remove();
            }
            areaMarkerList.clear();
        }
        if (curPaintingLineToStart != null) {
            curPaintingLineToStart.remove();
            curPaintingLineToStart = null;
        }
        if (curPaintingLineToEnd != null) {
            curPaintingLineToEnd.remove();
            curPaintingLineToEnd = null;
        }
        removeHorizonPolygon();
        removeInclinedPolygon();
        setPointCloudOutOfRangeVisiable(true);
    }

    /**
     * Shares the helper's lock with trace updates. The point and color lists are emptied only when
     * a trace polyline exists.
     */
    public synchronized void clearTraceLines() {

        if (mTracePolyline != null) {
            mTracePointsList.clear();
            mTraceColors.clear();
            mTracePolyline.remove();
            mTracePolyline = null;
        }
        if (mTraceStartMarker != null) {
            mTraceStartMarker.remove();
            mTraceStartMarker = null;

        }
        if (mTraceEndMarker != null) {
            mTraceEndMarker.remove();
            mTraceEndMarker = null;
        }


    }

    /**
     * Removes every named trace marker on a pool thread, then calls back.
     */
    public void clearTraceMarkers(VoidCallback callback) {
        mPaintingService.submit(() -> {
            if (mTraceMarkerMap != null && !mTraceMarkerMap.isEmpty()) {
                for (Marker marker : mTraceMarkerMap.values()) {
                    marker.remove();
                }
                mTraceMarkerMap.clear();
            }
            if (callback != null) {
                callback.call();
            }
        });
    }

    public void clearTracePainting() {
        if (mRenderer == null) {
            return;
        }
        clearTraceLines();
        clearTraceMarkers(null);

    }

    /**
     * Needs initTexture to have run first, because it uses the registry, the context and mHandler.
     * The texture id reaches the caller only when the renderer reports creation through onCreated,
     * not when this method returns.
     */
    public void createTexture(int id, int width, int height, Messages.Result<String> result) {
        textureEntry = registrar.createSurfaceTexture();
        widgetHeight = height;
        mRenderer = new OSGHUDRender(id);

        mTouchManager = new TouchManager(id);
        mRenderer.setTextureCallback(new BaseRender.TextureCallback() {
            @Override
            public void onCreated(int rid) {
                Log.d(TAG, "onCreated: " + rid);
                result.success(String.valueOf(textureEntry.id()));
            }

            @Override
            public void onFrame() {
                // Frame requests are moved to the main looper before mSurfaceProducer is told to
                // schedule a frame.
                mHandler.post(() -> {
                    if (mSurfaceProducer != null) {
                        mSurfaceProducer.scheduleFrame();
                    }
                });
            }
        });
        textureEntry.surfaceTexture().setDefaultBufferSize(width, height);
        mSurface = new Surface(textureEntry.surfaceTexture());
        mRenderer.init(mContext, mSurface, width, height);
        mRenderer.getSceneManager().setCoordSystem(mContext.getCacheDir().getAbsolutePath() + File.separator + "cad.dam");
        mRenderer.getSceneManager().enableCoordSystem(false);
        mRenderer.getSceneManager().enable3DMode(true);
        mRenderer.getSceneManager().enableTetheringCenter(true);
        PointCollectLogUtil.getInstance().writeLog("ZHD3DViewHelper.createTexture() id:" + id + " width:" + width + " height:" + height);


    }

    /**
     * Works only in the area page. It returns false for an unknown id, an empty list or a missing
     * renderer. A removed marker leaves the list before it leaves the scene, and then the
     * highlights and outline are redrawn.
     */
    public boolean deleteAreaPointWithId(int id) {
        Log.d(TAG, "deleteAreaPointWithId");
        if (mRenderer == null)
            return false;
        if (!isInPageArea)
            return false;
        if (areaMarkerList.isEmpty())
            return false;
        PointCollectLogUtil.getInstance().writeLog("deleteAreaPointWithId");
        Marker markerTemp = null;
        for (Marker marker : areaMarkerList) {
            if (marker.getID() == id) {
                markerTemp = marker;
                break;
            }
        }
        if (markerTemp == null)
            return false;
        areaMarkerList.remove(markerTemp);
        markerTemp.remove();
        updateAreaDisplay();
        return true;
    }

    /**
     * pointId is a list index. After the removal, the remaining markers are retitled by their new
     * positions: deleting A from A, B, C leaves the old B titled A and the old C titled B. The
     * last marker then gets the selected icon.
     */
    public boolean deleteInclinedDatumPoint(int pointId) {
        if (mRenderer == null)
            return false;
        if (pointId < 0 || pointId >= inclinedDatumMarkerArray.size()) {
            return false;
        }
        if (inclinedDatumMarkerArray.get(pointId) == null) {
            return false;
        }
        inclinedDatumMarkerArray.get(pointId).remove();
        inclinedDatumMarkerArray.remove(pointId);
        PointCollectLogUtil.getInstance().writeLog("deleteInclinedDatumPoint:" + "input: " + pointId);

        for (int i = 0; i < inclinedDatumMarkerArray.size(); i++) {
            String title = "A";
            if (i == 1) {
                title = "B";
            } else if (i == 2) {
                title = "C";
            }
            inclinedDatumMarkerArray.get(i).title(title);
        }
        if (!inclinedDatumMarkerArray.isEmpty())
            updateInclinedDatumPointStyle(inclinedDatumMarkerArray.size() - 1);
        updateInclinedDatumView();
        return true;
    }

    /**
     * The marker is looked up by the name it was added under. The callback runs whether or not a
     * marker was found.
     */
    public void deleteTraceMarker(String id, VoidCallback callback) {
        mPaintingService.submit(() -> {
            Marker markerTemp = mTraceMarkerMap.get(id);
            if (markerTemp != null) {
                markerTemp.remove();
                PointCollectLogUtil.getInstance().writeLog("deleteTraceMarker:" + id);
                mTraceMarkerMap.remove(id);
            }
            if (callback != null) {
                callback.call();
            }
        });
    }

    public void disableHighlightPlane() {
        if (runningCloudPoints == null) {
            return;
        }
        runningCloudPoints.setEnableHighlightPlanePoint(false);
    }

    /**
     * Replaces every inclined datum marker with new ones built from the given points, titled by
     * position. It does nothing in the area page or for a null or empty list.
     */
    public void displayInclinedDatum(List<PointD> pointDList) {
        if (mRenderer == null)
            return;
        if (isInPageArea)
            return;
        if (pointDList == null || pointDList.isEmpty())
            return;
        if (!inclinedDatumMarkerArray.isEmpty()) {
            for (Marker marker : inclinedDatumMarkerArray) {
                if (marker != null)
                    marker.remove();
            }
            inclinedDatumMarkerArray.clear();
        }
        for (int i = 0; i < pointDList.size(); i++) {
            PointD pointD = pointDList.get(i);
            String title = "A";
            if (i == 1) {
                title = "B";
            } else if (i == 2) {
                title = "C";
            }
            MarkerOptions options = new MarkerOptions().position(pointD).collision(2).iconIdWhite(ICON_ID_EARTHWORK_UNSELECT).iconSize(7).title(title).textAlignment(1).textColor(Color.WHITE).textHeight(50);
            Marker marker = mRenderer.getObjectManager().addMarker(options);
            inclinedDatumMarkerArray.add(marker);
        }
        updateInclinedDatumView();
    }

    /**
     * Releases the native renderer. The mRenderer field still refers to the released renderer.
     */
    public void disposeTexture() {
        if (mRenderer != null)
            mRenderer.release();
        PointCollectLogUtil.getInstance().writeLog("ZHD3DViewHelper.disposeTexture()");
    }

    public void enableHighlightPlane() {
        if (runningCloudPoints == null) {
            return;
        }
        runningCloudPoints.setEnableHighlightPlanePoint(true);
    }

    /**
     * Returns to area editing: datum shapes hidden, the whole cloud shown, area markers visible
     * and the highlight plane off.
     */
    public void enterAreaCal() {
        isInPageArea = true;
        setHorizonPolygonVisiable(false);
        setInclinedPolygonVisiable(false);
        setPointCloudOutOfRangeVisiable(true);
        visibleAreaMarker();
        disableHighlightPlane();
    }

    /**
     * Needs at least three area points. Type 1 shows the inclined datum and any other type builds
     * the horizontal datum at datumHeight. Unlike enterDatumHorizon and enterDatumInclined, it
     * leaves isInPageArea unchanged.
     */
    public boolean enterCalculateCheck(int pointType, double datumHeight) {
        if (areaMarkerList.size() < 3) {
            return false;
        }
        if (pointType == 1) {
            setInclinedPolygonVisiable(true);
        } else {
            setHorizontalDatumZValue((float) datumHeight);
        }
        enableHighlightPlane();
        setPointCloudOutOfRangeVisiable(false);
        invisibleAreaMarker();
        return true;
    }

    /**
     * Needs at least three area points. It leaves the area page, drops any inclined datum, draws
     * the level plane at height, and hides both the cloud outside the area and the area markers.
     */
    public boolean enterDatumHorizon(float height) {
        Log.v("wbj", "enterDatumHorizon :" + height);
        if (areaMarkerList.size() < 3) {
            return false;
        }
        isInPageArea = false;
        enableHighlightPlane();
        removeInclinedPolygon();
        setHorizontalDatumZValue(height);
        setPointCloudOutOfRangeVisiable(false);
        invisibleAreaMarker();
        return true;
    }

    /**
     * Needs at least three area points. With fewer than three datum points, the highlight stays
     * off and the whole cloud stays visible. With three or more, the highlight turns on and the
     * cloud is clipped to the area.
     */
    public boolean enterDatumInclined(List<PointD> pointDList) {
        Log.v("wbj", "enterDatumInclined");
        if (areaMarkerList.size() < 3) {
            return false;
        }
        isInPageArea = false;
        if (pointDList.size() < 3) {
            disableHighlightPlane();
        } else {
            enableHighlightPlane();
        }
        removeHorizonPolygon();
        displayInclinedDatum(pointDList);
        setPointCloudOutOfRangeVisiable(pointDList.size() < 3);
        invisibleAreaMarker();
        return true;
    }

    /**
     * Prepares the earthwork pages: free panning, bound box on, trace hidden, plan view and Z
     * hiding on. Returns the cloud bound box as six comma-separated numbers, or an empty string
     * without a renderer or a loaded cloud.
     */
    public String enterEarthworkReady() {
        if (mRenderer == null) {
            return "";
        }
        this.mRenderer.getSceneManager().enablePan(true);
        if (runningCloudPoints != null) {
            runningCloudPoints.setUseBoundBox(true);
        }
        hideTracePainting();
        setViewType(2);
        if (runningCloudPoints == null) {
            return "";
        }
        // Z hiding is switched on, and the thresholds set below bound it to the cloud's own Z
        // range.
        if (!runningCloudPoints.getOptions().getEnableHideLessZ())
            runningCloudPoints.setEnableHideLessZ(true);
        if (!runningCloudPoints.getOptions().getEnableHideGreaterZ())
            runningCloudPoints.setEnableHideGreaterZ(true);
        disableHighlightPlane();
        double[] boundBox = new double[6];
        boundBox[0] = 0.0;
        boundBox[1] = 0.0;
        boundBox[2] = 0.0;
        boundBox[3] = 0.0;
        boundBox[4] = 0.0;
        boundBox[5] = 0.0;
        // The six entries are filled by the renderer. Entries 2 and 5 are used below as the lowest
        // and highest Z.
        this.mRenderer.getObjectManager().computePointCloudBoundBox(runningCloudPoints.getOptions(), boundBox);
        // "#.#" with US symbols keeps at most one decimal and always uses a dot, whatever the
        // device locale. So 12.34 becomes "12.3" and −3.0 becomes "−3".
        NumberFormat decimalFormat = new DecimalFormat("#.#", new DecimalFormatSymbols(Locale.US));
        String pointcloudBoundBox = String.format("%s,%s,%s,%s,%s,%s", decimalFormat.format(boundBox[0]), decimalFormat.format(boundBox[1]), decimalFormat.format(boundBox[2]), decimalFormat.format(boundBox[3]), decimalFormat.format(boundBox[4]), decimalFormat.format(boundBox[5]));
        Log.d("getSLAMBoundBox", pointcloudBoundBox);
        PointCollectLogUtil.getInstance().writeLog("enterEarthworkReady:" + pointcloudBoundBox);

        pointMinZ = boundBox[2];
        pointMaxZ = boundBox[5];
        if (runningCloudPoints != null) {
            runningCloudPoints.setHideLessZ((float) pointMinZ);
            runningCloudPoints.setHideGreaterZ((float) pointMaxZ);
        }

        recordZ = boundBox[2];
        return pointcloudBoundBox;
    }

    /**
     * Runs on its own thread, not the pool. It needs three or more area points and either datum
     * polygon. It collects the cloud points inside the area between pointMinZ and pointMaxZ,
     * resets the camera, waits one second, and then writes the surface, datum and range points to
     * three CSV files. It answers with their paths as JSON, or with an empty string on any early
     * exit or write error.
     */
    public void getSelectedCloudPoints(Messages.Result<String> result) {
        new Thread(() -> {
            Log.d(TAG, "11111");
            if (mRenderer == null) {
                result.success("");
                return;
            }
            if (areaMarkerList.size() < 3) {
                result.success("");
                return;
            }
            if (horizonPolygon == null && inclinedDatumPolygon == null) {
                result.success("");
                return;
            }
            PointCollectLogUtil.getInstance().writeLog("getSelectedCloudPoints:-->Start");
            ArrayList<PointD> areaPoints = new ArrayList<>();
            for (Marker marker : areaMarkerList) {
                areaPoints.add(marker.getPosition());
                Log.d(TAG, "areaPoints:(" + marker.getPosition().getX() + "," + marker.getPosition().getY() + ")");
            }
            PointCollectLogUtil.getInstance().writeLog("areaPoints.size() = " + areaPoints.size());

            ArrayList<PointD> resultPoints = new ArrayList<>();
            mRenderer.getObjectManager().pickPointCloud(runningCloudPoints.getOptions(), (float) pointMinZ, (float) pointMaxZ, 50000.0f, areaPoints, resultPoints);
            PointCollectLogUtil.getInstance().writeLog("resultPoints.size() = " + resultPoints.size());
            mRenderer.getSceneManager().home(runningCloudPoints.getOptions().getID());
            try {
                Thread.sleep(1000);
            } catch (Exception e) {
                Log.e(TAG, "Exception occurred", e);
            }
            ArrayList<PointD> datumPoints = new ArrayList<>();

            // When both polygons exist, the horizontal one is used.
            if (horizonPolygon != null) {
                datumPoints.addAll(Arrays.asList(horizonPolygon.getPoints()));
                PointCollectLogUtil.getInstance().writeLog("datumPoints: --> horizonPolygon" + datumPoints);

            } else if (inclinedDatumPolygon != null) {
                datumPoints.addAll(Arrays.asList(inclinedDatumPolygon.getPoints()));
                PointCollectLogUtil.getInstance().writeLog("datumPoints: --> inclinedDatumPolygon" + datumPoints);
            }
            try {
                // The current time in milliseconds names a new folder for each export. If the
                // folder cannot be created, that is only logged, and the writes that follow then
                // fail with the IOException handled below.
                String folderPath = mContext.getExternalFilesDir("dtm") + "/" + System.currentTimeMillis() + "/";
                File folder = new File(folderPath);
                if (!folder.exists()) {
                    if (!folder.mkdirs()) {
                        Log.d(TAG, "create folder fail: " + folderPath);
                    }
                }

                File resultFile = new File(folderPath + "surface.csv");
                File datumFile = new File(folderPath + "datum.csv");
                File areaFile = new File(folderPath + "range.csv");
                writeListToFile(resultFile, resultPoints, "UTF-8");
                writeListToFile(datumFile, datumPoints, "UTF-8");
                writeListToFile(areaFile, areaPoints, "UTF-8");
                Gson gson = new Gson();
                Map<String, String> pointMap = new HashMap<>();
                pointMap.put("rangePath", areaFile.getAbsolutePath());
                pointMap.put("datumPath", datumFile.getAbsolutePath());
                pointMap.put("surfacePath", resultFile.getAbsolutePath());
                result.success(gson.toJson(pointMap));
                Log.d("getSelectedCloudPoints", "success: " + gson.toJson(pointMap));
            } catch (IOException e) {
                e.getMessage();
                result.success("");
            }
        }).start();
    }

    /**
     * Hides the line and its start and end markers through the object manager. The objects stay in
     * the scene and in the fields, so showTraceLines can bring them back.
     */
    public void hideTraceLines() {
        if (mRenderer == null) {
            return;
        }
        if (mTracePolyline != null) {
            mRenderer.getObjectManager().setInvisible(mTracePolyline.layer(), mTracePolyline.getID());
        }
        if (mTraceStartMarker != null) {
            mRenderer.getObjectManager().setInvisible(mTraceStartMarker.layer(), mTraceStartMarker.getID());
        }
        if (mTraceEndMarker != null) {
            mRenderer.getObjectManager().setInvisible(mTraceEndMarker.layer(), mTraceEndMarker.getID());
        }
    }

    /**
     * Hides the named trace markers on a pool thread. The markers stay in the map.
     */
    public void hideTraceMarkers() {
        mPaintingService.submit(() -> {
            if (mTraceMarkerMap != null && !mTraceMarkerMap.isEmpty()) {
                for (Marker marker : mTraceMarkerMap.values()) {
                    mRenderer.getObjectManager().setInvisible(marker.layer(), marker.getID());
                    Log.d("SLAM-++", "hideTraceMarkers:" + marker.getTitle());
                }
            }
        });
    }

    public void hideTracePainting() {
        if (mRenderer == null) {
            return;
        }
        hideTraceLines();
        hideTraceMarkers();
    }

    /**
     * Only markers created after this call use the new icon ids.
     */
    public void initResources(int iconTraceMarkerId, int iconTraceStartId, int iconTraceEndId) {

        mIconTraceStartId = iconTraceStartId;
        mIconTraceEndId = iconTraceEndId;
        mIconTraceMarkerId = iconTraceMarkerId;
    }

    /**
     * Needs mContext from initTexture. It points the engine at the Res, Language, Fonts and osgLOG
     * folders under the app's external "OSG" directory before ZHDOSG.init.
     */
    public void initSub(boolean showFPS) throws Exception {
        appDir = mContext.getExternalFilesDir("OSG").getAbsolutePath();
        GlobalConfig config = new GlobalConfig();

        config.setResPath(new File(appDir, "Res").getPath());//resource file path
        //多语言资源
        config.setLanguageResPath(new File(appDir, "Language").getPath());
        // 字体路径
        config.setFontPath(new File(appDir, "Fonts").getPath());
        //osg日志存储路径
        config.setOSGLogPath(new File(appDir, "osgLOG").getPath());

        config.setLanguage("zh");
        config.setSmallFeatureCulling(0);
        config.setNearFarRatio(0.005);
        config.setUseThread(true);
        config.setDisplayAxis(false);
        config.setShowFrequency(showFPS);
        config.setUseLog(false);

        config.setTouchSensitivity(3);
        ZHDOSG.init(mContext, config);
    }

    /**
     * Only the first call takes effect, because a set registrar makes later calls return at once
     * along with their context and registry.
     */
    public void initTexture(Context mContext, TextureRegistry textureRegistry) {
        if (this.registrar != null)
            return;
        this.mContext = mContext;
        this.registrar = textureRegistry;
        mSurfaceProducer = textureRegistry.createSurfaceProducer();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Forwards the touch to the TouchManager and records the position. pointerDown, pointerMove
     * and pointerUp all need createTexture to have created mTouchManager.
     */
    public void pointerDown(int touchId, Float x, Float y) {
        mTouchManager.touchBegan(touchId, x, y);
        pointerX = x;
        pointerY = y;
    }

    public void pointerMove(int touchId, Float x, Float y) {
        mTouchManager.touchMove(touchId, x, y);
        pointerX = x;
        pointerY = y;
    }

    public void pointerUp(int touchId, Float x, Float y) {
        mTouchManager.touchEnded(touchId, x, y);
        pointerX = x;
        pointerY = y;
    }

    public void removeHorizonPolygon() {
        if (mRenderer == null) {
            return;
        }
        if (horizonPolygon != null) {
            horizonPolygon.remove();
            horizonPolygon = null;
        }
    }

    /**
     * Removes the whole inclined datum, markers included, and not only the polygon.
     */
    public void removeInclinedPolygon() {
        if (mRenderer == null)
            return;
        if (!inclinedDatumMarkerArray.isEmpty()) {
            for (Marker marker : inclinedDatumMarkerArray) {
                if (marker != null)
                    marker.remove();
            }
            inclinedDatumMarkerArray.clear();
        }
        if (inclinedDatumPolyline != null) {
            inclinedDatumPolyline.remove();
            inclinedDatumPolyline = null;
        }
        if (inclinedDatumPolygon != null) {
            inclinedDatumPolygon.remove();
            inclinedDatumPolygon = null;
        }
    }

    /**
     * Applies the stored follow flag again. It sets panning and bound-box use to match, without
     * moving the camera.
     */
    public void restoreFollowingMode() {
        if (mRenderer == null) {
            return;
        }
        boolean mode = isInFollowMode;
        IZHD3DSceneManager mSceneManager = mRenderer.getSceneManager();
        if (mode) {
            mSceneManager.enablePan(false);
            if (runningCloudPoints == null) {
                return;
            }
            PointCollectLogUtil.getInstance().writeLog("restoreFollowingMode:->runningCloudPoints.setUseBoundBox(false);");
            runningCloudPoints.setUseBoundBox(false);
        } else {
            mSceneManager.enablePan(true);
            if (runningCloudPoints == null) {
                return;
            }
            PointCollectLogUtil.getInstance().writeLog("restoreFollowingMode:->runningCloudPoints.setUseBoundBox(true);");
            runningCloudPoints.setUseBoundBox(true);
        }
    }

    /**
     * Uses the same mapping as addPointCloud, except that an unknown value falls back to 0 here
     * instead of 1.
     */
    public void seRenderType(int renderType) {
        Log.e("lineUpdate", "set type" + renderType);
        if (this.runningCloudPoints == null) {
            return;
        }
        PointCollectLogUtil.getInstance().writeLog("seRenderType:" + renderType);
        int typeTemp = 0;
        switch (renderType) {
            case RENDER_TYPE_COLOR_TRUE:
                typeTemp = 0;
                break;
            case RENDER_TYPE_COLOR_ELEVATION:
                typeTemp = 1;
                break;
            case RENDER_TYPE_COLOR_INTENSITY:
                typeTemp = 2;
                break;
            case RENDER_TYPE_COLOR_SIGMA:
                typeTemp = 3;
                break;
        }

        this.runningCloudPoints.setColorMode(typeTemp);
    }

    /**
     * Installs or removes the drag listener, and only in the area page. The start and move
     * callbacks pick points for logging only. The end callback re-picks the marker's point at the
     * last pointer position, with Y flipped by widgetHeight, through updateAreaPoint.
     */
    public void setAreaMarkerDraggable(boolean isDraggable) {
        if (mRenderer == null) {
            return;
        }
        if (!isInPageArea) {
            return;
        }

        if (isDraggable) {
            mRenderer.getObjectManager().setOnDragListener(new IMarkerDragListener() {
                @Override
                public void onMarkerDrag(Marker marker, double lat, double lon, double altitude) {
                    PointD pointD1 = marker.getPosition();
                    PointD pointD2 = mRenderer.getObjectManager().pickPoint(runningCloudPoints.getOptions(), pointerX, widgetHeight - pointerY);
                    if (pointD2 == null)
                        return;
                    Log.d(TAG, "onMarkerDragging touch :" + pointerX + " " + pointerY);
                    Log.d(TAG, "onMarkerDragging PointD1 :" + pointD1.getX() + " " + pointD1.getY() + " " + pointD1.getZ() + " " + "PointD2 :" + pointD2.getX() + " " + pointD2.getY() + " " + pointD2.getZ());
                }

                @Override
                public void onMarkerDragEnd(Marker marker, double lat, double lon, double altitude) {
                    PointD pointD1 = marker.getPosition();
                    Log.d(TAG, "onMarkerDragEnd touch :" + pointerX + " " + pointerY);
                    Log.d(TAG, "onMarkerDragEnd PointD1 :" + pointD1.getX() + " " + pointD1.getY() + " " + pointD1.getZ());
                    updateAreaPoint(pointerX, widgetHeight - pointerY, marker.getID(), new Messages.Result<String>() {
                        @Override
                        public void error(@NonNull Throwable error) {

                        }

                        @Override
                        public void success(@NonNull String result) {

                        }
                    });
                }

                @Override
                public void onMarkerDragStart(Marker marker, double lat, double lon, double altitude) {
                    PointD pointD1 = marker.getPosition();
                    PointD pointD2 = mRenderer.getObjectManager().pickPoint(runningCloudPoints.getOptions(), pointerX, widgetHeight - pointerY);
                    if (pointD2 == null)
                        return;
                    Log.d(TAG, "onMarkerDragStart PointD1 :" + pointD1.getX() + " " + pointD1.getY() + " " + pointD1.getZ() + " " + "PointD2 :" + pointD2.getX() + " " + pointD2.getY() + " " + pointD2.getZ());
                }
            });
        } else {
            mRenderer.getObjectManager().setOnDragListener(null);
        }

    }

    /**
     * While installed, a tap on a marker gives that marker the select icon and every other area
     * marker the plain one. The marker id and the raw, unflipped pointer position are then sent to
     * Flutter as "selectAreaMarker" on the main thread.
     */
    public void setAreaMarkerSelectable(boolean isSelected) {
        if (mRenderer == null) {
            return;
        }
        if (!isInPageArea) {
            return;
        }

        if (isSelected) {
            mRenderer.getObjectManager().setOnMarkerSelectListener((IEntitySelectListener<Marker>) (layerName, entity, lat, lon) -> {
                Log.d(TAG, "selectAreaMarker:" + entity.getID() + " x:" + pointerX + " y:" + pointerY);
                for (Marker marker : areaMarkerList) {
                    marker.iconWhite(Objects.equals(marker.getID(), entity.getID()) ? ICON_ID_EARTHWORK_AREA_SELECT : ICON_ID_EARTHWORK_AREA);
                    marker.setCanSelect(true);
                }
                mMainHandler.post(() -> {
                    Map<String, String> pointMap = new HashMap<>();
                    pointMap.put("id", entity.getID().toString());
                    pointMap.put("x", pointerX + "");
                    pointMap.put("y", pointerY + "");
                    PointFlutterApiHelper.getInstance().call("selectAreaMarker", pointMap, new Messages.Result<String>() {
                        @Override
                        public void error(@NonNull Throwable error) {

                        }

                        @Override
                        public void success(@NonNull String result) {

                        }
                    });
                });
            });
        } else {
            mRenderer.getObjectManager().setOnMarkerSelectListener(null);
        }
    }

    /**
     * Changes one Z limit. The same value sets the cloud's lower or upper hide threshold and
     * becomes the range used by getSelectedCloudPoints. Passing isMin true with 3.5 sets pointMinZ
     * to 3.5.
     */
    public boolean setAreaZValue(boolean isMin, float value) {
        if (mRenderer == null) {
            return false;
        }

        if (isMin) {
            pointMinZ = value;
            runningCloudPoints.setHideLessZ(value);
        } else {
            pointMaxZ = value;
            runningCloudPoints.setHideGreaterZ(value);
        }
        Log.d("setAreaZValue", isMin + " " + value + " " + pointMinZ + " " + pointMaxZ);
        return true;

    }

    /**
     * Locks panning and turns off the cloud's bound box. The camera only starts following on the
     * next trace update.
     */
    public void setFollowingMode() {
        if (mRenderer == null) {
            return;
        }

        mRenderer.getSceneManager().enablePan(false);
        isInFollowMode = true;
        if (runningCloudPoints != null) {
            PointCollectLogUtil.getInstance().writeLog("setFollowingMode:-> runningCloudPoints.setUseBoundBox(false);");
            runningCloudPoints.setUseBoundBox(false);
        }

    }

    /**
     * Frames the open area line from above. It does nothing until at least two area points exist.
     */
    public void setGlobalTopView() {
        if (mRenderer == null) {
            return;
        }

        if (curPaintingLineToEnd != null) {
            mRenderer.getSceneManager().home(curPaintingLineToEnd.getID());
            setViewType(2);
        }
    }

    public void setHorizonPolygonVisiable(boolean visible) {
        if (mRenderer == null) {
            return;
        }

        if (horizonPolygon == null) {
            return;
        }
        if (visible) {
            mRenderer.getObjectManager().setVisible(horizonPolygon.layer(), horizonPolygon.getID());
        } else {
            mRenderer.getObjectManager().setInvisible(horizonPolygon.layer(), horizonPolygon.getID());
        }
    }

    /**
     * recordZ is set at once, and the polygon work runs on the pool. With four or more markers,
     * the plane is their XY bounding rectangle at Z = value: markers at (0,0), (10,0), (10,5) and
     * (0,5) give the corners (0,5), (10,5), (10,0) and (0,0). With three or fewer, the polygon
     * uses the markers' own XY positions, so three markers give a triangle at that height.
     */
    public void setHorizontalDatumZValue(float value) {
        recordZ = value;
        mPaintingService.submit(() -> {
            if (mRenderer == null)
                return;
            if (horizonPolygon == null) {
                PolygonOptions options = new PolygonOptions().strokeColor(Color.parseColor("#70FF7E00")).fillColor(Color.parseColor("#70FF7E00"));
                horizonPolygon = mRenderer.getObjectManager().addPolygon(options);
            }
            List<PointD> pointDList = new ArrayList<>();
            if (areaMarkerList.size() > 3) {
                PointD pointDTemp = areaMarkerList.get(0).getPosition();
                datumMinX = pointDTemp.getX();
                datumMinY = pointDTemp.getY();
                datumMaxX = pointDTemp.getX();
                datumMaxY = pointDTemp.getY();
                for (Marker marker : areaMarkerList) {
                    double x = marker.getPosition().getX();
                    double y = marker.getPosition().getY();
                    if (x < datumMinX) datumMinX = x;
                    if (y < datumMinY) datumMinY = y;
                    if (x > datumMaxX) datumMaxX = x;
                    if (y > datumMaxY) datumMaxY = y;
                }
                PointD pointDTopLeft = new PointD(datumMinX, datumMaxY, value);
                PointD pointDTopRight = new PointD(datumMaxX, datumMaxY, value);
                PointD pointDBottomLeft = new PointD(datumMinX, datumMinY, value);
                PointD pointDBottomRight = new PointD(datumMaxX, datumMinY, value);
                PointCollectLogUtil.getInstance().writeLog("setHorizontalDatumZValue" + "topLeft:" + pointDTopLeft + " topRight:" + pointDTopRight + " bottomLeft:" + pointDBottomLeft + " bottomRight:" + pointDBottomRight);
                pointDList.add(pointDTopLeft);
                pointDList.add(pointDTopRight);
                pointDList.add(pointDBottomRight);
                pointDList.add(pointDBottomLeft);
            } else {
                if (!areaMarkerList.isEmpty()) {
                    PointD pointDFirst = areaMarkerList.get(0).getPosition();
                    datumMinX = pointDFirst.getX();
                    datumMinY = pointDFirst.getY();
                    datumMaxX = pointDFirst.getX();
                    datumMaxY = pointDFirst.getY();
                }
                for (Marker marker : areaMarkerList) {
                    PointD pointD = marker.getPosition();
                    pointDList.add(new PointD(pointD.getX(), pointD.getY(), value));
                    if (pointD.getX() < datumMinX) datumMinX = pointD.getX();
                    if (pointD.getY() < datumMinY) datumMinY = pointD.getY();
                    if (pointD.getX() > datumMaxX) datumMaxX = pointD.getX();
                    if (pointD.getY() > datumMaxY) datumMaxY = pointD.getY();
                }
            }
            // The coefficients (0, 0, 1, −value) give 0·x + 0·y + 1·z − value = 0, which is the
            // level plane z = value; with value 12.5 that is z = 12.5. The XY limits come from
            // datumMin/Max, which both branches above refresh from the area markers.
            runningCloudPoints.setHighlightPlaneNearPoint(0f, 0f, 1f, -value, 0.05f, (float) datumMinX, (float) datumMaxX, (float) datumMinY, (float) datumMaxY);
            horizonPolygon.setPoints(pointDList);
            setHorizonPolygonVisiable(true);
        });
    }

    /**
     * Keeps the marker's X and Y and replaces only its Z. It answers with the new position before
     * moving the marker and then rebuilding the plane.
     */
    public void setInclinedDatumPointZValue(int pointId, float value, Messages.Result<String> result) {
        mPaintingService.submit(() -> {
            if (mRenderer == null) {
                result.success("");
                return;
            }
            if (pointId < 0 || pointId >= inclinedDatumMarkerArray.size()) {
                result.success("");
                return;
            }
            Marker marker = inclinedDatumMarkerArray.get(pointId);
            if (marker == null) {
                result.success("");
                return;
            }
            if (marker.getPosition() == null) {
                result.success("");
                return;
            }
            PointCollectLogUtil.getInstance().writeLog("setInclinedDatumPointZValue:" + "input: " + pointId + " z:" + value);
            PointD pointD = new PointD(marker.getPosition().getX(), marker.getPosition().getY(), value);
            Map<String, String> pointMap = new HashMap<>();
            pointMap.put("id", marker.getID().toString());
            pointMap.put("x", String.valueOf(pointD.getX()));
            pointMap.put("y", String.valueOf(pointD.getY()));
            pointMap.put("z", String.valueOf(pointD.getZ()));
            result.success(new Gson().toJson(pointMap));
            inclinedDatumMarkerArray.get(pointId).position(pointD);
            updateInclinedDatumView();
        });
    }

    /**
     * Shows or hides the datum markers, line and polygon through the object manager, leaving the
     * objects in place.
     */
    public void setInclinedPolygonVisiable(boolean visible) {
        if (mRenderer == null) {
            return;
        }

        if (!inclinedDatumMarkerArray.isEmpty()) {
            for (Marker marker : inclinedDatumMarkerArray) {
                if (marker != null) {
                    if (visible) {
                        mRenderer.getObjectManager().setVisible(marker.layer(), marker.getID());
                    } else {
                        mRenderer.getObjectManager().setInvisible(marker.layer(), marker.getID());
                    }
                }
            }
        }

        if (inclinedDatumPolyline != null) {
            if (visible) {
                mRenderer.getObjectManager().setVisible(inclinedDatumPolyline.layer(), inclinedDatumPolyline.getID());
            } else {
                mRenderer.getObjectManager().setInvisible(inclinedDatumPolyline.layer(), inclinedDatumPolyline.getID());
            }
        }
        if (inclinedDatumPolygon != null) {
            if (visible) {
                mRenderer.getObjectManager().setVisible(inclinedDatumPolygon.layer(), inclinedDatumPolygon.getID());
            } else {
                mRenderer.getObjectManager().setInvisible(inclinedDatumPolygon.layer(), inclinedDatumPolygon.getID());
            }
        }
    }

    /**
     * With visible false and three or more area markers, the cloud outside the area polygon is
     * hidden using mode 2. Any other case sets mode 0, the mode used when the cloud is fully
     * shown.
     */
    public void setPointCloudOutOfRangeVisiable(boolean visible) {
        if (this.runningCloudPoints == null) {
            return;
        }
        if (!visible) {
            if (areaMarkerList.size() >= 3) {
                ArrayList<PointD> pointDS = new ArrayList<>();
                for (Marker marker : areaMarkerList) {
                    pointDS.add(marker.getPosition());
                }
                this.runningCloudPoints.setPointCloudHideUsePolygon(pointDS);
                this.runningCloudPoints.setPointCloudHideModeUsePolygon(2);
                return;
            }
        }
        this.runningCloudPoints.setPointCloudHideModeUsePolygon(0);
    }

    public void setPointSize(float pointSize) {
        if (runningCloudPoints == null) {
            return;
        }
        runningCloudPoints.setPointSize(pointSize);
    }

    /**
     * Cases 1 to 3 rotate the camera and case 4 moves it to the last trace point. Any other type
     * homes the camera on the loaded cloud.
     */
    public void setViewType(int type) {
        if (mRenderer == null) {
            return;
        }
        PointCollectLogUtil.getInstance().writeLog("setViewType:" + type);
        switch (type) {
            case 1:// 3D
                mRenderer.getSceneManager().rotateMapXYZ(0.0, 0, 0);
                break;
            case 2:// Plan view
                mRenderer.getSceneManager().rotateMapXYZ(0.0, -90, 0);
                break;
            case 3:// Side view
                mRenderer.getSceneManager().rotateMapXYZ(0.0, 0, 90);
                break;
            case 4:// Move to the last trace point
                if (mTracePolyline != null) {
                    if (mTracePolyline.getPoints().length > 0) {
                        PointD pointD = mTracePolyline.getPoints()[mTracePolyline.getPoints().length - 1];
                        if (pointD != null) {
                            mRenderer.getSceneManager().moveTo(pointD.getX(), pointD.getY(), pointD.getZ());
                        }
                    }
                }
                break;
            default:
                if (runningCloudPoints.getOptions() != null) {
                    mRenderer.getSceneManager().home(runningCloudPoints.getOptions().getID());
                } else {
                    mRenderer.getSceneManager().home();
                }
                break;
        }
    }

    /**
     * Makes the trace line and its start and end markers visible again after hideTraceLines.
     */
    public void showTraceLines() {
        if (mRenderer == null) {
            return;
        }
        if (mTracePolyline != null) {
            mRenderer.getObjectManager().setVisible(mTracePolyline.layer(), mTracePolyline.getID());
        }
        if (mTraceStartMarker != null) {
            mRenderer.getObjectManager().setVisible(mTraceStartMarker.layer(), mTraceStartMarker.getID());
        }
        if (mTraceEndMarker != null) {
            mRenderer.getObjectManager().setVisible(mTraceEndMarker.layer(), mTraceEndMarker.getID());
        }
    }

    /**
     * Makes the named trace markers visible on a pool thread.
     */
    public void showTraceMarkers() {
        mPaintingService.submit(() -> {
            if (mTraceMarkerMap != null && !mTraceMarkerMap.isEmpty()) {
                for (Marker marker : mTraceMarkerMap.values()) {
                    mRenderer.getObjectManager().setVisible(marker.layer(), marker.getID());
                    Log.d("SLAM-++", "showTraceMarkers:" + marker.getTitle());
                }
            }
        });
    }

    public void showTracePainting() {
        if (mRenderer == null) {
            return;
        }
        showTraceLines();
        showTraceMarkers();
    }

    /**
     * Appends the point and its color while holding the lock, then queues a redraw. Because each
     * redraw sends the full lists, a task that runs late still draws every point appended before
     * it.
     */
    public synchronized void traceLineUpdate(double x, double y, double z, double roll, double pitch, double yaw, int accuracy) {
        mTracePointsList.add(new PointD(x, y, z));
        mTraceColors.add(accuracy2Color(accuracy));
        mPaintingService.submit(() -> traceLineUpdateTask(this, accuracy, x, y, z, roll, pitch, yaw));
    }

    /**
     * Adds a JSON list of points with accuracy in front of the points already collected. Stored
     * points [P5, P6] plus a list [P1..P4] become [P1..P6]. An empty or null list only shows the
     * trace objects again.
     */
    public void traceLineUpdateByList(String list) {
        mPaintingService.submit(() -> {
            if (mRenderer == null)
                return;
            Gson gson = new Gson();
            List<PointWithAcc> pointWithAccList = gson.fromJson(list, new TypeToken<List<PointWithAcc>>() {
            }.getType());
            ArrayList<PointD> pointDWithAccList = new ArrayList<>();
            ArrayList<Integer> colorsTemp = new ArrayList<>();
            if (pointWithAccList == null || pointWithAccList.isEmpty()) {
                showTracePainting();
                return;
            }
            Log.e("lineUpdate", "UpdateByList Start:" + pointWithAccList.size());
            for (PointWithAcc pointWithAcc : pointWithAccList) {
                colorsTemp.add(accuracy2Color(pointWithAcc.getAccuracy()));
                pointDWithAccList.add(new PointD(pointWithAcc.getX(), pointWithAcc.getY(), pointWithAcc.getZ()));
            }
            // The lists are swapped while holding the same lock as traceLineUpdate, so no appended
            // point is lost between reading the old lists and assigning the new ones.
            synchronized (this) {
                if (mTracePolyline == null) {
                    // A line created by this path starts white, unlike applyTraceLineUpdate, which
                    // colors it by accuracy.
                    PolylineOptions options = new PolylineOptions().color(Color.WHITE).lineWidth(4.0);
                    Log.e("lineUpdate", "create line");
                    if (this.mRenderer == null) {
                        return;
                    }
                    mTracePolyline = this.mRenderer.getObjectManager().addLine(options);
                }
                pointDWithAccList.addAll(mTracePointsList);
                colorsTemp.addAll(mTraceColors);
                mTracePointsList = pointDWithAccList;
                mTraceColors = colorsTemp;
                updateTraceStartEndMarker();
                mTracePolyline.setPoints(mTracePointsList, mTraceColors);
            }
            Log.e("lineUpdate", "UpdateByList Finish:" + pointWithAccList.size());


            mRenderer.getSceneManager().home();
            showTracePainting();
        });
    }

    /**
     * Redraws the area highlights and outline, and only in the area page.
     */
    public void updateAreaDisplay() {
        PointCollectLogUtil.getInstance().writeLog("updateAreaDisplay");
        if (mRenderer == null)
            return;
        if (!isInPageArea)
            return;
        highlightAreaFirstAndLastPoint();
        updateAreaPolyline();
    }

    /**
     * Moves the area marker with the given id to the cloud point under x, y. If the pick misses,
     * the marker goes back to its last known place. A single marker uses areaFirstMarker. With
     * more markers, it uses the open line's vertex at the same index, which still holds the
     * positions from before the drag. Afterwards only the outline is redrawn, not the highlights.
     */
    public void updateAreaPoint(double x, double y, int pointId, Messages.Result<String> result) {
        Log.d(TAG, "updateAreaPoint x:" + x + " y:" + y);
        mPaintingService.submit(() -> {
            if (mRenderer == null) {
                result.success("");
                return;
            }
            if (!isInPageArea) {
                result.success("");
                return;
            }
            if (isPickingPoint) {
                result.success("");
                return;
            }
            isPickingPoint = true;
            int selectIndex = -1;
            for (int i = 0; i < areaMarkerList.size(); i++) {
                if (areaMarkerList.get(i).getID() == pointId) {
                    selectIndex = i;
                    break;
                }
            }
            if (selectIndex == -1) {
                isPickingPoint = false;
                result.success("");
                return;
            }
            Log.d(TAG, "updateAreaPoint index:" + selectIndex);
            PointD pointD = mRenderer.getObjectManager().pickPoint(runningCloudPoints.getOptions(), x, y);
            if (pointD == null) {
                int arrayLengthTemp = areaMarkerList.size();
                Log.d(TAG, "updateAreaPoint pointD == null ->areaMarkerList length:" + arrayLengthTemp);
                if (arrayLengthTemp < 1) {
                    isPickingPoint = false;
                    result.success("");
                    return;
                }
                if (arrayLengthTemp == 1) {
                    if (areaFirstMarker != null) {
                        Log.d(TAG, "updateAreaPoint pointD == null ->areaFirstMarker:" + areaFirstMarker.getPosition());
                        areaMarkerList.get(selectIndex).position(areaFirstMarker.getPosition());
                    }
                } else {

                    if (curPaintingLineToEnd != null) {
                        PointD[] pointDS = curPaintingLineToEnd.getPoints();
                        Log.d(TAG, "updateAreaPoint pointD != null ->pointDS:" + Arrays.toString(pointDS));
                        if (pointDS.length > selectIndex) {
                            if (pointDS[selectIndex] != null) {
                                areaMarkerList.get(selectIndex).position(pointDS[selectIndex]);
                            }
                        }
                    }
                }
                result.success("");
            } else {
                Log.d(TAG, "updateAreaPoint pointD != null ->pointD:" + pointD);
                areaMarkerList.get(selectIndex).position(pointD);
                Map<String, String> pointMap = new HashMap<>();
                pointMap.put("id", areaMarkerList.get(selectIndex).getID().toString());
                pointMap.put("x", String.valueOf(pointD.getX()));
                pointMap.put("y", String.valueOf(pointD.getY()));
                pointMap.put("z", String.valueOf(pointD.getZ()));
                result.success(new Gson().toJson(pointMap));
            }
            updateAreaPolyline();
            isPickingPoint = false;
        });
    }

    /**
     * pointId is a list index. The marker at that index gets the selected icon and the others get
     * the unselected icon, and an icon is set only when it differs from the current one. An index
     * outside the list leaves every marker unselected and still returns true.
     */
    public boolean updateInclinedDatumPointStyle(int pointId) {
        if (mRenderer == null)
            return false;
        if (inclinedDatumMarkerArray.isEmpty())
            return false;
        for (int i = 0; i < inclinedDatumMarkerArray.size(); i++) {
            Marker marker = inclinedDatumMarkerArray.get(i);
            int currentIconId = marker.getOptions().getWhiteIcon();
            if (i == pointId) {
                if (currentIconId != ICON_ID_EARTHWORK_SELECT) {
                    Log.v("wbj", "update icon1");
                    marker.iconWhite(ICON_ID_EARTHWORK_SELECT);
                }
                Log.v("wbj", "update position");
            } else {
                if (currentIconId != ICON_ID_EARTHWORK_UNSELECT) {
                    marker.iconWhite(ICON_ID_EARTHWORK_UNSELECT);
                    Log.v("wbj", "update icon2");
                }
            }
        }
        return true;

    }

    /**
     * Passes the string to the loaded cloud's setIpAndPort. It returns false without a renderer or
     * a cloud.
     */
    public boolean updatePointCloudURL(String rddServerURL) {
        if (mRenderer == null) {
            return false;
        }
        if (runningCloudPoints == null) {
            return false;
        }
        runningCloudPoints.setIpAndPort(rddServerURL);
        return true;

    }

    /**
     * Writes one line per point as two empty fields followed by x, y and z, so the point (1.5,
     * 2.0, 3.25) becomes ",,1.5,2.0,3.25". FileOutputStream replaces any existing file, and an
     * empty list leaves an empty file.
     */
    public void writeListToFile(File context, List<PointD> list, String encoding) throws IOException {
        FileOutputStream output = new FileOutputStream(context);
        OutputStreamWriter writer = new OutputStreamWriter(output, encoding);
        for (PointD pointD : list) {
            String line = "," + "," + pointD.getX() + "," + pointD.getY() + "," + pointD.getZ() + "\n";
            writer.write(line);
        }
        writer.flush();
        writer.close();
    }
}
