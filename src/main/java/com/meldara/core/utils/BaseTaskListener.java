package com.meldara.core.utils;

/**
 *
 * the interface of task listener
 */
public interface BaseTaskListener {

    /**
     *
     * the main job would be implemented here
     *
     * @throws Exception
     */
    Object execute(Object... args) throws Exception;

    /**
     * when task execute OK, overrided in the UI thread
     *
     */
    void onSuccess(Object value, Object... args) throws Exception;

    /**
     * when got exception when task running overrided in the UI thread
     *
     */
    void onError(Exception e, Object... args);
}
