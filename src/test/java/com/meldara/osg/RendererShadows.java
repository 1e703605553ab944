/*
 * Robolectric shadows that replace the native methods of the scene, object, HUD, render, touch and
 * CAD classes. Each shadowed call appends an Object array to CALLS, with a short name first and
 * chosen arguments after it. A few calls instead answer from values that a test puts in PICKS,
 * boundBox or CLOUD beforehand, and the select and drag listener registrations are captured into
 * static fields. All of this state is static and shared by every shadowed instance, so reset
 * should run between tests, and calls or last read back what was sent.
 */
package com.meldara.osg;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.entity.CadFile;

import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Deque;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Test shadows of single renderer natives (the renderer itself is the no-op stand-in): they record
 * what the Java side sends, and answer picks, bound boxes and cloud selections that a test sets.
 */
public final class RendererShadows {
    /** Renderer calls in order: name, then arguments (the view id first for HUD calls). */
    public static final List<Object[]> CALLS = Collections.synchronizedList(new ArrayList<>());
    /** Points that the next picks find; an empty queue is a miss. */
    public static final Deque<PointD> PICKS = new ArrayDeque<>();
    /**
     * Six values that the point cloud bound box query copies out; null makes that query fail.
     */
    public static double[] boundBox;
    /**
     * Points appended to the result of every point cloud pick.
     */
    public static final List<PointD> CLOUD = new ArrayList<>();
    public static volatile IMarkerDragCall drag;
    public static volatile HUDObjectManager hudObjects;

    private RendererShadows() {
    }

    /**
     * PICKS is cleared under its own lock, the same lock the pick shadow takes. drag and
     * hudObjects are not touched here, so they carry over from one test to the next.
     */
    public static void reset() {
        CALLS.clear();
        synchronized (PICKS) {
            PICKS.clear();
        }
        boundBox = null;
        CLOUD.clear();
    }

    /**
     * Argument lists are stored as given, so an array argument such as a point buffer stays shared
     * with the caller.
     */
    static void record(Object... call) {
        CALLS.add(call);
    }

    /** The recorded calls of that name, for that view id when one is given. */
    public static List<Object[]> calls(String name, Object... viewId) {
        List<Object[]> found = new ArrayList<>();
        // Iterating a synchronized list needs the list's own lock held by hand; without it, a
        // record from another thread could interrupt the loop.
        synchronized (CALLS) {
            for (Object[] call : CALLS) {
                // Only the first view id is used, and it is matched with equals against element 1,
                // so a boxed int matches. For example, calls("pan", 3) keeps only pan records for
                // view 3. Element 1 is not always a view id: OsgObjects also records "line" with
                // the object id there.
                if (call[0].equals(name) && (viewId.length == 0 || viewId[0].equals(call[1]))) found.add(call);
            }
        }
        return found;
    }

    public static Object[] last(String name, Object... viewId) {
        List<Object[]> found = calls(name, viewId);
        // Returns null when nothing matched, otherwise the most recent record.
        return found.isEmpty() ? null : found.get(found.size() - 1);
    }

    @Implements(OSGSceneManager.class)
    public static class Scene {
        @Implementation
        protected static void _setSkyboxType(int type) {
            record("sky", type);
        }

        @Implementation
        protected void _moveTo2(double x, double y, double z, float angle) {
            record("moveTo2", x, y, z, angle);
        }

        @Implementation
        protected void _updateCurrentPosition(double x, double y, double z, float heading, boolean anim) {
            // Both position overloads share one name; records of length 2 hold only the heading,
            // and records of length 3 also hold the pitch. Coordinates are not kept.
            record("position", heading);
        }

        @Implementation
        protected void _updateCurrentPosition(double x, double y, double z, float heading, float pitch, boolean anim) {
            record("position", heading, pitch);
        }

        @Implementation
        protected void _setMapType(int type, String url, String layers, String format, int maxLod) {
            record("mapType", type, url, layers, format, maxLod);
        }

        @Implementation
        protected void _setCoordSystemWithDam(String epsg, String unit, int type) {
            record("coord", epsg, unit, type);
        }
    }

    @Implements(OSGObjectManager.class)
    public static class OsgObjects {
        @Implementation
        protected static void _calENU(double[] blh, double[] enu) {
            // Coordinates pass through unchanged, so {1, 2, 3} in gives {1, 2, 3} out. Both arrays
            // need at least three entries.
            System.arraycopy(blh, 0, enu, 0, 3);
        }

        @Implementation
        protected static void _calBLH(double[] enu, double[] blh) {
            System.arraycopy(enu, 0, blh, 0, 3);
        }

        @Implementation
        protected void _drawLineWithStyle(String layer, int id, double[] points, int color, float width, int style,
                                          int rotateLabel, String name, int background, int fontSize, boolean selectable) {
            // The drawn line is recorded as "line", the same name the HUD line update uses, but
            // element 1 here is the object id rather than a view.
            record("line", id, points, style);
        }

        @Implementation
        protected void _updateLine(String layer, int id, double[] points) {
            record("updateLine", id, points);
        }
    }

    @Implements(HUDSceneManager.class)
    public static class HudScene {
        @Implementation
        protected void _zoomOut(int viewId) {
            record("zoomOut", viewId);
        }

        @Implementation
        protected void _home(int viewId) {
            record("home", viewId);
        }

        @Implementation
        protected void _enablePan(int viewId, boolean enable) {
            record("pan", viewId, enable);
        }

        @Implementation
        protected void _moveToWithDuration(int viewId, double x, double y, double z, double duration) {
            record("moveTo", viewId, x, y, z, duration);
        }

        @Implementation
        protected void _rotateMapXYZ(int viewId, double heading, double pitch, double roll) {
            record("rotate", viewId, heading, pitch, roll);
        }
    }

    @Implements(HUDObjectManager.class)
    public static class HudObjects {
        @Implementation
        protected void _setOnSelectListener(int viewId, IObjectSelectListener listener) {
            // Only the last registration is kept, whatever the view id, and the listener is stored
            // as a HUDObjectManager.
            hudObjects = (HUDObjectManager) listener;
        }

        @Implementation
        protected void _setOnDragListener(int viewId, IMarkerDragCall listener) {
            drag = listener;
        }

        @Implementation
        protected boolean _pickPoint(int viewId, String layer, int id, double screenX, double screenY, double[] result) {
            // The pick is recorded even when it misses.
            record("pick", viewId, screenX, screenY);
            PointD point;
            synchronized (PICKS) {
                // Picks are consumed in queue order. With (1,2,3) then (4,5,6) queued, the first
                // pick fills 1,2,3, the second fills 4,5,6, and a third returns false with result
                // untouched.
                point = PICKS.poll();
            }
            if (point == null) return false;
            result[0] = point.getX();
            result[1] = point.getY();
            result[2] = point.getZ();
            return true;
        }

        @Implementation
        protected boolean _computePointCloudBoundBox(int viewId, String layer, int id, double[] value) {
            if (boundBox == null) return false;
            // Fills the six entries of value from boundBox, so boundBox must hold at least six
            // values.
            System.arraycopy(boundBox, 0, value, 0, 6);
            return true;
        }

        @Implementation
        protected void _pickPointCloud(int viewId, String layer, int id, float minZ, float maxZ, float limit,
                                       ArrayList<PointD> area, ArrayList<PointD> result) {
            // The area is copied, so later changes the caller makes to its list do not alter the
            // record. The limit argument is dropped.
            record("pickCloud", viewId, minZ, maxZ, new ArrayList<>(area));
            // CLOUD is appended without clearing result first, so anything already in result stays
            // in front of it.
            result.addAll(CLOUD);
        }

        @Implementation
        protected void _addMaker(int viewId, String layer, int id, double x, double y, double z, int textColor, String title,
                                 String iconWhite, String iconBlack, String iconWhiteSelected, String iconBlackSelected,
                                 int iconSize, int collision, boolean draggable, double textSize, int textAlignment,
                                 int color, boolean isFall, boolean showDistance, boolean canSelect, boolean onTop) {
            // Only the id, position, title and first icon are kept; style and behaviour flags are
            // dropped.
            record("marker", viewId, id, x, y, z, title, iconWhite);
        }

        @Implementation
        protected void _updateMarker(int viewId, String layer, int id, double x, double y, double z) {
            record("moveMarker", viewId, id, x, y, z);
        }

        @Implementation
        protected void _updateLine(int viewId, String layer, int id, double[] points) {
            record("line", viewId, id, points);
        }

        @Implementation
        protected void _updateLine1(int viewId, String layer, int id, double[] points, int[] colors) {
            // Recorded as "colouredLine" so that it stays apart from plain line updates.
            record("colouredLine", viewId, id, points, colors);
        }

        @Implementation
        protected void _updatePolygon(int viewId, String layer, int id, double[] points) {
            record("polygon", viewId, id, points);
        }

        @Implementation
        protected void _removeObjectInLayer(int viewId, String layer, int id) {
            record("remove", viewId, id);
        }

        @Implementation
        protected void _updatePointCloud(int viewId, String layer, int id, String cloudFile, String cachePath,
                float lengthX, float lengthY, float lengthZ,
                float sample1, float sample2, float sample3, float sample4, float sample5, float sample6,
                float distance12, float distance23, float distance34, float distance45, float distance56,
                int pixel12, int pixel23, int pixel34, int pixel45, int pixel56,
                boolean useDistance, int colorMode, float pointSize, float rainbowWidth, float rainbowOffset,
                float minSigma, float maxSigma, float minIntensity, float maxIntensity, String sigmaColors, String intensityColors,
                boolean useBoundBox, float lodScale, int z1, int z2, int z3, int z4, int z5,
                boolean zUseOldColor, float zMin, float zMax,
                boolean hideLess, float hideLessZ, boolean hideGreater, float hideGreaterZ,
                boolean highlight, float a, float b, float c, float d, float distance,
                float minX, float maxX, float minY, float maxY,
                boolean useLimit, int hideMode, ArrayList<PointD> hidePolygon) {
            // Keeps only a few settings. An option that is switched off is stored as null, so a
            // test can check that hiding, the highlight plane or the XY limit box is off.
            Map<String, Object> cloud = new HashMap<>();
            cloud.put("lengthX", lengthX);
            cloud.put("colorMode", colorMode);
            cloud.put("pointSize", pointSize);
            cloud.put("hideLessZ", hideLess ? hideLessZ : null);
            cloud.put("hideGreaterZ", hideGreater ? hideGreaterZ : null);
            cloud.put("plane", highlight ? new float[]{a, b, c, d} : null);
            cloud.put("box", useLimit ? new float[]{minX, maxX, minY, maxY} : null);
            cloud.put("hideMode", hideMode);
            // The polygon is recorded by its point count, and null counts as 0.
            cloud.put("hidePolygon", hidePolygon == null ? 0 : hidePolygon.size());
            record("cloud", viewId, cloud);
        }
    }

    @Implements(OSGRender.class)
    public static class Render {
        @Implementation
        protected static void init(int mask, int width, int height) {
            // The mask is dropped; only the size is recorded.
            record("init", width, height);
        }

        @Implementation
        protected static void draw() {
            record("draw");
        }
    }

    @Implements(OSGHUDRender.class)
    public static class HudRender {
        @Implementation
        protected static void hudCameraInit(int id, int contextHash, int width, int height) {
            // The context hash is dropped, so HUD inits match on id and size alone.
            record("hudInit", id, width, height);
        }

        @Implementation
        protected static void hudCameraDraw(int id) {
            record("hudDraw", id);
        }
    }

    @Implements(TouchManager.class)
    public static class Touch {
        @Implementation
        protected static void _touchBegan(int viewId, int pointerId, float x, float y) {
            // Each touch record holds the view, pointer id and screen position, in the order the
            // touches were sent.
            record("began", viewId, pointerId, x, y);
        }

        @Implementation
        protected static void _touchMove(int viewId, int pointerId, float x, float y) {
            record("move", viewId, pointerId, x, y);
        }

        @Implementation
        protected static void _touchEnded(int viewId, int pointerId, float x, float y) {
            record("ended", viewId, pointerId, x, y);
        }
    }

    @Implements(CadFile.class)
    public static class Cad {
        @Implementation
        protected long[] _cadAllEntity(int objectId) {
            // An empty array means every CAD object reads as having no entities.
            return new long[0];
        }
    }
}
