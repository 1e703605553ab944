/*
 * Shared option fields: an ID, a layer name that defaults to "root", and a selectable flag that
 * defaults to true.
 */
package com.meldara.osg.entity;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * BaseOptions
 */
public class BaseOptions implements Cloneable {

    private static final String DEFAULT_LAYER = "root";

    protected int mID;


    protected String mLayerName = DEFAULT_LAYER;

    protected boolean mIsCanSelect = true;

    /**
     * Takes the next value of a static counter shared by all threads, so successive
     * default-constructed options get IDs 0, 1, 2 and so on.
     */
    public BaseOptions() {
        this.mID = IDGennertor.next();
    }

    public BaseOptions(int id) {
        this.mID = id;
    }

    public int getID() {
        return mID;
    }

    public static class IDGennertor {
        private static AtomicInteger seed = new AtomicInteger(0);

        public static int next() {
            return seed.getAndIncrement();
        }
    }

    public boolean isCanSelect() {
        return mIsCanSelect;
    }
}
