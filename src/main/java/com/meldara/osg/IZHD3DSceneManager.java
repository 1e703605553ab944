package com.meldara.osg;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.osg.bean.LngLat;
import com.meldara.osg.bean.PointD;
import com.meldara.osg.config.MapConfig;

/**
 * @description 场景管理类，包括相机3D模式切换、场景切换等，地图无关内容
 */
public interface IZHD3DSceneManager {

    /**
     * 设置渲染视图
     *
     * @param zhd3dView 视图
     */
    void attachView(ZHD3DView zhd3dView);


    /**
     * 释放所有内存资源,必须在Activity.onDestroy()中调用,否则会因内存泄露导致下次无法正常重新初始化
     */
    void release();

    /**
     * 卸载动态库,只需调用一次
     */
    void releaseLib();

    /**
     * 设置相机运动方式
     * <p>
     * 0 踏勘：俯视状态normal，且距离中心点距离变化时，相机与中心点的相对位置不变
     * 1 导航：滑动时可改变相机俯视角，距离不变
     *
     * @param type 0踏勘：俯视状态normal，且距离中心点距离变化时，相机与中心点的相对位置不变
     *             1导航：滑动时可改变相机俯视角，距离不变
     */
    void changeScene(int type);

    /**
     * 相机回到EYE位置，朝向rhAngle角度，后面补充轴类型，不传参时朝向y轴正方向
     *
     * @param layer 图层ID
     * @param id    要素ID
     */
    void home(String layer, int id, float degAngle);

    /**
     * Per the overload above, called with no arguments the camera faces the positive y axis.
     */
    void home();


    /**
     * Takes projected easting and northing, whereas the overload below takes eye and center in
     * ECEF.
     */
    void moveTo(double easting, double northing);

    void moveTo(PointD eyeECEF, PointD centerECEF);

    /**
     * The angle is given in radians, as the parameter name says.
     */
    void pitchCalibration(float radian);

    /**
     * The angle is given in radians, as the parameter name says.
     */
    void azimuthCalibration(float radian);

    /**
     * 偏移 0 连续式 1间歇式
     */
    void setPointType(int type);

    /**
     * 切换2D和3D模式
     *
     * @param is3D true 3D false 2D
     */
    void enable3DMode(boolean is3D);

    /**
     * 切换2D和3D模式
     *
     * @return true 3D false 2D
     */
    boolean is3DMode();

    /**
     * 定位
     *
     * @param lon
     * @param lat
     * @param h
     * @param angle
     */
    void updatePosition(double lon, double lat, double h, float angle);

    /**
     * animate chooses between an animated and an immediate camera update.
     */
    void updatePosition(double lon, double lat, double h, float angle, boolean animate);

    /**
     * Adds pitch to the animated overload.
     */
    void updatePosition(double lon, double lat, double h, float angle, float pitch, boolean animate);


    /**
     * 设置相机动画过渡时长
     *
     * @param posX     相机位置经度
     * @param posY     相机位置纬度
     * @param posH     相机位置高度
     * @param duration 时长
     */
    void moveToWithDuration(double posX, double posY, double posH, double duration);

    /**
     * Overload without tandelta. The ranges documented on the next method apply: azimuth in [0,
     * 2π] and delta in [-π/2, π/2].
     */
    void moveToWithDuration(double eyeX, double eyeY, double eyeZ, double azimuth, double delta, double distance, double duration);

    /**
     * @param eyeX     眼睛位置x坐标（地心坐标系）
     * @param eyeY     眼睛位置y坐标（地心坐标系）
     * @param eyeZ     眼睛位置z坐标（地心坐标系）
     * @param azimuth  地面方位角，即眼睛位置与中心点连线在xoy平面上的投影和x轴正方向的夹角，范围[0,2*pi]
     * @param delta    过中心点的竖直线和眼睛与中心点之间连线的夹角，rad为弧度，范围[-pi / 2, pi / 2]
     * @param tandelta 地面站方位角和偏航角补偿后的偏航角，范围[0, 2*pi]
     * @param distance 眼睛和中心点的距离
     * @param duration 动画持续时间
     */
    void moveToWithDuration(double eyeX, double eyeY, double eyeZ, double azimuth, double delta, double tandelta, double distance, double duration);

    /**
     * Same as the documented overload above, with an added viewOffset.
     */
    void moveToWithDuration(double eyeX, double eyeY, double eyeZ, double azimuth, double delta, double tandelta, double distance, double viewOffset, double duration);


    /**
     * 获取航向值
     *
     * @return 航向（北为0，东为90）
     */
    double getHeading();

    /**
     * 获取俯仰角
     *
     * @return 俯仰角（0为正俯视,90为水平视）
     */
    double getPitch();

    /**
     * 设置相机视角俯仰角范围
     * <p>
     * 包含导航模式最大和最小倾角，以及踏勘模式初始倾角和最大最小倾角
     */
    void setCameraMinMaxPitch(double min, double max);

    void setManipulatorDistance(double distance);


    /**
     * 设置相机视角缩放距离范围
     * <p>
     * 包含导航模式最大和最小距离，以及踏勘模式初始距离和最大最小距离
     */
    void setCameraMinMaxDistance(double min, double max);

    /**
     * Setter for the value that isTetheringCenter reads.
     */
    void enableTetheringCenter(boolean tetherCenter);

    boolean isTetheringCenter();


    //显示方向盘
    void displayDirection(boolean display);


    /**
     * The overload below adds heading and pitch.
     */
    void setSkyType(int skyType, String substr);

    void setSkyType(int skyType, String substr, double heading, double pitch);

    /**
     * 将屏幕坐标转换为经纬度
     */
    LngLat screenToLocation(double x, double y);

    /**
     * The overloads below add tandelta and then pitch.
     */
    void moveTo(double x, double y, double z);


    void moveTo(double x, double y, double z, float tandelta);

    void moveTo(double x, double y, double z, float tandelta, float pitch);


    /**
     * Deprecated.
     */
    @Deprecated
    void setStackLine(PointD[] points);

    /**
     * 添加环视缓存
     *
     * @param show  是否显示
     * @param color 填充颜色值
     */
    void showStackRing(boolean show, @ColorInt int color);

    /**
     * 启用环视缓存渲染
     *
     * @param isActive 是否启用
     */
    void setElevationMode(boolean isActive);


    /**
     * Deprecated.
     */
    @Deprecated
    void setReferencePoint(PointD referLonlat, PointD targetLonlat);

    /**
     * 初始化接口
     *
     * @param configList 配置
     */
    void setMapConfig(MapConfig... configList);

    /**
     * Deprecated, like every setMapType overload; setMapConfig is the documented initialization
     * entry.
     */
    @Deprecated
    void setMapType(int mapType, @NonNull String source);

    @Deprecated
    void setMapType(int mapType, @NonNull String source, int index);

    @Deprecated
    void setMapType(int mapType, @NonNull String source, @Nullable String key, int index);

    @Deprecated
    void setMapType(int mapType, @NonNull String source, @Nullable String key, @NonNull String cachePath, int index);

    @Deprecated
    void setMapType(int mapType, @NonNull String source, @Nullable String key, @Nullable String token, @NonNull String cachePath, int index);

    /**
     * The listener receives values through onGetNew.
     */
    void setFPSListener(OSGFPSListener listener);

    /**
     * 覆盖上一次的设置Texture，设置图标fbo对应在屏幕控件的可视范围，只用画图标，其他图层不画，fbo的像素尺寸等于屏幕控件的尺寸
     * 请先调用此函数，调用后对新的Texture进行编辑后再调用mapPop(),回到上一次的fbo。fbo都是已经初始化好的，只需要修改参数就可以了。
     *
     * @param width
     * @param height
     */
    void setMapRulerViewPort(int width, int height);

    /**
     * Paired with viewPortPop.
     */
    void viewPortSave();

    void viewPortPop();

    /**
     * 设置坐标系
     *
     * @param name    坐标系名称
     * @param projStr 投影参数
     */
    void setCoordSystem(@NonNull String name, @NonNull String projStr);

    /**
     * Overload that takes a projection string only; the other overload takes origin and reference
     * points.
     */
    void setCoordSystem(@NonNull String proStr);

    void setCoordSystem(PointD origin, PointD reference);

    void zoomIn();

    void zoomOut();

    void clearPosition();

    /**
     * 开启移动
     */
    void setMovable(boolean movable);

    /**
     * 启用/禁用拖拽效果
     *
     * @param enable 是否启用
     */
    void enablePan(boolean enable);

    /**
     * 是否启用了 拖拽模式
     */
    boolean isEnablePan();

    /**
     * 启用或禁用 坐标系
     *
     * @param enable
     */
    void enableCoordSystem(boolean enable);

    /**
     * 是否初始化过，是否可用
     *
     * @return
     */
    boolean isInit();

    /**
     * 区域判断
     *
     * @param inputx
     * @param inputy
     * @return
     */
    boolean isInView(double inputx, double inputy);

    /**
     * 设置文字颜色是否自动调整
     *
     * @param useGroup
     */
    void setAutoTextColor(boolean useGroup);

    /**
     * @param viewAngle
     */
    void rotateMap(float viewAngle);

    /**
     * Deprecated.
     */
    @Deprecated
    void setCoordType(int coordType);

    /**
     * 获取比例尺
     *
     * @return
     */
    double getScale();

    /**
     * 截图功能
     *
     * @param iMapScreenShotListener
     */
    void takeScreenShot(IMapScreenShotListener iMapScreenShotListener);

    /**
     * The listener gets the old and new scene centers, both in ECEF.
     */
    void setSceneOnMovedListener(ISceneOnMovedListener sceneOnMovedListener);

    void rotateMapXYZ(double w, double e, double h);

    /**
     * 根据经纬度回到指定区域
     *
     * @param lonlatMin 最小经纬度
     * @param lonlatMax 最大经纬度
     */
    void home(PointD lonlatMin, PointD lonlatMax);

    /**
     * 根据索引回到指定区域
     *
     * @param idx
     */
    void home(int idx);

    /**
     * 设置相机的位置和朝向和姿态walking，R*S*T
     *
     * @param pos    相机位置(矫正坐标系)
     * @param target 目标点（矫正坐标系）
     * @param euler  (0-2π)
     */
    void setViewPoint(double pos, double target, double euler);

    /**
     * 设置CAD背景色
     *
     * @param backgroundColor 色号 0 白色 1 黑色
     */
    void setCadBackgroundColorType(int backgroundColor);

    /**
     * 设置拾取监听
     *
     * @param iTexturePickListener 拾取到要素后的点击回调
     */
    void setTexturePickListener(ITexturePickListener iTexturePickListener);


    /**
     * The listener receives the raw MotionEvent from OSGEventListener.onTouch, once for each
     * pointer in the event.
     */
    void setTouchEventListener(final OSGEventListener.TouchEventListener touchEventListener);

    /**
     * 垂直 面和视线的交点 # 输出量
     *
     * @param screenX 屏幕点击X坐标
     * @param screenY 屏幕点击y坐标
     */
    boolean measureVerticalIntersectionPoint(double screenX, double screenY, double[] worldpos);
}
