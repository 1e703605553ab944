/*
 * The Java face of the native player: each public method forwards to a private native method of
 * the same name with a leading underscore, covering playback, snapshots, rendering, zoom, rotation
 * and render pause. getInstance lazily builds one shared object used by both play views and the
 * renderer. The native library is loaded when the class is initialized.
 */
package com.meldara.ffmpeg;

public class PlayerViewManager {
    private final String TAG = "FfmpegPlayer";
    private static PlayerViewManager sInstance;
    static {
        System.loadLibrary("ffmpeg");
    }
    public PlayerViewManager() {
    }

    /**
     * Checks once without the lock and again inside it, so only the first callers pay for
     * synchronization.
     */
    public static PlayerViewManager getInstance() {
        if (sInstance == null) {
            synchronized (PlayerViewManager.class) {
                if (sInstance == null) {
                    sInstance = new PlayerViewManager();
                }
            }
        }
        return sInstance;
    }
    private int mRotationAngle;

    public int getRotationAngle() {
        return mRotationAngle;
    }

    public void setRotationAngle(int degrees) {
        // The Java copy is kept for getRotationAngle; the native side receives the degrees only
        // through _configParams.
        mRotationAngle = degrees;
        _configParams(degrees);
    }


    public boolean startPlay(String url, String mediaCodec) {
        return _startPlay(url, mediaCodec);
    }

    public void stopPlay() {
        _stopPlay();
    }

    public int takePhoto(String picPath) {
        return _takePhoto(picPath);
    }

    private native boolean _startPlay(String url, String mediaCodec);

    private native void _stopPlay();

    private native int _takePhoto(String picPath);


    public void init(int backgroundColor, int width, int height){
        _init(backgroundColor, width , height);
    }
    private native void _init(int backgroundColor, int width, int height);

    private native void _initRender();
    public void initRender(){
        _initRender();
    }

    private native void _draw();
    public void draw(){
        _draw();
    }

    private native void _removeIFrame();
    private native void _setIFrame(IFrameListen iFrameListen);
    public void setOnIFrame(IFrameListen listen) {
        // A null listener clears the native callback rather than passing null down.
        if (null != listen) {
            _setIFrame(listen);
        } else {
            _removeIFrame();
        }
    }

    /**
     *
     * @param scale 1 为基准缩放级别
     */
    public void setRenderScale(float scale){
        _setRenderScale(scale);
    }
    private native void _setRenderScale(float scale);

    /**
     * @param degrees 角度
     */
    private native void _configParams(int degrees);

    /**
     * 正在播放？
     * @return
     */
    public boolean isPlaying(){
        return _isPlaying();
    }

    private native boolean _isPlaying();

    //渲染线程恢复
    private native void _resumeRender();
    //渲染线程暂停
    private native void _pauseRender();

    /**
     * 渲染线程恢复
     */
    public void resumeRender(){
        this._resumeRender();
    }

    /**
     * 渲染线程暂停
     */
    public void pauseRender(){
        this._pauseRender();
    }
}
