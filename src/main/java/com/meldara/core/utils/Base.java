package com.meldara.core.utils;

/**
 *
 * base constants
 *
 */
public class Base {

    /**
     * the intent extra name of sender
     *
     */
    public static final String EXTRA_SENDER = "async_sender";

    /**
     * the intent extra name of task
     *
     */
    public static final String EXTRA_TASK = "async_task";

    /**
     * the intent extra name of action
     *
     */
    public static final String EXTRA_ACTION = "async_action";

}
