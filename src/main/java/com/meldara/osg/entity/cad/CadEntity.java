/*
 * A handle for one entity in a loaded CAD drawing, identified by a drawing id and an entity id
 * that are passed to every native query. Its methods turn PointD values into x, y, z arrays and
 * back; native results that are null or too short become null, or are skipped in list outputs.
 * Subclasses override getType, isStake, explode and getPosition, and the base versions return
 * defaults. Some queries have a user-coordinate version: the input side picks it when the point
 * has a user coordinate, and the output side tries the plain query first and uses the
 * user-coordinate one only if that fails.
 */
package com.meldara.osg.entity.cad;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.osg.bean.CadLayerTable;
import com.meldara.osg.bean.PointD;

import java.util.ArrayList;
import java.util.List;

public class CadEntity{
    protected int mCadId;
    protected long mId;
    /**
     * Not filled by any native query. It stays null until setLayerTable() is called.
     */
    protected CadLayerTable mLayerTable;

    public CadEntity(int cadId, long id) {
        mCadId = cadId;
        mId = id;
    }

    private native double _distAtPoint(int cadId, long id, double[] xyz);
    private native double _distAtPointUserXYZ(int cadId, long id, double[] xyz);
    /**
     * Fills results with arrays of four values: x, y, z, then a distance. Its int return is
     * ignored by getNodePointsDis.
     */
    private native int _nodePointsDis(int cadId, long id, List<double[]> results);
    private native int _nodePointsNum(int cadId, long id);
    private native double[] _pointAtDist(int cadId, long id, double distance, double length, boolean fromEnd);
    private native double[] _pointAtDistUserXYZ(int cadId, long id, double distance, double length, boolean fromEnd);

    //对实体进行打散
    public native int _explodeEntity(int cadId, long id);

    //该实体是否为块
    private native boolean _cadEntityIsBlock(int cadId, long id);

    //获取曲线长度
    private native double _cadLength(int cadId, long id);

    //获取二维长度
    private native double _cadLength2D(int cadId, long id);

    //获取实体坐标点
    private native double[] _cadPosition(int cadId, long id);


    //获取实体在用户坐标系下点
    private native double[] _cadPositionUserXYZ(int cadId, long id);

    private native double[] _closestPointTo(int cadId, long id, double[] xyz);
    private native double[] _closestPointToUserXYZ(int cadId, long id, double[] xyz);

    private native int _pointsAtDist(int cadId, long id, double distance, List<double[]> results);

    private native int _vectorizerPoints(int cadId, long id, List<double[]> results);
    private native double[] _verticalPoint(int cadId, long id, double[] xyz);


    public static final int EXPLODE_FAIL = 0;
    public static final int EXPLODE_SUCCESS = 1;
    public static final int EXPLODE_SUCCESS_RE = 2;

    /**
     * The base version always reports failure. Only subclasses that override it can explode an
     * entity.
     */
    public boolean explode() {
        return false;
    }

    public int getCadId() {
        return mCadId;
    }

    /**
     * 计算指定点到曲线上距离最短的点的坐标。
     * @param point1
     * 指定点
     * @return
     * 曲线上距离最短的点，获取失败时为 null
     */
    public PointD getClosestPointTo(@NonNull final PointD point1) {
        PointD name = null;
        // A point that has a user coordinate is sent to the user-coordinate query, and its plain
        // x, y, z are not used.
        if (point1.getUserCoord() != null) {
            double[] vector = new double[]{
                    point1.getUserCoord().getX(),
                    point1.getUserCoord().getY(),
                    point1.getUserCoord().getZ()};
             vector = _closestPointToUserXYZ(mCadId, mId, vector);
             if (vector != null && vector.length >= 3) {
                 PointD pointD = new PointD(vector[0], vector[1], vector[2]);
                 // The user-coordinate result is returned wrapped in the four-argument PointD
                 // constructor with zero x, y, z, not as a plain point like the other branch.
                 name = new PointD(0,0,0, pointD);
             }
        } else {
            double[] vector = new double[]{
                    point1.getX(),
                    point1.getY(),
                    point1.getZ()};
            vector = _closestPointTo(mCadId, mId, vector);
            if (vector != null && vector.length >= 3) {
                name = new PointD(vector[0], vector[1], vector[2]);
            }
        }
        return name;
    }


    /**
     * 获取指定点到起点的距离。
     */
    public double getDistAtPoint(@NonNull final PointD point1) {
        // The native result is always returned. The 0.0 default is overwritten in both branches,
        // so it does not mark a failure.
        double distance = 0.0;
        if (point1.getUserCoord() != null) {
            double[] vector = new double[]{
                    point1.getUserCoord().getX(),
                    point1.getUserCoord().getY(),
                    point1.getUserCoord().getZ()};
            distance = _distAtPointUserXYZ(mCadId, mId, vector);
        } else {
            double[] vector = new double[]{
                    point1.getX(),
                    point1.getY(),
                    point1.getZ()};
            distance = _distAtPoint(mCadId, mId, vector);
        }
        return distance;
    }

    //获取cad实体id
    public long getId() {
        return mId;
    }

    public CadLayerTable getLayerTable() {
        return mLayerTable;
    }

    /**
     * 获取曲线长度。
     */
    public double getLength() {
        return _cadLength(mCadId, mId);
    }

    /**
     * 获取二维长度。
     */
    public double getLength2D() {
        return _cadLength2D(mCadId, mId);
    }

    /**
     * 获取节点及其距离
     * @param pointsOut
     * 输出的节点
     * @param distOut
     * 输出的距离
     * @return
     * 输出列表中的点数
     */
    public int getNodePointsDis(List<PointD> pointsOut, List<Double> distOut) {
        // The native count is ignored. Only the arrays added to results are used.
        List<double[]> results = new ArrayList<>();
        _nodePointsDis(mCadId, mId, results);
        if (results.isEmpty()) {
            // An empty result returns 0 even if pointsOut already held items.
            return 0;
        } else {
            for (double[] vector : results) {
                // Each entry needs at least four values (x, y, z, distance). Shorter or null
                // entries are skipped, so the two output lists stay the same length.
                if (vector != null && vector.length > 3) {
                    PointD pointD = new PointD(vector[0], vector[1], vector[2]);
                    pointsOut.add(pointD);
                    distOut.add(vector[3]);
                }
            }
            // Counts all of pointsOut, including items that were in it before the call. For
            // example, 2 old points plus 3 new ones returns 5.
            return pointsOut.size();
        }
    }

    public int getNodePointsNum() {
        return _nodePointsNum(mCadId, mId);
    }


    /**
     * 获取指定距离处的偏移点坐标。
     * @param length
     * 距离起点的长度
     * @param offset
     * 偏移长度
     * @param fromEnd
     * 是否从尾点位置计算
     * @return 获取偏移点坐标。
     */

    public PointD getPointAtDist(double length, double offset, boolean fromEnd) {
        // The arguments go to the native parameters named distance and length in that order, and
        // fromEnd is passed unchanged. The plain query is tried first.
        double[] vector = _pointAtDist(mCadId, mId, length, offset, fromEnd);
        if (vector != null && vector.length >= 3) {
            return new PointD(vector[0], vector[1], vector[2]);
        }
        vector = _pointAtDistUserXYZ(mCadId, mId, length, offset, fromEnd);
        if (vector != null && vector.length >= 3) {
            PointD pointD = new PointD(vector[0], vector[1], vector[2]);
            // The fallback result is returned in the same four-argument PointD wrapper used by
            // getClosestPointTo.
            return new PointD(0,0,0, pointD);
        }
        return null;
    }

    /**
     * 获取指定距离处的点。
     * @param length
     * 距离
     * @param pointsOut
     * 输出的点
     * @return
     * 输出列表中的点数
     */
    public int getPointsAtDist(double length, List<PointD> pointsOut) {
        List<double[]> results = new ArrayList<>();
        _pointsAtDist(mCadId, mId, length, results);
        for (double[] vector : results) {
            // Entries need at least three values. Unlike the other list queries, this one has no
            // early return of 0, so it always returns the total size of pointsOut.
            if (vector != null && vector.length > 2) {
                PointD pointD = new PointD(vector[0], vector[1], vector[2]);
                pointsOut.add(pointD);
            }
        }
        return pointsOut.size();
    }

    /**
     * 获取实体位置
     */
    @Nullable
    public PointD getPosition() {
        // Tries the plain position first. The user-coordinate query runs only if that returns null
        // or fewer than three values, and null is returned if both fail.
        double[] vector = _cadPosition(mCadId, mId);
        if (vector != null && vector.length >= 3) {
            return new PointD(vector[0], vector[1], vector[2]);
        }

        vector = _cadPositionUserXYZ(mCadId, mId);
        if (vector != null && vector.length >= 3) {
            PointD pointD = new PointD(vector[0], vector[1], vector[2]);
            return new PointD(0,0,0, pointD);
        }
        return null;
    }


    //获取实体类型
    public String getType() {
        // The empty string is the base type. Subclasses override it with their own type name.
        return "";
    }

    /**
     * 将实体矢量化为点。
     * @param pointOut
     * 矢量出来的点
     * @return 点的个数
     */
    public int getVectorizerPoints(List<PointD> pointOut) {
        List<double[]> results = new ArrayList<>();
        _vectorizerPoints(mCadId, mId, results);
        // Returns 0 on an empty result even if pointOut was not empty. Otherwise it returns the
        // full size of pointOut, including earlier items.
        if (results.isEmpty()) {
            return 0;
        } else {
            for (double[] vector : results) {
                if (vector != null && vector.length > 2) {
                    PointD pointD = new PointD(vector[0], vector[1], vector[2]);
                    pointOut.add(pointD);
                }
            }
            return pointOut.size();
        }
    }

    /**
     * 获取指定点对应的垂直点。
     */

    public PointD getVerticalPoint(@NonNull PointD point1){

        // Uses only the point's plain x, y, z, even when it has a user coordinate, unlike
        // getClosestPointTo and getDistAtPoint.
        double[] vector = new double[] {
        point1.getX(),
        point1.getY(),
        point1.getZ()};
        vector = _verticalPoint(mCadId, mId, vector);
        if (vector != null && vector.length >= 3) {
            return new PointD(vector[0], vector[1], vector[2]);
        }
        return null;
    }

    //此实体是否为块
    public boolean isBlock() {
        return _cadEntityIsBlock(mCadId, mId);
    }

    //是否为曲线
    public boolean isCurve() {
        // False in this base class, and no subclass here overrides it, CadCurve included.
        return false;
    }

    //是否可放样
    public boolean isStake() {
        // Base default. Each concrete kind shown here overrides it to return true.
        return false;
    }

    public void setLayerTable(CadLayerTable layerTable) {
        mLayerTable = layerTable;
    }
}
