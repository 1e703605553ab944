/*
 * Adds area and closed-curve queries, both answered by native code for the drawing id and entity
 * id this curve holds.
 */
package com.meldara.osg.entity.cad;

//曲线
public class CadCurve extends CadEntity {
    public CadCurve(int cadId, long id) {
        super(cadId, id);
    }

    private native double _area(int cadId, long id);
    private native boolean _isClosed(int cadId, long id);



    //获取该曲线面积
    public double getArea() {
        return _area(mCadId, mId);
    }

    //是否为闭合曲线
    public boolean isClosed() {
        return _isClosed(mCadId, mId);
    }

}
