/*
 * Robolectric tests for the 3D view SDK's Java layer: initialisation and caches, and the render
 * loops behind OSGRender, OSGHUDRender and ZHD3DView. They also cover touch forwarding, the scene
 * and object managers, entity geometry and the utility maths. RendererShadows stands in for the
 * renderer entry points: it records each call as an Object array, looked up by name through calls,
 * and some tests drive its callbacks. Work that lands on another thread is awaited with waitFor,
 * drainPool or by idling the main looper. setUp clears the recorded calls and both managers'
 * static config before each test.
 */
package com.meldara.osg;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;
import static com.meldara.osg.RendererShadows.calls;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.os.Looper;
import android.os.NetworkOnMainThreadException;
import android.util.Pair;
import android.view.MotionEvent;
import android.view.View;
import android.view.Surface;


import com.meldara.osg.bean.GlobalConfig;
import com.meldara.osg.bean.PointD;
import com.meldara.osg.bean.SkyboxType;
import com.meldara.osg.config.MapConfig;
import com.meldara.osg.entity.ArcOptions;
import com.meldara.osg.entity.BaseEntity;
import com.meldara.osg.entity.CadFile;
import com.meldara.osg.entity.CadFileOptions;
import com.meldara.osg.entity.Circle;
import com.meldara.osg.entity.CircleOptions;
import com.meldara.osg.entity.CloudPintsOptions;
import com.meldara.osg.entity.CloudPoints;
import com.meldara.osg.entity.LineBufferOptions;
import com.meldara.osg.entity.Marker;
import com.meldara.osg.entity.MarkerOptions;
import com.meldara.osg.entity.Polyline;
import com.meldara.osg.entity.PolylineOptions;
import com.meldara.osg.entity.Text;
import com.meldara.osg.entity.TextOptions;
import com.meldara.osg.entity.obj.ObjFile;
import com.meldara.osg.entity.obj.ObjFileOptions;
import com.meldara.osg.util.CircleCurveUtils;
import com.meldara.osg.util.ThreadPool;
import com.meldara.osg.util.U;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.ref.Reference;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The 3D view SDK's Java side over the no-op renderer; RendererShadows record what reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RendererShadows.Scene.class, RendererShadows.OsgObjects.class, RendererShadows.HudObjects.class,
        RendererShadows.Render.class, RendererShadows.HudRender.class, RendererShadows.Touch.class, RendererShadows.Cad.class})
public class OsgSdkTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        // Clearing the recorded calls makes calls(...) indices count from this test's first call.
        RendererShadows.reset();
        // Managers run their work inline unless a test sets a threaded config.
        BaseSceneManager.sGlobalConfig = null;
        BaseObjectManager.sGlobalConfig = null;
    }

    private static void waitFor(BooleanSupplier condition) throws InterruptedException {
        // Polls every 5 ms for up to about 5 s, then asserts once more, so a condition that is
        // never met fails the test.
        for (int i = 0; i < 1000 && !condition.getAsBoolean(); i++) Thread.sleep(5);
        assertTrue(condition.getAsBoolean());
    }

    /** Waits until the entities' queued updates (ThreadPool.submit, one thread) have run. */
    private static void drainPool() throws InterruptedException {
        CountDownLatch done = new CountDownLatch(1);
        // The countdown is submitted after every earlier task, so it runs only once they have
        // finished. await returning true within five seconds therefore means the tasks queued
        // before it have run.
        ThreadPool.getInstance().submit(done::countDown);
        assertTrue(done.await(5, TimeUnit.SECONDS));
    }

    private static Surface surface() {
        // Each call wraps a new SurfaceTexture with texture name 0 in a Surface, which the render
        // loops in these tests start on.
        return new Surface(new SurfaceTexture(0));
    }

    @Test
    public void initFillsDefaultPathsWritesTheIconsAndHandsTheConfigOn() throws Exception {
        GlobalConfig config = new GlobalConfig();
        config.setUseThread(true);
        config.setSkyboxType(SkyboxType.Sky_File);
        // The config carries no resource, font or log path, so init fills in all three.
        ZHDOSG.init(context, config);

        assertEquals(new File(context.getFilesDir(), "Res").getPath(), config.getResPath());
        assertEquals(new File(context.getFilesDir(), "Fonts").getPath(), config.getFontPath());
        assertEquals(context.getExternalFilesDir("osgLog").getAbsolutePath(), config.getOSGLogPath());
        // init also writes these two icons into the resource folder. Decoding each one to a
        // positive width shows that a real image was written.
        for (String icon : new String[]{"ic_compass1.png", "ic_current.png"}) {
            Bitmap bitmap = BitmapFactory.decodeFile(new File(config.getResPath(), icon).getPath());
            assertTrue(icon, bitmap.getWidth() > 0);
        }
        // init hands the same config object to the static fields of both managers.
        assertSame(config, BaseSceneManager.getGlobalConfig());
        assertSame(config, BaseObjectManager.sGlobalConfig);
        // The renderer gets the skybox code, not the enum's position.
        assertEquals(99, calls("sky").get(0)[1]);
    }

    @Test
    public void cacheSizeIsCountedOffTheMainThreadAndCleaned() throws Exception {
        GlobalConfig config = new GlobalConfig();
        config.setUseThread(true);
        ZHDOSG.init(context, config);
        // With this single 1234-byte file in the external cache directory, the counted size is
        // exactly 1234.
        File cached = new File(context.getExternalCacheDir(), "tiles/a.bin");
        cached.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(cached)) {
            out.write(new byte[1234]);
        }
        try {
            // On the main thread the size walk throws NetworkOnMainThreadException. The count is
            // therefore repeated on a separate thread, which is joined before the result is read.
            ZHDOSG.getCachesSize();
            fail("the main thread may not walk the cache");
        } catch (NetworkOnMainThreadException expected) {
        }
        AtomicReference<Long> size = new AtomicReference<>();
        Thread thread = new Thread(() -> size.set(ZHDOSG.getCachesSize()));
        thread.start();
        thread.join();
        assertEquals(1234L, (long) size.get());
        // cleanCaches deletes the file written above.
        ZHDOSG.cleanCaches();
        assertFalse(cached.exists());
    }

    @Test
    public void renderLoopCreatesOnceDrawsEachFrameResizesAndStops() throws Exception {
        // The 7 given here is the view id that the HUD render passes to hudInit.
        OSGHUDRender render = new OSGHUDRender(7);
        AtomicInteger created = new AtomicInteger();
        AtomicInteger frames = new AtomicInteger();
        render.setTextureCallback(new BaseRender.TextureCallback() {
            @Override
            public void onCreated(int viewID) {
                created.incrementAndGet();
            }

            @Override
            public void onFrame() {
                frames.incrementAndGet();
            }
        });
        render.init(context, surface(), 64, 32);
        // onFrame fires per frame, and the wait requires three of them; onCreated fires once here.
        waitFor(() -> frames.get() >= 3);
        assertEquals(1, created.get());
        assertArrayEquals(new Object[]{"hudInit", 7, 64, 32}, calls("hudInit").get(0));
        assertTrue(calls("hudDraw").size() >= 3);

        render.changeSize(surface(), 100, 50);
        // A size change re-runs hudInit with the new size, but onCreated stays at one, as the last
        // assertion checks.
        waitFor(() -> calls("hudInit").size() == 2);
        assertArrayEquals(new Object[]{"hudInit", 7, 100, 50}, calls("hudInit").get(1));

        // After release, the frame count taken then must not rise over the next 60 ms.
        render.release();
        int stopped = frames.get();
        Thread.sleep(60);
        assertEquals(stopped, frames.get());
        assertEquals(1, created.get());
    }

    @Test
    public void textureViewStartsResizesAndReleasesItsRender() throws Exception {
        ZHD3DView view = new ZHD3DView(context);
        // Both the layout and the texture callback report 40 × 20, which is what init receives
        // before the draws begin.
        view.layout(0, 0, 40, 20);
        SurfaceTexture texture = new SurfaceTexture(0);
        view.onSurfaceTextureAvailable(texture, 40, 20);
        waitFor(() -> calls("draw").size() >= 2);
        assertArrayEquals(new Object[]{"init", 40, 20}, calls("init").get(0));

        view.layout(0, 0, 80, 60);
        // The size change makes the render call init again, now with 80 × 60.
        view.onSurfaceTextureSizeChanged(texture, 80, 60);
        waitFor(() -> calls("init").size() == 2);
        assertArrayEquals(new Object[]{"init", 80, 60}, calls("init").get(1));

        // Destroying the texture returns true and stops the draw loop, as shown by a draw count
        // that stays put over 60 ms.
        assertTrue(view.onSurfaceTextureDestroyed(texture));
        int draws = calls("draw").size();
        Thread.sleep(60);
        assertEquals(draws, calls("draw").size());
    }

    @Test
    public void screenShotIsServedOnceWithTheFrameSize() throws Exception {
        OSGRender render = new OSGRender();
        render.init(context, surface(), 30, 20);
        List<Bitmap> shots = Collections.synchronizedList(new ArrayList<>());
        IMapScreenShotListener listener = new IMapScreenShotListener() {
            @Override
            public void onMapScreenShot(Bitmap bitmap) {
                shots.add(bitmap);
            }

            @Override
            public void onError(String msg) {
                fail(msg);
            }
        };
        // The shot arrives on the listener once, and the extra 60 ms would expose a second
        // delivery. Its bitmap matches the 30 × 20 frame.
        render.takeScreenShot(listener);
        waitFor(() -> shots.size() == 1);
        Thread.sleep(60);
        render.release();
        // The render holds its listener weakly: the caller keeps it alive until it is served.
        Reference.reachabilityFence(listener);
        assertEquals(1, shots.size());
        assertEquals(30, shots.get(0).getWidth());
        assertEquals(20, shots.get(0).getHeight());
    }

    @Test
    public void touchesGoToTheRendererPerPointerAndMovesStopWhenNotMovable() {
        ZHDHUD3DView view = new ZHDHUD3DView(context);
        // The view's hashCode is the first argument of each recorded touch call.
        int id = view.hashCode();
        AtomicInteger moves = new AtomicInteger();
        view.getSceneManager().setTouchEventListener(new OSGEventListener.TouchEventListener() {
            @Override
            public void onTouchStart(MotionEvent event) {
            }

            @Override
            public void onTouchMove(MotionEvent event) {
                moves.incrementAndGet();
            }

            @Override
            public void onTouchEnd(MotionEvent event) {
            }
        });
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 6, 0));
        // The two-finger move reaches the renderer as one move call per pointer; the second call
        // carries pointer 1 at (30, 40).
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE));
        view.getSceneManager().setMovable(false);
        // After setMovable(false) this move adds no renderer call, so both recorded move calls
        // come from the earlier move.
        view.dispatchTouchEvent(twoFingers(MotionEvent.ACTION_MOVE));
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 7, 8, 0));

        // began and ended carry pointer 0 and their event's coordinates.
        assertArrayEquals(new Object[]{"began", id, 0, 5f, 6f}, calls("began").get(0));
        assertEquals(2, calls("move").size());
        assertArrayEquals(new Object[]{"move", id, 1, 30f, 40f}, calls("move").get(1));
        assertEquals(2, moves.get());
        assertArrayEquals(new Object[]{"ended", id, 0, 7f, 8f}, calls("ended").get(0));
    }

    private static MotionEvent twoFingers(int action) {
        // Pointer i gets id i and sits at (10 + 20i, 20 + 20i), which gives (10, 20) and (30, 40).
        MotionEvent.PointerProperties[] properties = new MotionEvent.PointerProperties[2];
        MotionEvent.PointerCoords[] coords = new MotionEvent.PointerCoords[2];
        for (int i = 0; i < 2; i++) {
            properties[i] = new MotionEvent.PointerProperties();
            properties[i].id = i;
            coords[i] = new MotionEvent.PointerCoords();
            coords[i].x = 10 + 20 * i;
            coords[i].y = 20 + 20 * i;
        }
        // Builds one event holding both pointers, with x and y precision 1 and every other field
        // zero.
        return MotionEvent.obtain(0, 0, action, 2, properties, coords, 0, 0, 1, 1, 0, 0, 0, 0);
    }

    @Test
    public void sceneCallsReachTheRendererWithCalibrationAndDefaults() {
        OSGSceneManager scene = new OSGSceneManager();
        // The calibrations are added to the values passed later: the heading 90 + 2.5 = 92.5 and,
        // in the longer overload, 10 + 1 = 11.
        scene.azimuthCalibration(2.5f);
        scene.pitchCalibration(1f);
        scene.updatePosition(1, 2, 3, 90f);
        scene.updatePosition(1, 2, 3, 90f, 10f, true);
        scene.setMapType(4, "http://tiles");
        scene.setMapConfig(new MapConfig.Builder().build(), new MapConfig.Builder().build());
        scene.setCoordSystem("EPSG:4490");

        assertArrayEquals(new Object[]{"position", 92.5f}, calls("position").get(0));
        assertArrayEquals(new Object[]{"position", 92.5f, 11f}, calls("position").get(1));
        // The two-argument setMapType fills the remaining arguments with "", "all" and 22.
        assertArrayEquals(new Object[]{"mapType", 4, "http://tiles", "", "all", 22}, calls("mapType").get(0));
        Object[] config = calls("mapType").get(1);
        // The two map configs are sent as one string, each config's toString joined by a newline,
        // together with the code 98.
        assertEquals(98, config[1]);
        String one = new MapConfig.Builder().build().toString();
        assertEquals(one + "\n" + one, config[2]);
        // setCoordSystem fills its extra arguments with "" and 1.
        assertArrayEquals(new Object[]{"coord", "EPSG:4490", "", 1}, calls("coord").get(0));
    }

    private static MarkerOptions marker(String layer) {
        // Markers from this helper sit in the given layer at (1, 2, 3).
        return new MarkerOptions().layerName(layer).position(new PointD(1, 2, 3));
    }

    @Test
    public void registryFollowsLayersRemovalAndReset() {
        OSGObjectManager objects = new OSGObjectManager();
        List<Object> hits = new ArrayList<>();
        // Selection is driven through onSelect with a first argument of 0. An id with no
        // registered entity goes to the map-click listener.
        objects.setOnEntitySelectListener((layer, entity, x, y) -> hits.add(entity));
        objects.setOnMapClickListener(lngLat -> hits.add("map"));

        objects.createLayer("work");
        Marker marker = objects.addMarker(marker("work"));
        Polyline line = objects.addLine(new PolylineOptions().layerName("work").add(new PointD(0, 0, 0), new PointD(1, 1, 0)));
        objects.onSelect(0, "work", marker.getID(), 0, 0);
        objects.onSelect(0, "work", line.getID(), 0, 0);
        // No typed listener is set, so both the marker and the line reach the generic entity
        // listener.
        assertEquals(Arrays.asList(marker, line), hits);

        hits.clear();
        // Removing the line unregisters its id, so selecting it now counts as a map click while
        // the marker still resolves.
        objects.removeObject("work", line.getID());
        objects.onSelect(0, "work", line.getID(), 0, 0);
        objects.onSelect(0, "work", marker.getID(), 0, 0);
        assertEquals(Arrays.asList("map", marker), hits);

        hits.clear();
        // reset empties the registry, so even the marker now counts as a map click.
        objects.reset();
        objects.onSelect(0, "work", marker.getID(), 0, 0);
        assertEquals(Collections.singletonList("map"), hits);
    }

    @Test
    public void addedEntitiesKeepFreshIdsAndOptionsAndSettersQueueUpdates() throws Exception {
        OSGObjectManager objects = new OSGObjectManager();
        PolylineOptions options = new PolylineOptions().add(new PointD(0, 0, 0), new PointD(1, 0, 0));
        // The manager writes the id into the options, and the entity shares it. Ids rise by one
        // across entity types, so the marker added after the line gets the next id.
        Polyline line = objects.addLine(options);
        Marker marker = objects.addMarker(marker("root"));
        Text text = objects.addText(new TextOptions().position(new PointD(0, 0, 0)));
        assertEquals(options.getID(), (int) line.getID());
        assertEquals(line.getID() + 1, (int) marker.getID());
        assertSame(objects, text.getObjectManager());
        assertSame(objects, objects.addLineBuffer(new LineBufferOptions()).getObjectManager());
        HUDObjectManager hud = new HUDObjectManager(5);
        assertSame(hud, hud.addLineBuffer(new LineBufferOptions()).getObjectManager());

        // setPoints replaces the options' points at once but queues the renderer update on the
        // pool. The recorded updateLine call carries the id and the points flattened into x, y, z
        // triples.
        line.setPoints(Arrays.asList(new PointD(5, 6, 7), new PointD(8, 9, 10), new PointD(1, 1, 1)));
        assertEquals(3, options.getPoints().length);
        drainPool();
        Object[] update = calls("updateLine").get(0);
        assertEquals(line.getID(), update[1]);
        assertArrayEquals(new double[]{5, 6, 7, 8, 9, 10, 1, 1, 1}, (double[]) update[2], 0);
    }

    @Test
    public void circlesAndArcsAreSampledOnTheirRadius() throws Exception {
        OSGObjectManager objects = new OSGObjectManager();
        // The circle is sent as a polyline of 52 points whose last point repeats the first to
        // close it. Sampling starts at (100, 60, 2), the centre plus the radius along +y.
        Circle round = objects.addCircle(new CircleOptions().center(new PointD(100, 50, 2)).radius(10));
        double[] circle = (double[]) calls("line").get(0)[2];
        assertEquals(52 * 3, circle.length);
        assertArrayEquals(Arrays.copyOfRange(circle, 0, 3), Arrays.copyOfRange(circle, circle.length - 3, circle.length), 1e-9);
        assertArrayEquals(new double[]{100, 60, 2}, Arrays.copyOfRange(circle, 0, 3), 1e-9);

        objects.addArc(new ArcOptions().start(new PointD(10, 0, 0)).passed(new PointD(0, 10, 0)).end(new PointD(-10, 0, 0)));
        double[] arc = (double[]) calls("line").get(1)[2];
        // The arc from (10, 0) through (0, 10) to (-10, 0) has 51 points. Each lies 10 from the
        // origin and none falls below y = 0, so the arc follows the upper half through the passed
        // point.
        assertEquals(51 * 3, arc.length);
        for (int i = 0; i < arc.length; i += 3) {
            assertEquals(10, Math.hypot(arc[i], arc[i + 1]), 1e-9);
            assertTrue(arc[i + 1] >= -1e-9);
        }
        // Three collinear points define no arc, so addArc returns null.
        assertNull(objects.addArc(new ArcOptions().start(new PointD(0, 0, 0)).passed(new PointD(1, 1, 0)).end(new PointD(2, 2, 0))));

        // New dashed options redraw the circle dashed (style 2).
        round.setOptions(new CircleOptions().center(new PointD(100, 50, 2)).radius(10).setDashed(true));
        drainPool();
        List<Object[]> lines = calls("line");
        // The redrawn style shows up as the fourth argument of the latest line call.
        assertEquals(2, lines.get(lines.size() - 1)[3]);
    }

    @Test
    public void arcParametersFollowTheTurnOfTheThreePoints() {
        // The centre's x is 0, and its z of 4 is the start point's, although the other two points
        // have z 0. The arc runs from 0° to 180°.
        ArcOptions.ArcAllParams ccw = new ArcOptions().start(new PointD(1, 0, 4)).passed(new PointD(0, 1, 0))
                .end(new PointD(-1, 0, 0)).calAllParams();
        assertTrue(ccw.isVaild());
        assertFalse(ccw.isClockWise());
        assertEquals(1, ccw.getRadius(), 1e-9);
        assertEquals(0, ccw.getCenter().getX(), 1e-9);
        assertEquals(4, ccw.getCenter().getZ(), 0);
        assertEquals(0, ccw.getStartAngle(), 1e-9);
        assertEquals(180, ccw.getEndAngle(), 1e-9);

        // Clockwise from 90° through 0° to 270°: drawn counter-clockwise from 270° up to 450°.
        ArcOptions.ArcAllParams cw = new ArcOptions().start(new PointD(0, 1, 0)).passed(new PointD(1, 0, 0))
                .end(new PointD(0, -1, 0)).calAllParams();
        assertTrue(cw.isClockWise());
        assertEquals(270, cw.getStartAngle(), 1e-9);
        assertEquals(450, cw.getEndAngle(), 1e-9);

        // With no end point set, the parameters are marked invalid.
        assertFalse(new ArcOptions().start(new PointD(0, 0, 0)).passed(new PointD(1, 0, 0)).calAllParams().isVaild());
    }

    @Test
    public void selectionGoesToTheTypedAndGenericListenersOrTheMap() {
        OSGObjectManager objects = new OSGObjectManager();
        List<String> heard = new ArrayList<>();
        objects.setStateSelectListener(new IStateSelectListener() {
            @Override
            public void onStart() {
                heard.add("start");
            }

            @Override
            public void onEnd() {
                heard.add("end");
            }
        });
        objects.setOnMarkerSelectListener((layer, marker, x, y) -> heard.add("marker " + layer + " " + x));
        objects.setOnPolylineSelectListener((layer, line, x, y) -> heard.add("line"));
        objects.setOnEntitySelectListener((layer, entity, x, y) -> heard.add("entity"));
        objects.setOnMapClickListener(lngLat -> heard.add("map " + lngLat.getPointD().getX() + "," + lngLat.getPointD().getY()));
        Marker marker = objects.addMarker(marker("root"));
        // A line with added colours still reaches the polyline listener.
        Polyline coloured = objects.addLine(new PolylineOptions().layerName("root")
                .add(new PointD(0, 0, 0), new PointD(1, 1, 0)).addColor(Color.RED).addColor(Color.BLUE));

        // A first argument of 1 fires only onStart. Each 0 fires onEnd first, then the typed
        // listener followed by the generic one, or the map-click listener with the given x and y
        // when the id is unknown.
        objects.onSelect(1, "root", marker.getID(), 0, 0);
        objects.onSelect(0, "root", marker.getID(), 3.5, 0);
        objects.onSelect(0, "root", 99999, 113.0, 23.0);
        objects.onSelect(0, "root", coloured.getID(), 0, 0);
        assertEquals(Arrays.asList("start", "end", "marker root 3.5", "entity", "end", "map 113.0,23.0",
                "end", "line", "entity"), heard);
    }

    @Test
    public void markerDragIsResolvedAndDeliveredOnTheMainLooper() throws Exception {
        HUDObjectManager objects = new HUDObjectManager(3);
        List<String> heard = new ArrayList<>();
        objects.setOnDragListener(new IMarkerDragListener() {
            @Override
            public void onMarkerDragStart(Marker marker, double x, double y, double z) {
                heard.add("start " + marker.getID());
            }

            @Override
            public void onMarkerDrag(Marker marker, double x, double y, double z) {
                heard.add("drag " + x);
            }

            @Override
            public void onMarkerDragEnd(Marker marker, double x, double y, double z) {
                heard.add("end " + z);
            }
        });
        Marker marker = objects.addMarker(marker("area"));
        // The drag callbacks are invoked from a non-main thread. Nothing reaches the listener
        // until the main looper runs, so delivery is posted to the main thread.
        Thread nativeThread = new Thread(() -> {
            RendererShadows.drag.onMarkerDragStart("area", marker.getID(), 1, 2, 3);
            RendererShadows.drag.onMarkerDrag("area", marker.getID(), 4, 5, 6);
            // An id with no marker is dropped, so only three events arrive.
            RendererShadows.drag.onMarkerDrag("area", 99999, 4, 5, 6);
            RendererShadows.drag.onMarkerDragEnd("area", marker.getID(), 7, 8, 9);
        });
        nativeThread.start();
        nativeThread.join();
        assertTrue(heard.isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Each event gets the marker resolved from its id: the start reports the id, the drag its
        // x of 4 and the end its z of 9.
        assertEquals(Arrays.asList("start " + marker.getID(), "drag 4.0", "end 9.0"), heard);
    }

    @Test
    public void pointCloudDisplaySettingsFollowTheirRules() throws Exception {
        CloudPoints cloud = new HUDObjectManager(1).addPointCloud(new CloudPintsOptions());
        CloudPintsOptions options = cloud.getOptions();

        // The plane through A, B, C: normal (B-A)x(C-A), D = -normal.A; here 2x + 2y + z - 2 = 0.
        cloud.setHighlightPlaneNearPoint(new PointD(1, 0, 0), new PointD(0, 1, 0), new PointD(0, 0, 2), 0.5f);
        // B−A = (−1, 1, 0) and C−A = (−1, 0, 2), whose cross product is (2, 2, 1). Then D = −(2·1
        // + 2·0 + 1·0) = −2.
        assertArrayEquals(new float[]{2, 2, 1, -2}, new float[]{options.getHighlightPlaneParaA(),
                options.getHighlightPlaneParaB(), options.getHighlightPlaneParaC(), options.getHighlightPlaneParaD()}, 1e-6f);
        assertFalse(options.getHighlightPlaneUseLimit());
        // The two nine-argument calls differ only in the eighth argument, 5 versus 0, and only the
        // call with 0 turns the limit on.
        cloud.setHighlightPlaneNearPoint(0, 0, 1, 0, 1, 0, 10, 5, 5);
        assertFalse(options.getHighlightPlaneUseLimit());
        cloud.setHighlightPlaneNearPoint(0, 0, 1, 0, 1, 0, 10, 0, 5);
        assertTrue(options.getHighlightPlaneUseLimit());

        ArrayList<PointD> polygon = new ArrayList<>();
        for (int i = 0; i < 31; i++) polygon.add(new PointD(i, i * i, 0));
        // The three-point polygon is kept. The two-point and the 31-point lists that follow are
        // both refused, so three points remain.
        cloud.setPointCloudHideUsePolygon(new ArrayList<>(polygon.subList(0, 3)));
        cloud.setPointCloudHideUsePolygon(new ArrayList<>(polygon.subList(0, 2)));
        cloud.setPointCloudHideUsePolygon(polygon);
        assertEquals(3, options.getHideUsePolygon().size());
        // Mode 2 is accepted and mode 3 is refused.
        cloud.setPointCloudHideModeUsePolygon(2);
        cloud.setPointCloudHideModeUsePolygon(3);
        assertEquals(2, options.getHideModeUsePolygon());
        // Draining lets the queued updates finish before the next test resets the shadows.
        drainPool();
    }

    @Test
    public void rendererMissesGiveTheEmptyAnswers() {
        OSGObjectManager objects = new OSGObjectManager();
        List<Pair<String, Integer>> found = new ArrayList<>();
        // The renderer reports nothing here, so the area selection counts 0 and leaves the list
        // empty, and each lookup answers null or false.
        assertEquals(0, objects.selectObjectInArea(0, 0, 10, 10, found));
        assertTrue(found.isEmpty());
        assertNull(objects.catchPoint(1, 2));
        HUDObjectManager hud = new HUDObjectManager(2);
        CloudPoints cloud = hud.addPointCloud(new CloudPintsOptions());
        assertNull(hud.pickPoint(cloud.getOptions(), 1, 2));
        assertFalse(hud.computePointCloudBoundBox(cloud.getOptions(), new double[6]));
        assertFalse(OSGDTMManager.getInstance().calDTM("a", "b", "c").ret);
    }

    @Test
    public void objModelMatricesAndChildren() {
        ObjFileOptions options = new ObjFileOptions().translateSelf(1, 2, 3).scaleSelf(2, 2, 2);
        float[] m = options.getMatrixSelfArray();
        // The matrix is column-major. It holds scale 2 on the diagonal and the translation (1, 2,
        // 3) unscaled in the last column, so a point is scaled before it is moved.
        assertArrayEquals(new float[]{2, 0, 0, 0, 0, 2, 0, 0, 0, 0, 2, 0, 1, 2, 3, 1}, m, 1e-6f);
        float[] link = new ObjFileOptions().rotateLinkZYX(0, 0, 90).getMatrixLinkArray();
        // A 90° third argument turns about z. The first column (0, 1, 0) sends x onto y, and the
        // second column (-1, 0, 0) sends y onto -x.
        assertArrayEquals(new float[]{0, 1, 0, 0, -1, 0, 0, 0, 0, 0, 1, 0, 0, 0, 0, 1}, link, 1e-6f);

        ObjFile parent = new HUDObjectManager(4).addObjFile(new ObjFileOptions());
        ObjFileOptions childOptions = new ObjFileOptions();
        ObjFile child = parent.addSonObjFile(childOptions);
        // Adding a child records the parent's id in the child's options and appends the child to
        // the parent's list.
        assertEquals((int) parent.getID(), childOptions.getParentId());
        assertEquals(Collections.singletonList(child), parent.getSonObjFile());
    }

    @Test
    public void geometryUtilities() {
        // 1 km east at the equator is 1000 / 6378137 rad of longitude; 1 km north at 60°N uses the
        // meridian radius a(1-e²)/(1-e²sin²B)^1.5 plus the height.
        PointD east = U.calBLHVec(new PointD(0, 0, 0), 1000, 0, 0);
        assertEquals(Math.toDegrees(1000 / 6378137.0), east.getX(), 1e-12);
        // 6378137 m and e² are the WGS84 semi-major axis and first eccentricity squared, and
        // sin²60° = 0.75. The up component is added to the height, so 5 + 2 = 7.
        double e2 = 0.0066943799901413165;
        double meridian = 6378137.0 * (1 - e2) / Math.pow(1 - e2 * 0.75, 1.5) + 5;
        PointD north = U.calBLHVec(new PointD(10, 60, 5), 0, 1000, 2);
        assertEquals(60 + Math.toDegrees(1000 / meridian), north.getY(), 1e-9);
        assertEquals(7, north.getZ(), 0);

        // Angles are measured counter-clockwise from +x into [0, 2π). Towards (-1, -1) gives 5π/4
        // and straight down gives 3π/2, rather than negative values.
        assertEquals(Math.PI * 5 / 4, CircleCurveUtils.calLineAngle(0, 0, -1, -1), 1e-12);
        assertEquals(Math.PI * 3 / 2, CircleCurveUtils.calLineAngle(0, 0, 0, -1), 1e-12);
        // (1, 0), (0, 1) and (-1, 0) lie on the unit circle, so their centre is the origin. The
        // radius to (3, 4) from the origin is 5.
        assertArrayEquals(new double[]{0, 0, 0}, CircleCurveUtils.calArcCenter(1, 0, 0, 1, -1, 0), 1e-12);
        assertEquals(5, CircleCurveUtils.calRadius(0, 0, 3, 4), 0);
    }

    @Test
    public void moveToWithAnAngleKeepsItsHeight() {
        // The four-argument moveTo is recorded as moveTo2, with the height 3.0 passed through
        // unchanged alongside the 45° angle.
        new OSGSceneManager().moveTo(1, 2, 3, 45f);
        assertArrayEquals(new Object[]{"moveTo2", 1.0, 2.0, 3.0, 45f}, calls("moveTo2").get(0));
    }

    @Test
    public void liftingTheSecondFingerEndsOnlyThatPointer() {
        AtomicInteger ends = new AtomicInteger();
        OSGEventListener listener = new OSGEventListener();
        listener.setTouchEventListener(new OSGEventListener.TouchEventListener() {
            @Override
            public void onTouchStart(MotionEvent event) {
            }

            @Override
            public void onTouchMove(MotionEvent event) {
            }

            @Override
            public void onTouchEnd(MotionEvent event) {
                ends.incrementAndGet();
            }
        });
        // Pointer index 1 is packed above ACTION_POINTER_INDEX_SHIFT. Lifting that one finger ends
        // one touch, so onTouchEnd fires exactly once.
        listener.onTouch(new View(context),
                twoFingers(MotionEvent.ACTION_POINTER_UP | (1 << MotionEvent.ACTION_POINTER_INDEX_SHIFT)));
        assertEquals(1, ends.get());
    }

    @Test
    public void cadEntitiesAreReadWhetherDrawnOrNot() {
        // A CAD file built from default options has no entities, whether it is drawn or built with
        // false.
        assertTrue(new CadFile(new CadFileOptions()).getAllEntity().isEmpty());
        assertTrue(new CadFile(new CadFileOptions(), false).getAllEntity().isEmpty());
    }
}
