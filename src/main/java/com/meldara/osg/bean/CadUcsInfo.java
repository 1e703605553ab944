/*
 * Immutable pair of a coordinate system name and its long id, set in the constructor.
 */
package com.meldara.osg.bean;

public class CadUcsInfo {
    private String mName;
    private long mId;

    public CadUcsInfo(String name, long id) {
        mName = name;
        mId = id;
    }

    public long getId() {
        return mId;
    }

    public String getName() {
        return mName;
    }
}
