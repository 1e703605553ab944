/*
 * A ZHD3DView variant that builds an OSGHUDRender keyed by this view's hashCode in place of the
 * plain OSGRender. It also adds an explicit release that resets the render and then releases the
 * scene manager.
 */
package com.meldara.osg;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;

public class ZHDHUD3DView extends ZHD3DView  {
    private static final String TAG = "ZHDHUD3DView";


    public ZHDHUD3DView(Context context) {
        super(context);
    }

    public ZHDHUD3DView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }


    @Override
    public void init() {
        this.setSurfaceTextureListener(this);
        // This override runs from the superclass constructor, so it relies only on static members
        // of this class.
        mRender = new OSGHUDRender(hashCode());
        mRender.setTextureCallback(new BaseRender.TextureCallback() {
            @Override
            public void onCreated(int viewID) {
                Log.e(TAG, "onCreated");
            }

            @Override
            public void onFrame() {

            }
        });
        getSceneManager().attachView(this);
    }

    public void release(){
        mRender.reset(0);
        getSceneManager().release();
    }

}
