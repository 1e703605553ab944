/*
 * Robolectric tests for the player views GLPlayView and TexturePlayView, the PlayDataManager
 * overlays and DrawPointCalUtil's photo marking. Player and data calls are captured as strings in
 * PlayerShadows.CALLS, cleared before each test, so assertions pin down both the order and the
 * argument formatting that reach the player. The drawing tests write a white 40 × 30 PNG to the
 * cache directory and check pixels of the marked JPEG in native graphics mode.
 */
package com.meldara.ffmpeg;

import static com.meldara.ffmpeg.PlayerShadows.CALLS;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.SurfaceTexture;
import android.view.MotionEvent;
import android.view.View.MeasureSpec;

import com.meldara.ffmpeg.entity.CrossCircleOptions;
import com.meldara.ffmpeg.entity.PointP;
import com.meldara.ffmpeg.entity.TsCrossOptions;
import com.meldara.ffmpeg.util.DrawPointCalUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

/** The player library's Java side over the no-op player; PlayerShadows record what reaches it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = {PlayerShadows.Player.class, PlayerShadows.Data.class})
public class PlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Before
    public void setUp() {
        PlayerShadows.reset();
    }

    // Returns the latest recorded call; it throws if nothing was recorded.
    private String lastCall() {
        return CALLS.get(CALLS.size() - 1);
    }

    @Test
    public void viewsPlayThroughTheSharedPlayerMeasureTheirRatioAndReportTaps() throws Exception {
        GLPlayView view = new GLPlayView(context);
        // Without a decoder argument the GL view asks for h264_mediacodec. The texture view passes
        // the given decoder through, and the calls from both views land in the one list.
        assertTrue(view.startPlay("rtsp://cam/1"));
        view.stopPlay();
        TexturePlayView texture = new TexturePlayView(context);
        assertTrue(texture.startPlay("rtsp://cam/2", "h264"));
        texture.stopPlay();
        assertEquals(List.of("startPlay rtsp://cam/1 h264_mediacodec", "stopPlay", "startPlay rtsp://cam/2 h264", "stopPlay"),
                CALLS);

        // The texture view's renderer draws while its surface lives and stops once it is destroyed.
        SurfaceTexture surface = new SurfaceTexture(0);
        // Drawing runs off the test thread, so the loop polls for up to about 5 s until two frames
        // are drawn.
        texture.onSurfaceTextureAvailable(surface, 64, 32);
        for (int i = 0; i < 1000 && PlayerShadows.DRAWS.get() < 2; i++) Thread.sleep(5);
        // The destroy callback returns true. The draw count taken just after must stay the same
        // over the next 100 ms, which shows that drawing stopped.
        assertTrue(texture.onSurfaceTextureDestroyed(surface));
        int drawn = PlayerShadows.DRAWS.get();
        assertTrue(drawn >= 2);
        Thread.sleep(100);
        assertEquals(drawn, PlayerShadows.DRAWS.get());

        // 90 and 270 swap width and height; other angles keep them as given.
        view.changeView(1080, 1920, 90);
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        assertEquals(1920, view.getMeasuredHeight());
        view.changeView(1080, 1920, 0);
        view.measure(MeasureSpec.makeMeasureSpec(1080, MeasureSpec.EXACTLY), MeasureSpec.UNSPECIFIED);
        assertEquals(607, view.getMeasuredHeight());

        List<MotionEvent> taps = new ArrayList<>();
        view.setGLPlayViewOnSingleTapUpListener(taps::add);
        view.onTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
        MotionEvent up = MotionEvent.obtain(0, 50, MotionEvent.ACTION_UP, 5, 5, 0);
        view.onTouchEvent(up);
        // A DOWN then an UP at the same spot 50 ms apart is a single tap. The listener receives
        // that UP event object itself.
        assertEquals(List.of(up), taps);
    }

    @Test
    public void zoomStaysBetweenOneAndTheMaxAndPinchesOnlyWhenAllowed() {
        GLPlayView view = new GLPlayView(context);
        view.setMaxScale(2.5f);
        // setScale multiplies the current level. 2 × 1.5 = 3 is capped at the 2.5 maximum, and
        // then 2.5 × 0.1 = 0.25 is raised to 1.0.
        view.setScale(2);
        view.setScale(1.5f);
        assertEquals("scale 2.5", lastCall());
        view.setScale(0.1f);
        assertEquals("scale 1.0", lastCall());
        // The absolute setter passes 0.5 straight through, below the floor that setScale applies.
        // reset returns the level to 1.0.
        view.setAbsoluteScaleLevel(0.5f);
        assertEquals("scale 0.5", lastCall());
        view.reset();
        assertEquals("scale 1.0", lastCall());

        MotionEvent down = MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0);
        view.onTouchEvent(down);
        // Until setScaleAble(true), touches don't reach the scale gesture detector.
        assertNull(shadowOf(view.mGestureDetector).getOnTouchEventMotionEvent());
        view.setScaleAble(true);
        view.onTouchEvent(down);
        assertSame(down, shadowOf(view.mGestureDetector).getOnTouchEventMotionEvent());
        // A pinch that doubles the span since the last event doubles the level.
        shadowOf(view.mGestureDetector).setScaleFactor(2f);
        // The level is 1.0 after reset, so the factor of 2 lands at 2.0.
        shadowOf(view.mGestureDetector).getListener().onScale(view.mGestureDetector);
        assertEquals("scale 2.0", lastCall());
    }

    @Test
    public void overlaysReachThePlayerAndADirectionPromptReachesTheListener() throws Exception {
        PlayDataManager data = PlayDataManager.getInstance();
        TsCrossOptions cross = new TsCrossOptions();
        cross.setLayerName("ts");
        cross.setID(7);
        cross.setDistance(12.5);
        cross.setCrossRadius(20);
        cross.setGap(4);
        cross.setLength(9);
        cross.setCrossColor(Color.RED);
        cross.setCrossThickness(2);
        // addCross records the layer, id, distance, radius, gap, length, colour and thickness in
        // that order. Changing the gap on the same options object and calling updateTsCrossStyle
        // sends the new gap of 6.
        data.addCross(cross);
        cross.setGap(6);
        data.updateTsCrossStyle(cross);

        CrossCircleOptions circle = new CrossCircleOptions();
        circle.setLayerName("stake");
        circle.setID(8);
        circle.setPointSize(5);
        circle.setBorderSize(30);
        circle.setStationFace(1);
        circle.setStationPosition(new PointP(1, 2, 3));
        circle.setStakePosition(new PointP(4, 5, 6));
        // Each update reads the options as they are at call time. The style update carries the
        // border of 40. updateCrossCirclePosition sends the station face, the station and the new
        // stake (7, 8, 9), while updateCrossCirclePosition2 sends the stake position alone.
        data.addCrossCircle(circle);
        circle.setBorderSize(40);
        data.updateCrossCircleStyle(circle);
        circle.setStakePosition(new PointP(7, 8, 9));
        data.updateCrossCirclePosition(circle);
        data.updateCrossCirclePosition2(circle);
        assertEquals(List.of("addTsCross ts 7 12.5 20 4 9 " + Color.RED + " 2",
                "updateTsCrossStyle ts 7 12.5 20 6 9 " + Color.RED + " 2",
                "addCrossCircle stake 8 5 0 0 30 0 0 0 0 0 0 1 1.0 2.0 3.0 4.0 5.0 6.0",
                "updateCrossCircleStyle stake 8 5 0 0 40 0 0 0 0 0 0",
                "updateCrossCirclePosition stake 8 1 1.0 2.0 3.0 7.0 8.0 9.0",
                "updateCrossCirclePosition2 stake 8 7.0 8.0 9.0"), CALLS);

        // The native side calls back the object that registered the prompt when it was made.
        assertSame(data, PlayerShadows.promptTarget);
        List<boolean[]> prompts = new ArrayList<>();
        data.addDirectionPromptListener((left, right, top, bottom) -> prompts.add(new boolean[]{left, right, top, bottom}));
        // The prompt callback is private, so reflection is used to invoke it.
        Method prompt = PlayDataManager.class.getDeclaredMethod("onCrossCircleDirectionPrompt",
                boolean.class, boolean.class, boolean.class, boolean.class);
        prompt.setAccessible(true);
        prompt.invoke(data, true, false, false, true);
        // After removeDirectionPromptListener the second prompt reaches nobody, so one prompt
        // stays recorded.
        data.removeDirectionPromptListener();
        prompt.invoke(data, false, true, false, false);
        assertEquals(1, prompts.size());
        assertArrayEquals(new boolean[]{true, false, false, true}, prompts.get(0));
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // real pixels
    public void drawPointMarksACopyOfThePhotoAndMirrorsThePointAtCentreAngle180() throws Exception {
        File photo = new File(context.getCacheDir(), "photo.png");
        File marked = new File(context.getCacheDir(), "marked.jpg");
        Bitmap white = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }

        // With a centre angle of 0 the red point lands at (10, 8) in the copy written to
        // marked.jpg.
        DrawPointCalUtil.drawPoint(photo.getPath(), marked.getPath(), Color.RED, 10, 8, "P1", "", 0, 0, 1.0, 3, 6);
        Bitmap plain = DrawPointCalUtil.openImage(marked.getPath());
        assertEquals(40, plain.getWidth());
        // (30, 22) is (40 - 10, 30 - 8), the point mirrored through the image centre. It stays
        // unmarked here.
        assertTrue(isRed(plain.getPixel(10, 8)));
        assertFalse(isRed(plain.getPixel(30, 22)));

        // Changing only the centre-angle argument to 180 moves the mark to the mirrored spot and
        // leaves (10, 8) unmarked.
        DrawPointCalUtil.drawPoint(photo.getPath(), marked.getPath(), Color.RED, 10, 8, "P1", "", 0, 180, 1.0, 3, 6);
        Bitmap mirrored = DrawPointCalUtil.openImage(marked.getPath());
        assertTrue(isRed(mirrored.getPixel(30, 22)));
        assertFalse(isRed(mirrored.getPixel(10, 8)));

        File none = new File(context.getCacheDir(), "none.jpg");
        // A missing source produces no output file, and no exception escapes the call.
        DrawPointCalUtil.drawPoint(new File(context.getCacheDir(), "missing.png").getPath(), none.getPath(),
                Color.RED, 10, 8, "P1", "", 0, 0, 1.0, 3, 6);
        assertFalse(none.exists());
    }

    // The loose thresholds allow for JPEG compression shifting the colour of the marked pixels.
    private static boolean isRed(int pixel) {
        return Color.red(pixel) > 180 && Color.green(pixel) < 120 && Color.blue(pixel) < 120;
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void drawPointShortOverloadKeepsRotationAndCentreAngleApart() throws Exception {
        File photo = new File(context.getCacheDir(), "photo.png");
        File marked = new File(context.getCacheDir(), "marked.jpg");
        Bitmap white = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888);
        white.eraseColor(Color.WHITE);
        try (FileOutputStream out = new FileOutputStream(photo)) {
            white.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        // centre angle 180, rotation 0: the point is mirrored to (30, 22)
        DrawPointCalUtil.drawPoint(photo.getPath(), marked.getPath(), Color.RED, 10, 8, "", 180, 0);
        Bitmap mirrored = DrawPointCalUtil.openImage(marked.getPath());
        assertTrue(isRed(mirrored.getPixel(30, 22)));
        assertFalse(isRed(mirrored.getPixel(10, 8)));
    }
}
