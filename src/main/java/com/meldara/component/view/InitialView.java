/*
 * Plays a frame animation from resource ids. setImageIds gives the frames, and a background thread
 * advances currentIndex every 400 ms and calls postInvalidate; onDraw then sets the image for that
 * index. The thread runs only while the view is attached and has more than one frame, and the
 * stopped flag ends its loop.
 */
package com.meldara.component.view;

import android.content.Context;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.widget.ImageView;

public class InitialView extends ImageView implements Runnable {
    protected InitialView() {
        super(null);
    }

    public InitialView(Context context) {
        super(context);
    }

    public InitialView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Starts the frame thread once the frames are set and the view is in a window; leaving the window
     * stops it.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Starts only for more than one frame; setImageIds covers frames that arrive after the
        // view is attached.
        if (imageCount > 1) {
            stopped = false;
            frameThread = new Thread(this);
            frameThread.start();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        // The run loop checks this flag, so it ends after its current sleep.
        stopped = true;
        super.onDetachedFromWindow();
    }

    public int imageCount;

    public int[] imageIds;

    public boolean stopped; 					// 线程停止标示符

    public int currentIndex;				    // 当前帧

    private Thread frameThread;

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        int[] ids = this.imageIds;
        if (ids != null && ids.length > 0) {
            // The modulo covers an index past the end of a shorter array: index 3 with 2 ids shows
            // ids[1].
            this.setImageResource(ids[currentIndex % ids.length]);
        }
    }

    public void run() {
        while (!stopped) {

            if (imageCount > 1) {
                this.currentIndex++;
                // With 3 frames the index runs 1, 2, 0, 1 and so on.
                this.currentIndex %= imageCount;
                // postInvalidate is used because this runs off the UI thread.
                this.postInvalidate();
                try {
                    Thread.sleep(400);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        }

    }

    /**
     * 将要播放的动画按顺序，依次加入到集合中
     *
     * @param imageIds 资源集合
     */
    public void setImageIds(int[] imageIds) {
        this.imageIds = imageIds;
        if (this.imageIds != null && this.imageIds.length > 0) {
            // A null or empty array leaves imageCount at its old value.
            imageCount = imageIds.length;
        }
        // Needs a window token (attached) and no live thread, so repeated calls do not start a
        // second thread.
        if (imageCount > 1 && getWindowToken() != null && (frameThread == null || !frameThread.isAlive())) {
            stopped = false;
            frameThread = new Thread(this);
            frameThread.start();
        }
    }
}
