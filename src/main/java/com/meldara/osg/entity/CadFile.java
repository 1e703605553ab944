/*
 * Wraps a CAD drawing held in native code, which every call reaches by passing the int id from the
 * options object to a native method or to the object manager. Two guards recur: calls that read or
 * change drawn state throw CadDrawException while the drawing flag is false, and adding entities,
 * adding a UCS or saving throw NetworkOnMainThreadException on the main looper's thread. Display
 * changes update mOptions at once, then queue manager work on ThreadPool; each queued task checks
 * isRemove first, so tasks that start after remove() do nothing. Entity ids come back as longs and
 * are wrapped into CadEntity objects through CadFunction.objectIdToEntity.
 */
package com.meldara.osg.entity;

import android.os.Looper;
import android.os.NetworkOnMainThreadException;

import androidx.annotation.Nullable;

import com.meldara.osg.CadFunction;
import com.meldara.osg.bean.CadLayerTable;
import com.meldara.osg.bean.CadUcsInfo;
import com.meldara.osg.bean.CadUcsParam;
import com.meldara.osg.bean.PointD;
import com.meldara.osg.entity.cad.CadEntity;
import com.meldara.osg.util.CadDrawException;
import com.meldara.osg.util.ThreadPool;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * cad图形类
 */
public class CadFile extends BaseEntity<CadFileOptions> {

    /**
     * 添加弧线
     */
    private native long _addArc(int ObjectId, long LayerId, int color, double radius, double sx, double sy, double sz, double s, double e);

    /**
     * 添加圆
     */
    private native long _addCircle(int ObjectId, long LayerId, int color, double radius, double sx, double sy, double sz);

    /**
     * 添加尺寸标注
     */
    private native long _addDimension(int ObjectId, long LayerId, int color, double lineWidth, int textColor, double textHeight, String title,
                                      double pStartX, double pStartY, double pStartZ,
                                      double pEndX, double pEndY, double pEndZ,
                                      double pLineX, double pLineY, double pLineZ
    );

    /**
     * 添加线
     */
    private native long _addLine(int ObjectId, long LayerId, int color, double[] doubles);

    /**
     * 添加点
     */
    private native long _addPoint(int ObjectId, long LayerId, int color, double sx, double sy, double sz);

    /**
     * 添加文字
     */
    private native long _addText(int ObjectId, long LayerId, int color, double textHeight, int textAlignment, String title, double sx, double sy, double sz);

    /**
     * 添加文字，以点集定位
     */
    private native long _addTextMid(int ObjectId, long LayerId, int color, double textHeight, int textAlignment, String title, double[] doubles);

    /**
     * 添加UCS
     */
    private native boolean _addUCS(int ObjectId, String name, double dx, double dy, double dz, double rx, double ry, double rz, double sx, double sy, double sz);

    /**
     * 获取cad所有实体类
     */
    private native long[] _cadAllEntity(int ObjectId);

    /**
     * 获取图层下的所有实体类
     */
    private native long[] _cadAllEntityInLayer(int ObjectId, long tableId);

    /**
     * 获取CAD所有图层
     */
    private native CadLayerTable[] _cadAllLayer(int ObjectId);

    /**
     * 创建图层
     */
    private native CadLayerTable _cadCreateLayer(int ObjectId, String layerName);

    /**
     * 获取cad图形的默认ucs
     */
    private native CadUcsInfo _cadDefaultUcsInfo(int ObjectId);

    /**
     * 获取扩展文件路径
     */
    private native String[] _cadExtFile(int ObjectId);

    /**
     * 搜索cad图形
     */
    private native void _cadFindGraphical(int ObjectId);

    /**
     * 获取CAD的转换参数
     */
    private native void _cadGetTranformOptions(int ObjectId, CadFileOptions.CADTranformOptions tranformOptions);

    /**
     * 获取cad的TCH状态
     */
    private native int _cadIsTCHState(int ObjectId);

    /**
     * 获取cad图形的ucs列表
     */
    private native CadUcsInfo[] _cadUcsInfo(int ObjectId);

    /**
     * 获取CAD文件的外部比例
     */
    private native double _cadUnitScale(int ObjectId);

    /**
     * cad分解
     */
    private native boolean _explodeAll(int ObjectId);

    /**
     * 移除对象
     */
    private native boolean _removeEntity(int ObjectId, long entityId);

    /**
     * 另存为文件
     */
    private native boolean _save(int ObjectId, String path, boolean isLockLayer);


    /**
     * 是否已移除
     */
    private final AtomicBoolean isRemove = new AtomicBoolean(false);
    /**
     * 是否绘制
     */
    private boolean mIsDraw;

    public CadFile(CadFileOptions cadFileOptions) {
        this(cadFileOptions, true);
    }

    public CadFile(CadFileOptions cadFileOptions, boolean isDrawObject) {
        this.mOptions = cadFileOptions;
        this.mIsDraw = isDrawObject;
    }

    /**
     * 获取转换后的数据类
     */
    private CadFileOptions.CADTranformOptions getTranformOptions() {
        // Reads the transform from native code rather than the cached copy: a fresh object with
        // enable false is handed to the void native call and then returned. Callers needing the
        // cache refreshed must store it themselves, as tranformOptions() does.
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        CadFileOptions.CADTranformOptions tranformOptions = new CadFileOptions.CADTranformOptions(false);
        _cadGetTranformOptions(this.mOptions.getID(), tranformOptions);
        return tranformOptions;
    }

    /**
     * 坐标类型转原生
     *
     * @param ps 坐标数组
     * @return 坐标数组
     */
    private double[] toDoubleArray(PointD[] ps) {
        // Flattens points into x,y,z triples in point order, so the result is three times as long.
        // For (1,2,3) and (4,5,6) it gives [1,2,3,4,5,6]; an empty array gives an empty double
        // array.
        double[] points = new double[ps.length * 3];
        int index = 0;
        for (int i = 0; i < ps.length; i++) {
            points[index++] = ps[i].getX();
            points[index++] = ps[i].getY();
            points[index++] = ps[i].getZ();
        }
        return points;
    }

    /**
     * 创建实体并添加
     *
     * @param cadLayerTable 所属图层
     * @param baseOptions   实体参数
     * @return 添加后的实体
     */
    @Nullable
    public CadEntity addToCadFile(CadLayerTable cadLayerTable, BaseOptions baseOptions) {
        // The native add calls must not run on the main thread, so this throws there and callers
        // have to use a background thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new NetworkOnMainThreadException();
        }
        // Stays -1 when baseOptions matches none of the option types below, which makes the method
        // return null. The type checks are separate ifs, not else-ifs, so if an object matched
        // more than one, the id from the last matching block would be kept.
        long entityid = -1;
        int id = this.mOptions.getID();
        if (baseOptions instanceof MarkerOptions) {
            MarkerOptions markerOptions = ((MarkerOptions) baseOptions);
            entityid = _addPoint(
                    id, cadLayerTable.getId(),
                    markerOptions.getTextColor(),
                    markerOptions.getPosition().getX(),
                    markerOptions.getPosition().getY(),
                    markerOptions.getPosition().getZ());
        }

        // The polyline's points are passed flat as triples; the line colour comes from getColor.
        if (baseOptions instanceof PolylineOptions) {
            PolylineOptions polylineOptions = ((PolylineOptions) baseOptions);
            entityid = _addLine(id,
                    cadLayerTable.getId(),
                    polylineOptions.getColor(),
                    toDoubleArray(polylineOptions.getPoints())
            );
        }

        // The polygon is drawn as an open line closed by repeating its first vertex. For vertices
        // A,B,C the line gets A,B,C,A, which is 12 doubles. An empty polygon adds nothing, so the
        // method returns null.
        if (baseOptions instanceof PolygonOptions) {
            PolygonOptions polygonOptions = ((PolygonOptions) baseOptions);
            PointD[] pds = polygonOptions.getPoints();
            if (pds.length > 0) {
                PointD[] points = new PointD[pds.length + 1];
                System.arraycopy(pds, 0, points, 0, pds.length);
                points[pds.length] = pds[0];
                entityid = _addLine(id,
                        cadLayerTable.getId(),
                        polygonOptions.getStrokeColor(),
                        toDoubleArray(points)
                );
                // The title is added only after the outline succeeds, and only when the title is
                // non-empty. It is placed from the original vertices without the repeated first
                // one, with alignment 0. Its result is ignored, so the returned entity is always
                // the outline.
                if (entityid >= 0) {
                    if (polygonOptions.getTitle() != null && polygonOptions.getTitle().length() > 0) {
                        _addTextMid(
                                id, cadLayerTable.getId(),
                                polygonOptions.getTextColor(),
                                polygonOptions.getTextHeight(),
                                0,
                                polygonOptions.getTitle(),
                                toDoubleArray(pds)
                        );
                    }
                }
            }
        }

        // Arc parameters are derived first; an invalid set returns null at once, before any native
        // call.
        if (baseOptions instanceof ArcOptions) {
            ArcOptions arcOptions = ((ArcOptions) baseOptions);
            ArcOptions.ArcAllParams params = arcOptions.calAllParams();

            // The start and end angles are passed through Math.toRadians, so they are held in
            // degrees here. For example, 90 becomes about 1.5708.
            if (params.isVaild()) {
                entityid = _addArc(
                        id, cadLayerTable.getId(),
                        arcOptions.getColor(), params.getRadius(),
                        params.getCenter().getX(),
                        params.getCenter().getY(),
                        params.getCenter().getZ(),
                        Math.toRadians(params.getStartAngle()),
                        Math.toRadians(params.getEndAngle())
                );
            } else {
                return null;
            }
        }

        if (baseOptions instanceof CircleOptions) {
            CircleOptions circleOptions = ((CircleOptions) baseOptions);
            entityid = _addCircle(
                    id, cadLayerTable.getId(),
                    circleOptions.getColor(),
                    circleOptions.getRadius(),
                    circleOptions.getCenter().getX(),
                    circleOptions.getCenter().getY(),
                    circleOptions.getCenter().getZ());
        }

        if (baseOptions instanceof TextOptions) {
            TextOptions textOptions = ((TextOptions) baseOptions);
            entityid = _addText(
                    id,
                    cadLayerTable.getId(),
                    textOptions.getTextColor(),
                    textOptions.getTextHeight(),
                    textOptions.getTextAlignment(),
                    textOptions.getTitle(),
                    textOptions.getPosition().getX(),
                    textOptions.getPosition().getY(),
                    textOptions.getPosition().getZ()
            );
        }

        if (baseOptions instanceof DimensionOptions) {
            DimensionOptions dimensionOptions = ((DimensionOptions) baseOptions);
            entityid = _addDimension(
                    id, cadLayerTable.getId(),
                    dimensionOptions.getColor(),
                    dimensionOptions.getLineWidth(),
                    dimensionOptions.getTextColor(),
                    dimensionOptions.getTextHeight(),
                    dimensionOptions.getTitle(),
                    dimensionOptions.getStartPoint().getX(),
                    dimensionOptions.getStartPoint().getY(),
                    dimensionOptions.getStartPoint().getZ(),
                    dimensionOptions.getEndPoint().getX(),
                    dimensionOptions.getEndPoint().getY(),
                    dimensionOptions.getEndPoint().getZ(),
                    dimensionOptions.getLinePoint().getX(),
                    dimensionOptions.getLinePoint().getY(),
                    dimensionOptions.getLinePoint().getZ()
            );
        }

        // Any non-negative id counts as success, including 0; a negative id from native code or
        // the -1 default yields null.
        if (entityid >= 0) {
            return CadFunction.objectIdToEntity(id, entityid);
        }

        return null;
    }

    /**
     * 添加UCS
     */
    public boolean addUCS(CadUcsParam ucsParam) {
        // Same main-thread guard as addToCadFile. The UCS fields are passed in the native
        // signature's order: name, then the d, r and s triples.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new NetworkOnMainThreadException();
        }

        return _addUCS(
                this.mOptions.getID(),
                ucsParam.getName(),
                ucsParam.getDx(),
                ucsParam.getDy(),
                ucsParam.getDz(),
                ucsParam.getRx(),
                ucsParam.getRy(),
                ucsParam.getRz(),
                ucsParam.getSx(),
                ucsParam.getSy(),
                ucsParam.getSz()
        );
    }

    /**
     * 清除选中
     */
    public void clearSelect() {
        // Throws at once if not drawn. The clear itself runs later on the pool and is skipped if
        // the file was removed by then.
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().cadClearSelect(this.mOptions.getID());
        });
    }

    /**
     * 创建新图层
     */
    public CadLayerTable createCADLayer(String layerName) {
        // No drawing or thread guard; the native layer is created synchronously on the caller's
        // thread.
        return _cadCreateLayer(this.mOptions.getID(), layerName);
    }

    /**
     * cad分解
     */
    public boolean explodeAll() {
        // Runs synchronously on the caller's thread with no guards; the boolean is the native
        // result.
        return _explodeAll(this.mOptions.getID());
    }

    /**
     * 搜索cad图形
     */
    public void findGraphical() {
        // Unlike the other drawn-state calls, this runs synchronously rather than through the
        // pool.
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        _cadFindGraphical(this.mOptions.getID());
    }

    /**
     * 获取cad所有实体类
     */
    public List<CadEntity> getAllEntity() {
        List<CadEntity> cadEntities = new ArrayList<>();
        // Each native id is wrapped with getCadEntity in the order returned; no ids gives an empty
        // list.
        long[] entityids = _cadAllEntity(this.mOptions.getID());
        for (long id : entityids) {
            cadEntities.add(getCadEntity(id));
        }
        return cadEntities;
    }

    /**
     * 获取图层下的所有实体类
     */
    public List<CadEntity> getAllEntityInLayer(CadLayerTable cadLayerTable) {
        List<CadEntity> cadEntities = new ArrayList<>();
        // Same as getAllEntity, but only the ids native code reports for the given layer's id.
        long[] entityids = _cadAllEntityInLayer(this.mOptions.getID(), cadLayerTable.getId());
        for (long id : entityids) {
            cadEntities.add(getCadEntity(id));
        }
        return cadEntities;
    }

    /**
     * 获取CAD所有图层
     */
    public CadLayerTable[] getAllLayer() {
        return _cadAllLayer(this.mOptions.getID());
    }

    /**
     * 获取实体对象
     *
     * @param entityId 实体地址
     * @return 实体
     */
    public CadEntity getCadEntity(long entityId) {
        // Pairs this file's object id with the entity id; no check is made here that the entity
        // belongs to this file.
        return CadFunction.objectIdToEntity(this.mOptions.getID(), entityId);
    }


    /**
     * 获取扩展文件路径
     */
    public String[] getCadExtFile() {
        return _cadExtFile(this.mOptions.getID());
    }

    /**
     * 获取CAD文件的外部比例
     */
    public double getCadUnitScale() {
        return _cadUnitScale(this.mOptions.getID());
    }

    /**
     * 获取cad图形的默认ucs
     */
    public CadUcsInfo getDefaultUCSInfo() {
        // Unlike getUcsName, these UCS queries read native state and skip the drawing check.
        return _cadDefaultUcsInfo(this.mOptions.getID());
    }

    /**
     * 获取对象地址
     */
    @Override
    public Integer getID() {
        return this.mOptions.getID();
    }

    /**
     * 获取参数
     */
    @Override
    public CadFileOptions getOptions() {
        // Hands out the result of clone() instead of the live mOptions.
        return (CadFileOptions) this.mOptions.clone();
    }

    /**
     * 获取cad图形的ucs列表
     */
    public CadUcsInfo[] getUcsInfo() {
        return _cadUcsInfo(this.mOptions.getID());
    }

    /**
     * 获取创建的ucs名称
     */
    public String getUcsName() {
        // Returns the name cached in the options by ucsSwitch or setOptions, not one read from
        // native code.
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        return this.mOptions.getUcsName();
    }

    /**
     * 获取外部比例
     */
    public double getUnitScale() {
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        return this.mOptions.getUnitScale();
    }

    /**
     * 是否绘制
     */
    public boolean isDraw() {
        return mIsDraw;
    }

    /**
     * cad 是否已移除
     *
     * @return true 已经移除
     */
    public boolean isRemove() {
        // Throws when not drawn, even though the flag itself would be readable.
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        return this.isRemove.get();
    }

    /**
     * TCH状态是否为0
     */
    public boolean isTCH() {
        // True only when the native state is exactly 0; every other value gives false.
        return _cadIsTCHState(this.mOptions.getID()) == 0;
    }

    /**
     * 是否启用创建的ucs
     */
    public boolean isUcsSwitch() {
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        return this.mOptions.isUcsSwitch();
    }

    /**
     * 图层名称
     */
    @Override
    public String layer() {
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        return this.mOptions.getLayerName();
    }

    /**
     * 重绘 刷新
     */
    public void redraw() {
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().cadRedraw(this.mOptions.getID());
        });
    }

    /**
     * 重载 刷新
     */
    public void reload() {
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().cadReload(this.mOptions.getID());
        });
    }

    /**
     * 移除
     */
    @Override
    public void remove() {
        // The flag is set before the manager removes the CAD, so queued tasks that have not yet
        // checked it return early. Later drawn-state calls still pass the drawing guard.
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        // 标记为已移除
        isRemove.set(true);
        // 移除
        getObjectManager().removeCAD(this);
    }

    /**
     * 移除对象
     *
     * @param entityId 对象地址
     * @return true移除成功
     */
    public boolean removeEntity(long entityId) {
        // Synchronous, with no drawing or thread guard; the result is the native success flag.
        return _removeEntity(this.mOptions.getID(), entityId);
    }

    /**
     * 保存到文件
     *
     * @param savePath 保存路径
     */
    public boolean save(String savePath) {
        // Saves without locking layers.
        return save(savePath, false);
    }

    /**
     * 保存到文件
     *
     * @param savePath  保存路径
     * @param isLocaked 是否锁定图层
     */
    public boolean save(String savePath, boolean isLocaked) {
        // Same main-thread guard as the add calls; the native save runs on the caller's thread.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            throw new NetworkOnMainThreadException();
        }
        return _save(this.mOptions.getID(), savePath, isLocaked);
    }

    /**
     * 选择对象
     *
     * @param entityAddress 要选择对象的地址
     */
    public void selectEntity(long entityAddress) {
        // The address is captured by the task and selected later, unless the file was removed
        // first.
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().cadSelectEntity(this.mOptions.getID(), entityAddress);
        });
    }

    /**
     * 是否可被选择
     *
     * @param canSelect true可选择
     */
    public void setCanSelect(boolean canSelect) {
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        // The option changes at once; the manager is told later with the layer name and id as they
        // are when the task runs.
        this.mOptions.setCanSelect(canSelect);
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().canSelectObject(this.mOptions.getLayerName(), this.mOptions.getID(), canSelect);
        });
    }

    /**
     * 是否绘制
     *
     * @param isDraw true为绘制图层对象
     */
    public void setDraw(boolean isDraw) {
        // Only flips the flag; nothing is redrawn. It decides whether the guarded methods throw
        // from now on.
        this.mIsDraw = isDraw;
    }

    /**
     * 设置参数，并刷新对象
     */
    public void setOptions(CadFileOptions cadFileOptions) {
        // Copies only unit scale, UCS name, UCS switch, transform and selectability; path, layer,
        // extension files, hatch and id are kept. The transform object is stored by reference.
        // reload() throws if not drawn, but only after these fields have been copied.
        this.mOptions.unitScale(cadFileOptions.getUnitScale());
        this.mOptions.ucsName(cadFileOptions.getUcsName());
        this.mOptions.ucsSwitch(cadFileOptions.isUcsSwitch());
        this.mOptions.setTranformOptions(cadFileOptions.tranformOptions());
        this.mOptions.setCanSelect(cadFileOptions.isCanSelect());
        reload();
    }

    /**
     * 设置转换图形的参数
     */
    public void setTranformOptions(CadFileOptions.CADTranformOptions options) {
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        // The transform is pushed to the manager before the redraw in the same task, so the redraw
        // uses it. The object is stored by reference, so later changes to it by the caller would
        // show at the next push.
        this.mOptions.setTranformOptions(options);
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().updateCADTransform(this.mOptions);
            getObjectManager().cadRedraw(this.mOptions.getID());
        });
    }

    /**
     * 获取转换图形的参数
     */
    public CadFileOptions.CADTranformOptions tranformOptions() {
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        // Each call queries native code and overwrites the cached transform with the result.
        CadFileOptions.CADTranformOptions tranformOptions = getTranformOptions();
        this.mOptions.setTranformOptions(tranformOptions);
        return tranformOptions;
    }

    /**
     * 是否启用创建的ucs
     */
    public void ucsSwitch(boolean b, String name) {
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        // Both values are set before the task is queued. The task reads mOptions when it runs, so
        // it sees any later change made in the meantime.
        this.mOptions.ucsSwitch(b);
        this.mOptions.ucsName(name);
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().updateCADUCS(this.mOptions);
            getObjectManager().cadRedraw(this.mOptions.getID());
        });
    }

    /**
     * 设置外部比例，并刷新对象
     */
    public void unitScale(double scale) {
        if (!mIsDraw) {
            throw new CadDrawException();
        }
        // The scale is stored at once; the manager update and redraw run later, in that order.
        this.mOptions.unitScale(scale);
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().updateCADUnit(this.mOptions);
            getObjectManager().cadRedraw(this.mOptions.getID());
        });
    }


}
