/*
 * Plays the Dart side of the point collect plugin by sending Pigeon-encoded PointMessageData over
 * BasicMessageChannels on the engine's Dart side, while RendererShadows record renderer calls and
 * supply pick results, bounding boxes and cloud points. Each test resets the shadows and the
 * ZHD3DViewHelper singleton, initialises the plugin, usually creates a texture and, for cloud
 * features, loads a small LAS file first. Async replies and renderer work arrive later, so waitFor
 * repeatedly idles the main looper and polls. Cases cover textures and touches, cloud display
 * settings, the trace line, field markers, earthwork areas, datum planes, volume CSV export and
 * the log file rotation.
 */
package com.meldara.flutter_component_point_collect.point_collect;

import static com.meldara.osg.RendererShadows.PICKS;
import static com.meldara.osg.RendererShadows.calls;
import static com.meldara.osg.RendererShadows.last;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.os.Looper;

import com.google.gson.Gson;
import com.meldara.flutter_component_point_collect.point_collect.helpers.ZHD3DViewHelper;
import com.meldara.flutter_component_point_collect.point_collect.pigeon.Messages;
import com.meldara.osg.RendererShadows;
import com.meldara.osg.bean.PointD;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.plugin.common.BasicMessageChannel;
import io.flutter.plugin.common.BinaryMessenger;

import java.io.File;
import java.io.RandomAccessFile;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** Plays Dart over the plugin's Pigeon channels; RendererShadows stand in for the renderer's answers. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {RendererShadows.HudScene.class, RendererShadows.HudObjects.class, RendererShadows.HudRender.class,
        RendererShadows.Touch.class})
public class PointCollectPluginTest {
    // Prefix of every Pigeon channel name; the API class and method are appended.
    private static final String API = "dev.flutter.pigeon.flutter_component_point_collect.";
    // Events the plugin pushes to Dart's listen channel, in arrival order.
    private final List<Messages.PointMessageData> events = Collections.synchronizedList(new ArrayList<>());
    private BinaryMessenger dart;
    private Context context;

    @Before
    public void setUp() throws Exception {
        RendererShadows.reset();
        // The helper is a process-wide singleton; each test starts from a fresh one, as the app does.
        Field instance = ZHD3DViewHelper.class.getDeclaredField("mInstance");
        instance.setAccessible(true);
        instance.set(null, null);
        FlutterActivity activity = Robolectric.buildActivity(FlutterActivity.class).setup().get();
        context = activity.getApplicationContext();
        dart = activity.getFlutterEngine().getDartExecutor().getDartSide();
        // Captures the plugin's outgoing events as Dart would receive them; the one-element reply
        // lets each send complete.
        new BasicMessageChannel<>(dart, API + "PointCollectFlutterApi.listen", Messages.PointCollectHostApi.getCodec())
                .setMessageHandler((message, reply) -> {
                    events.add((Messages.PointMessageData) ((List<?>) message).get(0));
                    reply.reply(Collections.singletonList(""));
                });
        // Every test starts with an initialised plugin, and initialisation must answer true.
        assertEquals(true, call("initPlugin", map("showFrequency", "0")));
    }

    @After
    public void tearDown() {
        // Disposing the texture stops its drawing, so frames from one test do not land in the next
        // test's records.
        call("disposeTexture", map());
    }

    // Pairs consecutive arguments as key and value; an odd count throws
    // ArrayIndexOutOfBoundsException at the last key.
    private static Map<String, String> map(String... keysAndValues) {
        Map<String, String> map = new HashMap<>();
        for (int i = 0; i < keysAndValues.length; i += 2) map.put(keysAndValues[i], keysAndValues[i + 1]);
        return map;
    }

    // Wraps code and data in one PointMessageData and sends it to PointCollectHostApi plus the
    // method name; the returned reference is filled when the reply arrives, which may be after
    // send returns.
    private AtomicReference<List<?>> send(String method, String code, Map<String, String> data) {
        AtomicReference<List<?>> reply = new AtomicReference<>();
        Messages.PointMessageData message = new Messages.PointMessageData.Builder().setCode(code).setData(data).build();
        // The codec expects the arguments as a list, here holding just the message.
        new BasicMessageChannel<>(dart, API + "PointCollectHostApi." + method, Messages.PointCollectHostApi.getCodec())
                .send(new ArrayList<>(Collections.singletonList(message)), answer -> reply.set((List<?>) answer));
        return reply;
    }

    /** The sync call's answer (Pigeon replies [value], or [code, message, details] on error). */
    private Object call(String code, Map<String, String> data) {
        // The sync method replies before send returns, so get() is already set; a size other than
        // 1 means an error triple, which the failure message prints.
        List<?> reply = send("call", code, data).get();
        assertEquals(String.valueOf(reply), 1, reply.size());
        return reply.get(0);
    }

    private String callAsync(String code, Map<String, String> data) {
        AtomicReference<List<?>> reply = send("callAsync", code, data);
        // Async replies only arrive after queued main-thread work runs, so the reference is
        // polled.
        waitFor(() -> reply.get() != null);
        assertEquals(String.valueOf(reply.get()), 1, reply.get().size());
        return (String) reply.get().get(0);
    }

    // Up to 1000 rounds of idling the main looper, checking and sleeping 5 ms, about five seconds,
    // before failing with "timed out"; idling first lets posted replies and tasks run before each
    // check.
    private static void waitFor(BooleanSupplier condition) {
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) return;
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        throw new AssertionError("timed out");
    }

    private String createTexture(int id) {
        // With a width and height the reply is "0"; without them the request answers "" (see the
        // first texture test).
        return callAsync("createTexture", map("id", "" + id, "width", "64", "height", "32"));
    }

    private void loadCloud() throws Exception {
        // An eight-byte file is enough for the path load to answer true here; x 10 later shows up
        // as the cloud's lengthX.
        File las = new File(context.getExternalFilesDir("las"), "site.las");
        Files.write(las.toPath(), new byte[8]);
        assertEquals(true, call("addPointCloudWithPath", map("path", las.getPath(), "type", "2", "pointSize", "3", "x", "10")));
        // The URL update answers false until a cloud is loaded, so polling it until true waits for
        // the load to finish.
        waitFor(() -> Boolean.TRUE.equals(call("updatePointCloudUrl", map("udpAddress", "127.0.0.1:9000"))));
    }

    /** Adds an area point where the next pick finds p, retrying while an earlier pick is still running. */
    private Map<?, ?> addArea(PointD p, int insertIndex) {
        // The point is queued before the request so the pick it triggers returns p.
        synchronized (PICKS) {
            PICKS.add(p);
        }
        while (true) {
            String reply = callAsync("addAreaPoints", map("x", "1", "y", "2", "insertIndex", "" + insertIndex));
            // An empty reply while p is still queued means the pick did not run yet, so the
            // request is retried; an empty reply after p was taken fails as missed.
            if (!reply.isEmpty()) return new Gson().fromJson(reply, Map.class);
            synchronized (PICKS) {
                assertFalse("missed", PICKS.isEmpty());
            }
        }
    }

    // Point ids come back from JSON as strings.
    private static int id(Map<?, ?> point) {
        return Integer.parseInt((String) point.get("id"));
    }

    // Flattens points into x, y, z triples, the layout the renderer records for lines and
    // polygons: (1, 1, 0), (2, 1, 0) gives 1, 1, 0, 2, 1, 0.
    private static double[] xyz(PointD... points) {
        double[] values = new double[points.length * 3];
        for (int i = 0; i < points.length; i++) {
            values[3 * i] = points[i].getX();
            values[3 * i + 1] = points[i].getY();
            values[3 * i + 2] = points[i].getZ();
        }
        return values;
    }

    /** Waits until the renderer's last call of that name for the view carried these points. */
    private static void waitForPoints(String name, int view, double[] points) {
        waitFor(() -> {
            // Index 3 of a recorded call holds its coordinates; a match in any recorded call for
            // the view, not only the last, ends the wait.
            for (Object[] call : calls(name, view)) if (Arrays.equals(points, (double[]) call[3])) return true;
            return false;
        });
    }

    @SuppressWarnings("unchecked")
    private static Map<String, Object> cloud(int view) {
        // The last cloud update carries its settings map at index 2; with no update yet an empty
        // map makes every lookup return null.
        Object[] update = last("cloud", view);
        return update == null ? Collections.emptyMap() : (Map<String, Object>) update[2];
    }

    /** Whether the highlight plane last sent for the view is a·x + b·y + c·z + d = 0. */
    private static boolean planeIs(int view, float... abcd) {
        float[] plane = (float[]) cloud(view).get("plane");
        if (plane == null) return false;
        // Each coefficient must match within 1e-6.
        for (int i = 0; i < 4; i++) if (Math.abs(plane[i] - abcd[i]) > 1e-6) return false;
        return true;
    }

    @Test
    public void textureIsAnsweredOnceTheRendererIsUpAndTakesSizeAndTouches() throws Exception {
        // Without a size the texture request answers ""; the same id with a size then answers "0".
        assertEquals("", callAsync("createTexture", map("id", "11")));
        assertEquals("0", createTexture(11));
        // The renderer was first initialised with the requested 64 × 32.
        assertArrayEquals(new Object[]{"hudInit", 11, 64, 32}, calls("hudInit", 11).get(0));

        assertEquals(true, call("changeSize", map("width", "100", "height", "50")));
        // changeSize answers at once, but the renderer is initialised again later, hence the wait
        // for a second hudInit.
        waitFor(() -> calls("hudInit", 11).size() == 2);
        assertArrayEquals(new Object[]{"hudInit", 11, 100, 50}, calls("hudInit", 11).get(1));

        call("pointerDown", map("id", "1", "x", "5", "y", "6"));
        call("pointerMove", map("id", "1", "x", "7", "y", "8"));
        call("pointerUp", map("id", "1", "x", "9", "y", "10"));
        // Each pointer event reaches the renderer with its pointer id and the coordinates as
        // floats.
        assertArrayEquals(new Object[]{"began", 11, 1, 5f, 6f}, last("began", 11));
        assertArrayEquals(new Object[]{"move", 11, 1, 7f, 8f}, last("move", 11));
        assertArrayEquals(new Object[]{"ended", 11, 1, 9f, 10f}, last("ended", 11));

        assertEquals(true, call("disposeTexture", map()));
        // The frame count taken after disposal must not grow over 50 ms, showing drawing has
        // stopped.
        int frames = calls("hudDraw", 11).size();
        Thread.sleep(50);
        assertEquals(frames, calls("hudDraw", 11).size());
    }

    @Test
    public void pointCloudLoadsFromAPathAndTakesDisplaySettings() throws Exception {
        createTexture(12);
        // A file left in slam3DCache must be gone once a cloud has loaded.
        File stale = new File(context.getExternalCacheDir(), "slam3DCache/old.bin");
        stale.getParentFile().mkdirs();
        assertTrue(stale.createNewFile());
        // A missing path, the test cloud and a URL update before any load all answer false.
        assertEquals(false, call("addPointCloudWithPath", map("path", "/no/such.las")));
        assertEquals(false, call("addPointCloudTest", map()));
        assertEquals(false, call("updatePointCloudUrl", map("udpAddress", "127.0.0.1:9000")));

        loadCloud();
        assertFalse(stale.exists());
        call("setPointSize", map("size", "4"));
        waitFor(() -> Float.valueOf(4).equals(cloud(12).get("pointSize")));
        // After loading with type 2, colorMode is 2 and lengthX holds the x value of 10.
        assertEquals(2, cloud(12).get("colorMode"));
        assertEquals(10f, cloud(12).get("lengthX"));
        call("setRenderType", map("type", "9"));
        // Render type 9 ends with colorMode 0.
        waitFor(() -> Integer.valueOf(0).equals(cloud(12).get("colorMode")));

        assertEquals(true, call("checkClearData", map()));
        // After checkClearData the URL update answers false again, as before any load.
        assertEquals(false, call("updatePointCloudUrl", map("udpAddress", "127.0.0.1:9000")));
    }

    @Test
    public void traceKeepsPointsColoursEndsAndFollowsTheLastPoint() {
        createTexture(13);
        // Accuracies 1, 2 and 7 give green, yellow and white in the drawn line, and accuracy 3
        // later gives red.
        call("addPointLine", map("x", "1", "y", "1", "z", "0", "roll", "0", "pitch", "0", "yaw", "0", "accuracy", "1"));
        waitForPoints("colouredLine", 13, xyz(new PointD(1, 1, 0)));
        call("addPointLine", map("x", "2", "y", "1", "z", "0", "roll", "0", "pitch", "0", "yaw", "0", "accuracy", "2"));
        // The second trace point brings one zoomOut on the view.
        waitFor(() -> calls("zoomOut", 13).size() == 1);
        call("setFollowingMode", map());
        waitFor(() -> last("pan", 13) != null);
        // Following mode turns panning off, and each new point then moves the camera to it, here
        // (3, 2, 1).
        assertArrayEquals(new Object[]{"pan", 13, false}, last("pan", 13));
        call("addPointLine", map("x", "3", "y", "2", "z", "1", "roll", "0", "pitch", "0", "yaw", "0", "accuracy", "7"));
        waitFor(() -> calls("moveTo", 13).size() == 1);
        assertArrayEquals(new Object[]{"moveTo", 13, 3.0, 2.0, 1.0, 0.55}, last("moveTo", 13));
        double[] line = xyz(new PointD(1, 1, 0), new PointD(2, 1, 0), new PointD(3, 2, 1));
        waitForPoints("colouredLine", 13, line);
        assertArrayEquals(new int[]{Color.GREEN, Color.YELLOW, Color.WHITE}, (int[]) last("colouredLine", 13)[4]);
        // The start marker sits on the first point and the end marker on the last.
        waitFor(() -> calls("moveMarker", 13).stream().anyMatch(c -> c[3].equals(3.0) && c[5].equals(1.0)));
        assertTrue(calls("moveMarker", 13).stream().anyMatch(c -> c[3].equals(1.0) && c[4].equals(1.0)));

        // After the list call the last drawn line holds only (5, 6, 7), in red, and the view goes
        // home once.
        call("addPointLineList", map("list", "[{\"x\":5,\"y\":6,\"z\":7,\"accuracy\":3}]"));
        waitForPoints("colouredLine", 13, xyz(new PointD(5, 6, 7)));
        assertArrayEquals(new int[]{Color.RED}, (int[]) last("colouredLine", 13)[4]);
        waitFor(() -> calls("home", 13).size() == 1);
        call("setViewType", map("type", "2"));
        // The assertion does not wait, so setViewType 2 applies the (0, -90, 0) rotation before
        // the call answers.
        assertArrayEquals(new Object[]{"rotate", 13, 0.0, -90.0, 0.0}, last("rotate", 13));
        assertEquals(true, call("addCircle", map("name", "c", "radius", "2", "pointX", "1", "pointY", "2", "pointZ", "3")));
    }

    @Test
    public void fieldPointMarkersAreAddedDeletedAndRestored() {
        createTexture(14);
        // A request without a marker list also answers "".
        assertEquals("", callAsync("addPointMarker", map()));
        assertEquals("", callAsync("addPointMarker", map("marker",
                "[{\"x\":1,\"y\":2,\"z\":3,\"name\":\"P1\"},{\"x\":4,\"y\":5,\"z\":6,\"name\":\"P2\"}]")));
        waitFor(() -> calls("marker", 14).size() == 2);
        Object[] first = marker(14, "P1");
        assertArrayEquals(new Object[]{1.0, 2.0, 3.0}, Arrays.copyOfRange(first, 3, 6));
        // Argument 7 is text of digits, a bar, digits, a comma and more; argument 2 is the marker
        // id used for removal.
        assertTrue((String) first[7], ((String) first[7]).matches("\\d+\\|\\d+,.+"));
        Object p1 = first[2];
        Object p2 = marker(14, "P2")[2];

        assertEquals("", callAsync("deletePointMarker", map("name", "P1")));
        // An unknown name also answers "" and removes nothing, so only P1's removal is recorded.
        assertEquals("", callAsync("deletePointMarker", map("name", "none")));
        waitFor(() -> calls("remove", 14).size() == 1);
        assertEquals(p1, last("remove", 14)[2]);

        // With isRestore 1 the marker still present, P2, is removed and P3 is added.
        assertEquals("", callAsync("addPointMarker", map("isRestore", "1", "marker", "[{\"x\":7,\"y\":8,\"z\":9,\"name\":\"P3\"}]")));
        waitFor(() -> calls("marker", 14).size() == 3 && calls("remove", 14).size() == 2);
        assertEquals(p2, calls("remove", 14).get(1)[2]);
        // Clearing removes P3, the only marker left.
        assertEquals("", callAsync("clearPointMarker", map()));
        waitFor(() -> calls("remove", 14).size() == 3);
        assertEquals(marker(14, "P3")[2], last("remove", 14)[2]);
    }

    private static Object[] marker(int view, String title) {
        // Index 6 holds the marker title; get() throws when no marker with that title was
        // recorded.
        return calls("marker", view).stream().filter(call -> title.equals(call[6])).findFirst().get();
    }

    @Test
    public void earthworkAreaPicksPointsInOrderAndDeletesThem() throws Exception {
        createTexture(15);
        loadCloud();
        // The box z range runs from -1.25 to 5.04; the reply shows values cut to one decimal with
        // trailing zeros dropped, -1.25 as -1.2 and 5.04 as 5, while the cloud hides z outside the
        // full range.
        RendererShadows.boundBox = new double[]{0, 0, -1.25, 10, 20, 5.04};
        assertEquals("0,0,-1.2,10,20,5", callAsync("enterEarthworkReady", map()));
        assertArrayEquals(new Object[]{"rotate", 15, 0.0, -90.0, 0.0}, last("rotate", 15));
        waitFor(() -> Float.valueOf(5.04f).equals(cloud(15).get("hideGreaterZ")));
        assertEquals(-1.25f, cloud(15).get("hideLessZ"));

        // With no pick queued the area request answers "".
        assertEquals("", callAsync("addAreaPoints", map("x", "1", "y", "2", "insertIndex", "0")));
        PointD a = new PointD(0, 0, 1), b = new PointD(10, 0, 1), c = new PointD(10, 10, 1), d = new PointD(0, 10, 1);
        Map<?, ?> first = addArea(a, 0);
        assertEquals("0.0", first.get("x"));
        assertEquals("1.0", first.get("z"));
        addArea(b, 1);
        addArea(c, 2);
        // Index 0 places d after a, so the outline becomes a, d, b, c; a separate two-point line a
        // to c is recorded too.
        Map<?, ?> inserted = addArea(d, 0);
        waitForPoints("line", 15, xyz(a, d, b, c));
        waitForPoints("line", 15, xyz(a, c));

        // Deleting the inserted d restores a, b, c; an unknown id answers false.
        assertEquals(true, call("deleteAreaPointWithId", map("id", "" + id(inserted))));
        assertEquals(false, call("deleteAreaPointWithId", map("id", "99999")));
        waitForPoints("line", 15, xyz(a, b, c));
        assertEquals("", callAsync("setPointCloudOutOfRangeVisible", map("enable", "false")));
        // Hiding points out of range sets hideMode 2.
        waitFor(() -> Integer.valueOf(2).equals(cloud(15).get("hideMode")));
        assertEquals(true, call("clearEarthworkPainting", map()));
        // Clearing the painting removes the area markers, including the one for the first point.
        waitFor(() -> calls("remove", 15).stream().anyMatch(call -> call[2].equals(id(first))));
    }

    @Test
    public void areaStopsAtThirtyPoints() throws Exception {
        createTexture(19);
        loadCloud();
        // Thirty points fill the area; the extra queued pick then answers "overSize", retried
        // because a pick may still be running.
        for (int i = 0; i < 30; i++) addArea(new PointD(i, i % 7, 0), i);
        synchronized (PICKS) {
            PICKS.add(new PointD(1, 1, 1));
        }
        waitFor(() -> "overSize".equals(callAsync("addAreaPoints", map("x", "1", "y", "2", "insertIndex", "30"))));
    }

    @Test
    public void areaMarkersAreDraggedAndSelected() throws Exception {
        createTexture(16);
        loadCloud();
        int marker = id(addArea(new PointD(1, 1, 1), 0));
        // The release point (3, 4) is used below both for the selection event and for the drop
        // pick.
        call("pointerUp", map("id", "0", "x", "3", "y", "4"));

        assertEquals(true, call("setAreaMarkerSelectable", map("isSelectable", "true")));
        // Selections resolve once the marker's queued add has registered it.
        waitFor(() -> {
            RendererShadows.hudObjects.onSelect(0, "root", marker, 0, 0);
            return !events.isEmpty();
        });
        assertEquals("selectAreaMarker", events.get(0).getCode());
        assertEquals(map("id", "" + marker, "x", "3.0", "y", "4.0"), events.get(0).getData());

        assertEquals(true, call("setAreaMarkerDraggable", map("isDraggable", "true")));
        synchronized (PICKS) {
            PICKS.add(new PointD(5, 5, 2));
        }
        // Ending a drag picks at x 3 and y 32 − 4 = 28 on the 64 × 32 texture, then moves the
        // marker to the picked (5, 5, 2).
        RendererShadows.drag.onMarkerDragEnd("root", marker, 0, 0, 0);
        waitFor(() -> calls("moveMarker", 16).stream().anyMatch(c -> c[2].equals(marker) && c[3].equals(5.0)));
        // The drop is picked where the pointer was released, y measured from the texture's bottom.
        assertArrayEquals(new Object[]{"pick", 16, 3.0, 28.0}, last("pick", 16));
    }

    @Test
    public void datumsFollowTheAreaAndThePlaneThroughThreePoints() throws Exception {
        createTexture(17);
        loadCloud();
        // Without area points the horizontal datum is refused.
        assertEquals(false, call("enterDatumHorizon", map("zValue", "1.5")));
        PointD a = new PointD(0, 0, 1), b = new PointD(20, 0, 1), c = new PointD(20, 20, 1), d = new PointD(0, 20, 1);
        addArea(a, 0);
        addArea(b, 1);
        addArea(c, 2);
        addArea(d, 3);
        waitForPoints("line", 17, xyz(a, b, c, d));

        assertEquals(true, call("enterDatumHorizon", map("zValue", "1.5")));
        // The datum polygon repeats the area corners at z 1.5 in reverse order; the plane is 0·x +
        // 0·y + 1·z − 1.5 = 0, with hideMode 2 and hidePolygon 4.
        waitForPoints("polygon", 17, xyz(new PointD(0, 20, 1.5), new PointD(20, 20, 1.5), new PointD(20, 0, 1.5), new PointD(0, 0, 1.5)));
        waitFor(() -> planeIs(17, 0, 0, 1, -1.5f) && Integer.valueOf(2).equals(cloud(17).get("hideMode")) && Integer.valueOf(4).equals(cloud(17).get("hidePolygon")));

        // An empty point list starts the inclined datum; each of the three picks is retried until
        // its reply is non-empty.
        assertEquals(true, call("enterDatumInclined", map("points", "[]")));
        PointD[] abc = {new PointD(0, 0, 0), new PointD(10, 0, 10), new PointD(0, 10, 0)};
        for (int i = 0; i < 3; i++) {
            synchronized (PICKS) {
                PICKS.add(abc[i]);
            }
            int index = i;
            waitFor(() -> !callAsync("addInclinedDatumPoint", map("index", "" + index, "x", "1", "y", "1")).isEmpty());
        }
        // The plane through A, B, C is z = x; its corners span the area's box.
        waitForPoints("polygon", 17, xyz(new PointD(0, 0, 0), new PointD(0, 20, 0), new PointD(20, 20, 20), new PointD(20, 0, 20)));
        // The coefficients are AB × AC = (10, 0, 10) × (0, 10, 0) = (-100, 0, 100), not
        // normalised, with d = −n·A = 0.
        waitFor(() -> planeIs(17, -100, 0, 100, 0));
        synchronized (PICKS) {
            PICKS.add(new PointD(1, 1, 1));
        }
        // A point past the first three answers "overSize".
        assertEquals("overSize", callAsync("addInclinedDatumPoint", map("index", "4", "x", "1", "y", "1")));
        // Index 3 holds no point and answers ""; lifting index 1, which is B, returns it with z 5.
        assertEquals("", callAsync("setInclinedDatumPointZValue", map("index", "3", "zValue", "5")));
        Map<?, ?> lifted = new Gson().fromJson(callAsync("setInclinedDatumPointZValue", map("index", "1", "zValue", "5")), Map.class);
        assertEquals(Arrays.asList("10.0", "0.0", "5.0"), Arrays.asList(lifted.get("x"), lifted.get("y"), lifted.get("z")));
    }

    @Test
    public void volumeExportWritesSurfaceDatumAndRangeCsv() throws Exception {
        createTexture(18);
        loadCloud();
        RendererShadows.boundBox = new double[]{0, 0, -2, 10, 10, 8};
        callAsync("enterEarthworkReady", map());
        PointD a = new PointD(0, 0, 1), b = new PointD(4, 0, 1), c = new PointD(4, 3, 1);
        addArea(a, 0);
        addArea(b, 1);
        addArea(c, 2);
        waitForPoints("line", 18, xyz(a, c));
        // Before any datum is set, the export answers "".
        assertEquals("", callAsync("getSelectedCloudPoints", map()));

        // With index 0 and pointZ 2 the datum polygon is the area's corners at z 2.
        assertEquals(true, call("enterCalculateCheck", map("index", "0", "pointZ", "2")));
        waitForPoints("polygon", 18, xyz(new PointD(0, 0, 2), new PointD(4, 0, 2), new PointD(4, 3, 2)));
        RendererShadows.CLOUD.addAll(Arrays.asList(new PointD(1, 1, 1.5), new PointD(2, 2, 2.5)));
        Map<?, ?> paths = new Gson().fromJson(callAsync("getSelectedCloudPoints", map()), Map.class);

        // Each CSV line is two empty fields then x, y, z: the surface file holds the cloud points
        // from CLOUD, the datum file the corners at z 2, and the range file the area points.
        assertEquals(",,1.0,1.0,1.5\n,,2.0,2.0,2.5\n", read(paths.get("surfacePath")));
        assertEquals(",,0.0,0.0,2.0\n,,4.0,0.0,2.0\n,,4.0,3.0,2.0\n", read(paths.get("datumPath")));
        assertEquals(",,0.0,0.0,1.0\n,,4.0,0.0,1.0\n,,4.0,3.0,1.0\n", read(paths.get("rangePath")));
        Object[] pick = last("pickCloud", 18);
        // The cloud pick is limited to the box's z range, -2 to 8, passed as floats.
        assertArrayEquals(new Object[]{-2f, 8f}, Arrays.copyOfRange(pick, 2, 4));
    }

    private static String read(Object path) {
        assertNotNull(path);
        try {
            return new String(Files.readAllBytes(new File(path.toString()).toPath()), StandardCharsets.UTF_8);
        } catch (java.io.IOException e) {
            throw new AssertionError(e);
        }
    }

    @Test
    public void fileLogKeepsFiveFilesAndStartsANewOneAfterTenMegabytes() throws Exception {
        // Old files are deleted first so only the five files made below exist.
        File dir = new File(context.getExternalFilesDir("AppLog"), "PointCollectLogUtil");
        dir.mkdirs();
        for (File old : dir.listFiles()) old.delete();
        for (int i = 1; i <= 5; i++) {
            File file = new File(dir, "app_log_" + i + ".txt");
            assertTrue(file.createNewFile());
            // Increasing modification times make file 5 the newest and file 1 the oldest.
            file.setLastModified(1_000_000L * i);
        }
        PointCollectLogUtil log = PointCollectLogUtil.getInstance();
        // With five files present, the line goes to the newest, file 5, ending with " - hello".
        log.writeLog("hello");
        File fifth = new File(dir, "app_log_5.txt");
        waitFor(() -> fifth.length() > 0);
        assertTrue(read(fifth).endsWith(" - hello\n"));

        File full = new File(dir, "app_log_6.txt");
        try (RandomAccessFile big = new RandomAccessFile(full, "rw")) {
            // A sixth file of 10 × 1024 × 1024 + 1 bytes, dated an hour ahead, becomes the newest.
            big.setLength(10 * 1024 * 1024 + 1);
        }
        full.setLastModified(System.currentTimeMillis() + 3_600_000L);
        log.writeLog("again");
        // With six files the oldest, file 1, is deleted, leaving five.
        waitFor(() -> !new File(dir, "app_log_1.txt").exists());
        log.writeLog("third");
        // The newest file is past 10 MB, so the next line starts a new, time-stamped file.
        waitFor(() -> Arrays.stream(dir.listFiles()).anyMatch(f -> !f.getName().matches("app_log_\\d\\.txt")
                && f.getName().startsWith("app_log_") && read(f).endsWith(" - third\n")));
        // The oversized file is never appended to.
        assertEquals(10 * 1024 * 1024 + 1, full.length());
    }

    @Test
    public void earthworkWithoutACloudAnswersEmpty() {
        createTexture(21);
        // Without a loaded cloud, entering earthwork answers "".
        assertEquals("", callAsync("enterEarthworkReady", map()));
    }

    @Test
    public void horizontalDatumOnThreeAreaPointsKeepsTheirBox() throws Exception {
        createTexture(22);
        loadCloud();
        PointD a = new PointD(1, 1, 1), b = new PointD(5, 1, 1), c = new PointD(5, 4, 1);
        addArea(a, 0);
        addArea(b, 1);
        addArea(c, 2);
        waitForPoints("line", 22, xyz(a, c));
        assertEquals(true, call("enterDatumHorizon", map("zValue", "1.5")));
        // The box is min x, max x, min y, max y of a, b and c: x from 1 to 5 and y from 1 to 4
        // gives 1, 5, 1, 4.
        waitFor(() -> planeIs(22, 0, 0, 1, -1.5f)
                && Arrays.equals(new float[]{1, 5, 1, 4}, (float[]) cloud(22).get("box")));
    }
}
