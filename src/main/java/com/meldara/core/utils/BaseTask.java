package com.meldara.core.utils;

/**
 *
 * base task
 *
 */
public class BaseTask {

    /**
     *
     * base task listener
     */
    public BaseTaskListener listener;

    /**
     *
     * arguments for this task
     */
    public Object[] arguments;

}
