/*
 * A GLSurfaceView that shows the native player's video: it sizes itself to the video aspect ratio,
 * installs a PlayerRender on an OpenGL ES 2 context, and turns touch input into taps and pinch
 * zoom. Playback, snapshots and rotation go to the shared PlayerViewManager singleton, so every
 * view instance drives the same native player. The zoom level is kept here in mScale and pushed to
 * the renderer on each change. changeView stores the frame size, and requestLayout makes onMeasure
 * recompute the height from it.
 */
package com.meldara.ffmpeg;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.util.Log;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.SurfaceHolder;

public class GLPlayView extends GLSurfaceView {
    private final String TAG = "GLPlayView";
    /**
     * Frame width and height, read by onMeasure only as a ratio; 1920x1080 gives 16:9 until
     * changeView replaces them.
     */
    protected int mWidth = 1920;
    protected int mHeight = 1080;
    private final PlayerRender mRender;
    /**
     * Gates the pinch detector in onTouchEvent; single taps are detected whether or not this is
     * set. Starts false, so zoom by gesture is off until setScaleAble(true).
     */
    boolean isScaleAble = false;
    /**
     * 当前的缩放级别
     */
    private float mScale = 1f;

    /**
     * 最大的缩放级别
     */
    private float mMaxScale = -2.f;

    /**
     * 拍照的镜头缩放级别
     */
    private float mPhotoScale = 1f;
    /**
     * 手势识别器
     */
    ScaleGestureDetector mGestureDetector;

    GestureDetector mDetector;



    public GLPlayView(Context context) {
        super(context);
        // mRender must be assigned before init(), because setRenderer takes it and starts the GL
        // thread.
        mRender = new PlayerRender();
        init();
    }

    public GLPlayView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mRender = new PlayerRender();
        init();
    }

    /**
     * setEGLContextClientVersion must come before setRenderer, which starts rendering. Both
     * detectors are built from the listener fields, which are already set because field
     * initializers run before any constructor body.
     */
    public void init() {
        setEGLContextClientVersion(2);
        setRenderer(mRender);
        mGestureDetector = new ScaleGestureDetector(getContext(), mScaleListener);
        mDetector = new GestureDetector(getContext(), mGestureListener);

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        super.surfaceCreated(holder);
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int w, int h) {
        super.surfaceChanged(holder, format, w, h);
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        super.surfaceDestroyed(holder);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Height is forced to width divided by the stored aspect ratio, and the incoming height
        // spec is ignored. Example: a width of 1080 px with 1920x1080 gives 1080 / 1.777... =
        // 607.5, which is truncated to an exact height of 607.
        int heightSpec = MeasureSpec.makeMeasureSpec((int) (MeasureSpec.getSize(widthMeasureSpec) / ((double) mWidth / mHeight)), MeasureSpec.EXACTLY);
        super.onMeasure(widthMeasureSpec, heightSpec);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * 切换界面
     *
     * @param height
     * @param width
     * @param rotation 画面旋转角度  90270需要交换宽高
     */
    public void changeView(int height, int width, int rotation) {

        // For 90 and 270 the arguments are stored swapped, so onMeasure uses the turned ratio.
        // Every other value, including 0 and 180, stores them as named.
        if (rotation == 90 || rotation == 270) {
            this.mWidth = height;
            this.mHeight = width;
        } else {
            this.mWidth = width;
            this.mHeight = height;
        }
        requestLayout();
    }

    /**
     * 开始播放
     *
     * @param url 播放器地址
     * @param mediaCodec 解码器名称
     * @return
     */
    public boolean startPlay(String url, String mediaCodec) {
        // The result comes straight from the native player; it is only logged here, not acted on.
        boolean isSuc = PlayerViewManager.getInstance().startPlay(url, mediaCodec);
        Log.e("GLPlayView","startPlay isSuc-->"+isSuc);
        return isSuc;
    }

    /**
     * 开始播放
     *
     * @param url 播放器地址
     * @return
     */
    public boolean startPlay(String url) {
        // Defaults to FFmpeg's MediaCodec-backed H.264 decoder name.
        return startPlay(url, "h264_mediacodec");
    }


    /**
     * 停止播放
     */
    public void stopPlay() {
        PlayerViewManager.getInstance().stopPlay();
    }


    /**
     * 拍照
     *
     * @param picPath 照片存储路径
     * @return
     */
    public int takePhoto(String picPath) {
        return PlayerViewManager.getInstance().takePhoto(picPath);
    }

    /**
     * 重置播放器
     */
    public void reset() {
        // Only the zoom goes back to 1; the max scale, the gesture flag and the playback state are
        // left as they are.
        mScale = 1f;
        mRender.setScale(1);
    }

    /**
     * @param isScale true 可以通过手势缩放 false 不可通过手势缩放
     */
    public void setScaleAble(boolean isScale) {
        isScaleAble = isScale;
    }

    public void setAbsoluteScaleLevel(float scale) {
        // Sets the level exactly as given, bypassing the lower bound of 1 and the mMaxScale cap
        // that setScale applies.
        mScale = scale;
        Log.v("wbj", "setScale:" + mScale);
        mRender.setScale(mScale);
    }

    public void setScale(float scale) {
        // The factor is multiplicative, matching ScaleGestureDetector's per-event factor: level 2
        // with factor 1.25 gives 2.5. Results below 1 snap back to 1, so the view never zooms out
        // past the full frame. The upper cap applies only while mMaxScale is positive, and its
        // initial -2 means no cap. Example: with mMaxScale 3, level 2.5 times 1.4 gives 3.5, which
        // is cut to 3.
        mScale *= scale;
        if (!(mScale < 1.f)) {
            if (mMaxScale > 0.f && mScale > mMaxScale) {
                mScale = mMaxScale;
            }
        } else {
            mScale = 1.f;
        }
        Log.v("wbj", "setScale:" + scale + " final:" + mScale);
        mRender.setScale(mScale);
    }

    /**
     * 设置播放器最大的缩放级别
     *
     * @param maxScale 最大的缩放级别
     */
    public void setMaxScale(float maxScale) {
        // A value at or below 0 turns the cap off. A new, lower cap doesn't shrink the current
        // level until the next setScale call.
        mMaxScale = maxScale;
    }


    public PlayDataManager getPlayDataManager() {
        return PlayDataManager.getInstance();
    }

    public PlayerViewManager getPlayerViewManager() {
        return PlayerViewManager.getInstance();
    }

    /**
     * 设置自定义颜色
     * @param color
     */
    public void setColor(int color) {
        mRender.setColor(color);
    }

    public interface ViewLifecycleCallback {
        void onCreated();
    }

    public void setViewLifecycleCallback(ViewLifecycleCallback viewLifecycleCallback) {
        mRender.setViewLifecycleCallback(viewLifecycleCallback);
    }


    /**
     * onScaleBegin returns true so the detector keeps reporting this gesture. Each onScale step
     * feeds its incremental factor into setScale.
     */
    private final ScaleGestureDetector.OnScaleGestureListener mScaleListener = new ScaleGestureDetector.OnScaleGestureListener() {
        @Override
        public boolean onScale(ScaleGestureDetector detector) {
            setScale(detector.getScaleFactor());
            return true;
        }

        @Override
        public boolean onScaleBegin(ScaleGestureDetector detector) {
            return true;
        }

        @Override
        public void onScaleEnd(ScaleGestureDetector detector) {

        }
    };
    /**
     * Only single taps are used: they go to the optional external listener and are reported
     * handled. Scroll, fling and long press are ignored.
     */
    private final GestureDetector.OnGestureListener mGestureListener = new GestureDetector.OnGestureListener() {
        @Override
        public boolean onDown(MotionEvent e) {
            return false;
        }

        @Override
        public void onShowPress(MotionEvent e) {
        }

        @Override
        public boolean onSingleTapUp(MotionEvent e) {
            // With no listener set, the tap is still consumed, just not forwarded.
            if (null != mGLPlayViewOnSingleTapUpListener) {
                mGLPlayViewOnSingleTapUpListener.onSingleTapUp(e);
            }
            return true;
        }


        @Override
        public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
            return false;
        }

        @Override
        public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

        }
    };

    public void setGLPlayViewOnSingleTapUpListener(GLPlayViewOnSingleTapUpListener listener) {
        mGLPlayViewOnSingleTapUpListener = listener;
    }

    public void removeGLPlayViewOnSingleTapUpListener() {
        mGLPlayViewOnSingleTapUpListener = null;
    }

    /**
     * Only one listener at a time; setting a new one replaces the old, and removal sets this back
     * to null.
     */
    private GLPlayViewOnSingleTapUpListener mGLPlayViewOnSingleTapUpListener = null;

    public interface GLPlayViewOnSingleTapUpListener {
        void onSingleTapUp(MotionEvent e);
    }


    @Override
    public boolean performClick() {
        // Calls the base so click listeners and accessibility still see the click, but always
        // reports it handled.
        super.performClick();
        return true;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // The tap detector sees every event, while the pinch detector only sees them when scaling
        // is enabled. Returning true keeps the whole gesture stream coming to this view, so parent
        // views never receive these touches.
        mDetector.onTouchEvent(event);
        if (isScaleAble) {
            mGestureDetector.onTouchEvent(event);
        }
        // getAction is compared whole, so a secondary finger lifting carries a different value;
        // only the final ACTION_UP counts as a click.
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }
        return true;
    }

    public void setRotationAngle(int degrees) {
        // Only forwarded to the shared manager; the layout isn't touched here, so for 90 or 270
        // callers use changeView to swap the aspect.
        PlayerViewManager.getInstance().setRotationAngle(degrees);
    }
}
