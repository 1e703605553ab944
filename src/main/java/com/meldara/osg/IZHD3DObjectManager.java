package com.meldara.osg;

import android.util.Pair;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.config.CatchPointConfig;
import com.meldara.osg.entity.Arc;
import com.meldara.osg.entity.ArcOptions;
import com.meldara.osg.entity.BaseEntity;
import com.meldara.osg.entity.CadFile;
import com.meldara.osg.entity.CadFileOptions;
import com.meldara.osg.entity.Circle;
import com.meldara.osg.entity.CircleOptions;
import com.meldara.osg.entity.CloudPintsOptions;
import com.meldara.osg.entity.CloudPoints;
import com.meldara.osg.entity.LineBuffer;
import com.meldara.osg.entity.LineBufferOptions;
import com.meldara.osg.entity.LineTo;
import com.meldara.osg.entity.LineToOptions;
import com.meldara.osg.entity.Marker;
import com.meldara.osg.entity.MarkerOptions;
import com.meldara.osg.entity.Polygon;
import com.meldara.osg.entity.PolygonOptions;
import com.meldara.osg.entity.Polyline;
import com.meldara.osg.entity.PolylineOptions;
import com.meldara.osg.entity.PrescriptionGrid;
import com.meldara.osg.entity.PrescriptionGridOptions;
import com.meldara.osg.entity.Text;
import com.meldara.osg.entity.TextOptions;
import com.meldara.osg.entity.Tin;
import com.meldara.osg.entity.TinOptions;
import com.meldara.osg.entity.TrackGrid;
import com.meldara.osg.entity.TrackGridOptions;
import com.meldara.osg.entity.Triangle;
import com.meldara.osg.entity.TriangleGrid;
import com.meldara.osg.entity.TriangleGridOptions;
import com.meldara.osg.entity.TriangleOptions;
import com.meldara.osg.entity.obj.ObjFile;
import com.meldara.osg.entity.obj.ObjFileOptions;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

/**
 * @description 对场景中的要素的操作
 */
public interface IZHD3DObjectManager {

    /**
     * 创建(确保id不重复)图层
     * @param layerName 图层名
     */
    void createLayer(String layerName);

    /**
     * 创建(确保id不重复)图层
     * @param layerName 图层名
     * @param isVisible 是否可见
     */
    void createLayer(String layerName, boolean isVisible);

    /**
     * 删除图层
     *
     * @param layerName 删除的图层名
     */
    void deleteLayer(String layerName);

    /**
     * 激活指定图层,如果不存在则创建
     * @param layerName 图层名
     */
    @Deprecated
    void useLayer(String layerName);

    /**
     * 获取图层列表
     */
    List<String> getLayersList();

    /**
     * 设置要素的可选择状态
     * @param layerName 图层名
     * @param objectId 要素id
     * @param canSelect 是否可选择该图层元素
     */
    void canSelectObject(String layerName,int objectId, boolean canSelect);

    /**
     * 设置图层在场景中的可见性
     *
     * @param layerName 要设置的图层名
     * @param isVisible 是否可见
     */
    void setLayerVisibility(String layerName, boolean isVisible);



    /**
     * 删除指定图层对象
     *
     * @param layerName 图层名称
     * @param id 要素id
     */
    void removeObject(String layerName,int id);

    /**
     * 获取被选择对象
     * @param layer 要搜索的图层
     * @param minX 矩形最小x
     * @param minY 矩形最小y
     * @param maxX 矩形最大x
     * @param maxY 矩形最大y
     * @return 结果
     */
    int selectObjectInArea(double minX,double minY,double maxX,double maxY,List<Pair<String, Integer>> layer);

    /**
     * 选中要素，被选中后的要素将变为高亮色
     * @param layerName 图层名
     * @param id 要素id
     */
    void selectObject(String layerName,int id);

    /**
     * 取消要素选择
     * @param layerName 图层名
     * @param id 要素id
     */
    void unSelectObject(String layerName,int id);

    /**
     * 取消全部要素选择
     */
    void unSelectAllObject();

    /**
     * 设置要素不可见，不会被渲染
     *
     * @param layerName 图层名
     * @param id        要素id
     */
    void setInvisible(String layerName, int id);

    /**
     * 设置要素可见，会被渲染
     *
     * @param layerName 图层名
     * @param id        要素id
     */
    void setVisible(String layerName, int id);

    /**
     * Takes no layer or id, so it applies to entity selection as a whole rather than to one
     * object; canSelectObject covers a single object.
     */
    void setEntitySelect(boolean isSelect);

    /**
     * 设置对象可移动或不可移动，不需要移动对象时设置为不可移动状态，能够提高渲染帧率
     * @param objID 设置对象id
     * @param movable true 可移动，false 不可移动
     */
    void setObjectMoveable(int objID, boolean movable);

    /**
     * Receives a selected entity of any type; the setters below narrow the entity to Marker,
     * Polygon, Polyline, Circle or Arc.
     */
    void setOnEntitySelectListener(IEntitySelectListener<BaseEntity> listener);

    void setOnMarkerSelectListener(IEntitySelectListener<Marker> listener);

    void setOnPolygonSelectListener(IEntitySelectListener<Polygon> listener);

    void setOnPolylineSelectListener(IEntitySelectListener<Polyline> listener);

    void setOnCircleSelectListener(IEntitySelectListener<Circle> listener);

    void setOnArcSelectListener(IEntitySelectListener<Arc> listener);

    /**
     * CAD selections go to an ICadEntityCallback rather than an IEntitySelectListener.
     */
    void setOnCadSelectListener(ICadEntityCallback callback);

    /**
     * Drag callbacks only fire for markers whose MarkerOptions have canDrag set to true, as
     * IMarkerDragListener notes.
     */
    void setOnDragListener(IMarkerDragListener listener);

    /**
     * Reports entity type, file path, progress and a status code while an entity loads.
     */
    void setOnLoadEntityListener(ILoadEntityListener listener);

    /**
     * The click position arrives as a LngLat.
     */
    void setOnMapClickListener(IMapClickListener listener);

    /**
     * The listener's onStart and onEnd mark the beginning and end of a selection.
     */
    void setStateSelectListener(IStateSelectListener listener);

    /**
     * 添加多边形要素渲染
     *
     * @param polygonOptions
     * @return 多边形对象
     */
    Polygon addPolygon(PolygonOptions polygonOptions);
    /**
     * Takes the same PolygonOptions type as addPolygon and returns the Polygon.
     */
    Polygon updatePolygon(PolygonOptions polygonOptions);

    /**
     * 添加多义线要素渲染
     *
     * @param polylineOptions
     * @return 多义线对象
     */
    Polyline addLine(PolylineOptions polylineOptions);
    /**
     * Takes the same PolylineOptions type as addLine and returns the Polyline.
     */
    Polyline updateLine(PolylineOptions polylineOptions);
    /**
     * 添加圆形要素按
     *
     * @param circleOptions
     * @return 圆形对象
     */
    Circle addCircle(CircleOptions circleOptions);
    /**
     * Unlike updatePolygon and updateLine, this returns nothing.
     */
    void updateCircle(CircleOptions options);
    /**
     * 添加圆弧要素
     *
     * @param arcOptions 欧式几何点集
     * @return 圆弧要素对象
     */
    Arc addArc(ArcOptions arcOptions);
    /**
     * 更新圆弧要素位置坐标
     *
     * @param arcOptions 欧式几何点集
     */
    void updateArc(ArcOptions arcOptions);

    /**
     * 通用添加文字要素
     *
     * @param textOptions 文字选项
     * @return 返回文字要素（可用此要素进行删除和修改）参数使用对象的要素id
     */
    Text addText(TextOptions textOptions);
    /**
     * Takes the same TextOptions type as addText and returns nothing.
     */
    void updateText(TextOptions options);



    /**
     * 添加编号的图标
     * @param options 图标要素参数
     * @return 返回图标要素（可用此要素进行删除和修改）
     */
    Marker addMarker(MarkerOptions options);

    /**
     * Takes the same MarkerOptions type as addMarker and returns the Marker.
     */
    Marker updateMarker(MarkerOptions options);

    /**
     * 添加线缓冲区要素
     * @param options 线缓冲区参数
     * @return 线缓冲区对象
     */
    LineBuffer addLineBuffer(LineBufferOptions options);

    /**
     * 更新线缓冲区中指定索引的点
     * @param options 线缓冲区参数
     * @param point 点坐标
     * @param index 点索引
     */
    void updateLineBuffer(LineBufferOptions options, PointD point, int index);



    /**
     * 添加DEM要素,如果已存在使用更新方法
     *
     * @param tinOptions
     */
    Tin addTin(TinOptions tinOptions);

    /**
     * Counterpart of updateTinFilePara below; both take TinOptions and return the Tin.
     */
    Tin updateTinRenderPara(TinOptions tinOptions);

    /**
     * 主局部文件
     * @param tinOptions
     * @return
     */
    Tin updateTinFilePara(TinOptions tinOptions);
    /**
     * 添加三角网要素
     *
     * @return 三角网要素对象
     */
    Triangle addTriangle(TriangleOptions options);
    /**
     * Both this and setTriangleGridSize take TriangleOptions and return the Triangle.
     */
    Triangle updateTriangle(TriangleOptions triangleOptions);
    Triangle setTriangleGridSize(TriangleOptions triangleOptions);
    /**
     * 追加数据点到三角面中
     * @param options 三角面参数
     * @param dpList 数据点
     * @param finalIdxs 三角形绘制顺序点索引{0,1,2}
     */
    Triangle appendTriangle(TriangleOptions options,PointD []dpList, int []finalIdxs);
    /**
     * The id is the LineTo element id that updateLineTo also takes.
     */
    void clearLineTo(int id);


    /**
     * 更新连线起点
     * @param id 连线要素id
     * @param start 起始点
     */
    void updateLineTo(int id,PointD start);
    /**
     * The returned LineTo identifies the line whose id updateLineTo and clearLineTo take.
     */
    LineTo addLineTo(LineToOptions options);


    /**
     * 更新三角网格位置属性
     * @param triangleGridOptions {@link TriangleGridOptions}
     *
     */
    TriangleGrid updateTriangleGrid(TriangleGridOptions triangleGridOptions);

    /**
     * 添加三角格网要素
     * @param options {@link TriangleGridOptions}
     * @return
     */
    TriangleGrid addTriangleGrid(TriangleGridOptions options);

    /**
     * Returns nothing, unlike addPrescriptionGrid.
     */
    void updatePrescriptionGrid(PrescriptionGridOptions prescriptionGridOptions);
    /**
     * 添加格网单元
     * @param options
     * @return
     */
    PrescriptionGrid addPrescriptionGrid(PrescriptionGridOptions options);

    /**
     * 更新TrackGrid
     * @param options
     * @param callback
     */
    void updateTrackGrid(TrackGridOptions options,TrackGrid.UpdateTrackGridCallback callback);
    /**
     * 添加TrackGrid
     * @param options
     * @return
     */
    TrackGrid addTrackGrid(TrackGridOptions options);










    /**
     * 更新对象位置属性
     * @param id
     * @param pos_x
     * @param pos_y
     * @param attrType 属性可以随意添加，表示添加哪种类型的属性到点上
     * @param attr
     */
    void updateObjPosition(int id,int pos_x,int pos_y,String attrType,PointD attr);
    /**
     * 更新对象角度属性
     * @param id
     * @param angles 角度属性 {左右角度,俯仰角度}
     * @param static_vier_imd
     * @param pos_id
     * @param intImgazigOffset
     * @param attrType
     */
    void updateObjAttitude(int id,float []angles,int static_vier_imd,int pos_id,int intImgazigOffset,String attrType);
    /**
     * 重置
     */
    void reset();


    /**
     * 添加点云要素
     *
     * @param pointCloudPara 点云要素参数选项
     * @return 点云要素对象
     */
    CloudPoints addPointCloud(CloudPintsOptions pointCloudPara);
    /**
     * All three point cloud update variants take CloudPintsOptions and return the CloudPoints.
     */
    CloudPoints updatePointCloudPosition(CloudPintsOptions pointCloudPara);
    CloudPoints updatePointCloud(CloudPintsOptions pointCloudPara);
    CloudPoints updatePointCloudNetworkPara(CloudPintsOptions pointCloudPara);

    /**
     * 添加CAD文件
     *
     * @param cadFileOptions
     * @return CAD文件对象
     */
    CadFile addCADFile(CadFileOptions cadFileOptions);
    /**
     * 删除CAD文件
     * @param cadFile
     */
    void removeCAD(CadFile cadFile);

    /**
     * OSGCADManager reads the dx to sz translation, rotation and scale values from
     * CadFileOptions.tranformOptions().
     */
    void updateCADTransform(CadFileOptions cadFileOptions);

    /**
     * The unit is the value that OSGCADManager reads from CadFileOptions.getUnitScale().
     */
    void updateCADUnit(CadFileOptions cadFileOptions);
    /**
     * 更新CAD文件UCS坐标
     */
    void updateCADUCS(CadFileOptions cadFileOptions);

    /**
     * 重新加载CAD文件
     * @param id CAD文件id
     */
    void cadReload(int id);

    /**
     * 重绘CAD文件
     * @param id CAD文件id
     */
    void cadRedraw(int id);

    /**
     * 选中CAD文件中的实体
     * @param id CAD文件id
     * @param entityId 实体id
     */
    void cadSelectEntity(int id, long entityId);

    /**
     * 清除CAD文件中的选择
     * @param id CAD文件id
     */
    void cadClearSelect(int id);

    /**
     * 添加斜模文件
     *
     * @param objFileOptions
     * @return
     */
    ObjFile addObjFile(ObjFileOptions objFileOptions);
    /**
     * Takes the same ObjFileOptions type as addObjFile.
     */
    ObjFile addSonObjFile(ObjFileOptions options);





    /**
     * 用于外部纹理填充
     * @param pointCloudPara
     * @param byteBuffer 外部数据源
     */
    void addPointsFromApp(CloudPintsOptions pointCloudPara, ByteBuffer byteBuffer);
    /**
     * 更新点到图层
     *
     * @param cloudPintsOptions
     * @return
     */
    CloudPoints addPoints(CloudPintsOptions cloudPintsOptions);
    /**
     * boundbox is an output array filled by the implementation. The boolean return reports whether
     * the box was computed.
     */
    boolean computePointCloudBoundBox(CloudPintsOptions cloudPintsOptions, double[] boundbox);

    /**
     * 同步拾取位置  点云文件
     * @param pointCloudPara 点云参数
     * @param tx 触摸点x坐标
     * @param ty 触摸点y坐标
     * @param m_viewEpsilon 拾取容差
     * @param neblines 输出点集
     * @param templates 输出点集
     */
    void pickPointCloud(CloudPintsOptions pointCloudPara, float tx,float ty,float m_viewEpsilon,ArrayList<PointD> neblines,ArrayList<PointD> templates);

    /**
     * 将点云缓存写入文件
     * @param pointCloudPara 点云参数
     * @param filepath 文件地址
     * @param startidx 起始索引
     * @return write是否成功
     */
    boolean writeCacheToNativeFile(CloudPintsOptions pointCloudPara, String filepath, int startidx);
    /**
     * 拾取点云中的点
     */
    PointD pickPoint(CloudPintsOptions cloudpointOptions, double v, double v1);

    /**
     * 启动捕捉按线和面拾取点，支持二维和三维线和面
     * 需要设置当前捕捉模式,捕捉过程可以设置当前捕捉类型
     */
    void startCatchPoint(CatchPointConfig config);

    /**
     * Ends the capture begun by startCatchPoint; catchPoint is used between the two calls.
     */
    void endCatchPoint();


    /**
     * 捕捉线和面的顶点
     * @param x
     * @param y
     */
    PointD catchPoint(double x, double y);
}
