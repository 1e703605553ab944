/*
 * Callback pair signalling when a selection begins and when it ends.
 */
package com.meldara.osg;

public interface IStateSelectListener {

    /**
     * 选择开始时回调
     *
     */
     void onStart();

    /**
     * 选择结束时回调
     */
    void onEnd();

}
