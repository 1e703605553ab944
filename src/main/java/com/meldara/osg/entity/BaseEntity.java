/*
 * Base for scene entities that hold their options and the object manager they send changes to.
 * setObjectManager must be called before any subclass method that calls through getObjectManager.
 */
package com.meldara.osg.entity;

import androidx.annotation.Nullable;

import com.meldara.osg.IZHD3DObjectManager;

import java.util.Objects;

/**
 * BaseEntity
 */
public abstract class BaseEntity<T extends BaseOptions> {

    protected T mOptions;
    private IZHD3DObjectManager mObjectManager;

    public void setObjectManager(IZHD3DObjectManager objectManager) {
        this.mObjectManager = objectManager;
    }

    public IZHD3DObjectManager getObjectManager() {
        return mObjectManager;
    }

    public abstract Integer getID();

    public abstract void remove();

    public abstract String layer();

    /**
     * Equality and hash depend only on getID, so entities of different subclasses that share an ID
     * count as equal.
     */
    @Override
    public boolean equals(@Nullable Object obj) {
        if(!(obj instanceof BaseEntity))
            return false;
        return Objects.equals(((BaseEntity<?>)obj).getID(), getID());
    }

    public T getOptions() {
        return mOptions;
    }

    @Override
    public int hashCode() {
        return Objects.hashCode(getID());
    }
}
