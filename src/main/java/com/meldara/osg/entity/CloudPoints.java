/*
 * Keeps a point cloud's settings in its options object and passes changes on to the object
 * manager. Most setters first write the new value into mOptions. They then queue a task on the
 * shared thread pool, which checks the removed flag and, if the cloud is still live, sends the
 * whole options object or its layer name and ID to the manager. Getters read straight from
 * mOptions. remove sets the flag before asking the manager to drop the object, so queued tasks
 * that check after that point return early. writeCacheToNativeFile runs on the caller's thread and
 * returns the manager's result.
 */
package com.meldara.osg.entity;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.util.ThreadPool;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

public class CloudPoints extends BaseEntity<CloudPintsOptions> {
    /**
     * 是否已移除
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    public CloudPoints(CloudPintsOptions mOptions) {
        this.mOptions = mOptions;
    }

    /**
     * 设置网络数据源属性
     */
    private void updatePointCloudNetworkPara() {
        // The task runs later, so it sends whatever mOptions holds at that moment, not at the time
        // of the call. Several quick setter calls can each end up sending the newest state.
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get())
                return;
            getObjectManager().updatePointCloudNetworkPara(mOptions);
        });
    }

    /**
     * 设置点云的方位
     */
    private void updatePointCloudPosition() {
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get())
                return;
            getObjectManager().updatePointCloudPosition(mOptions);
        });
    }

    /**
     * 向APP动态添加点数据
     *
     * @param mPointDList 需要添加的数据
     */
    public void addPointsFromApp(List<PointD> mPointDList) {
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get())
                return;
            // The list is converted inside the task on a pool thread, so a change the caller makes
            // to the list before the task runs changes what is sent.
            ByteBuffer buffer = PointD.toDirectBuffer(mPointDList);
            getObjectManager().addPointsFromApp(mOptions, buffer);
        });
    }

    public int getColorMode() {
        return mOptions.getColorMode();
    }

    @Deprecated
    public int[] getColors() {
        return mOptions.getColors();
    }

    public boolean getEnableHideGreaterZ() {
        return mOptions.getEnableHideGreaterZ();
    }

    public boolean getEnableHideLessZ() {
        return mOptions.getEnableHideLessZ();
    }

    public float getHideGreaterZ() {
        return mOptions.getHideGreaterZ();
    }

    public float getHideLessZ() {
        return mOptions.getHideLessZ();
    }

    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    public float getPointSize() {
        return mOptions.getPointSize();
    }
    @Deprecated
    public PointD[] getPoints() {
        return mOptions.getPoints();
    }

    public PointD getPosition() {
        return mOptions.getPosition();
    }

    public float getRainbowOffset() {
        return mOptions.getRainbowOffset();
    }

    public float getRainbowWidth() {
        return mOptions.getRainbowWidth();
    }

    public boolean isRemove() {
        return isRemove.get();
    }

    public boolean isUseBoundBox() {
        return mOptions.isUseBoundBox();
    }

    @Override
    public String layer() {
        return mOptions.getLayerName();
    }
    @Deprecated
    public void position(PointD mPointD) {
        // The new position is stored first so the queued task reads it from mOptions.
        mOptions.position(mPointD);
        updatePointCloudPosition();
    }

    @Override
    public void remove() {
        // The flag goes up before the manager call, so any task that checks it afterwards skips
        // its update. The removal itself runs on the caller's thread.
        isRemove.set(true);
        getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
    }

    public void setCanSelect(boolean isCanSelect) {
        // The local value changes right away. The manager learns of it later, by layer name and ID
        // rather than by the whole options object.
        mOptions.setCanSelect(isCanSelect);
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get())
                return;
            getObjectManager().canSelectObject(mOptions.getLayerName(), mOptions.getID(), isCanSelect);
        });
    }

    /**
     * 设置渲染模式
     *
     * @param colorMode 颜色模式
     */
    public void setColorMode(int colorMode) {
        mOptions.colorMode(colorMode);
        updatePointCloudRenderPara();
    }

    /**
     * 设置点云的渲染颜色数组
     *
     * @param colors 颜色数组
     */
    public void setColors(int[] colors) {
        // Only stores the colours and queues nothing. They go out with a later update that sends
        // mOptions, such as updatePointCloudRenderPara.
        mOptions.setColors(colors);
    }
    /**
     * 设置在高程面上隐去的始范围:Z大于某值都会被隐去
     *
     * @param enable 是否启用
     */
    public void setEnableHideGreaterZ(boolean enable) {
        mOptions.enableHideGreaterZ(enable);
        updatePointCloudRenderPara();
    }
    /**
     * 设置在高程面上隐去的始范围:Z小于某值都会被隐去
     *
     * @param enable 是否启用
     */
    public void setEnableHideLessZ(boolean enable) {
        mOptions.enableHideLessZ(enable);
        updatePointCloudRenderPara();
    }

    /**
     * 设置突出显示间距在某范围内的点云点
     *
     * @param enable 是否启用
     */
    public void setEnableHighlightPlanePoint(boolean enable) {
        mOptions.enableHighlightPlaneNearPoint(enable);
        updatePointCloudRenderPara();
    }

    /**
     * 设置最大高程:Z大于的值时都会被隐去
     *
     * @param mHideGreaterZ 高程值
     */
    public void setHideGreaterZ(float mHideGreaterZ) {
        mOptions.hideGreaterZ(mHideGreaterZ);
        updatePointCloudRenderPara();
    }

    /**
     * 设置最小高程:小于的值时都会被隐去
     *
     * @param mHideLessZ 高程值
     */
    public void setHideLessZ(float mHideLessZ) {
        mOptions.hideLessZ(mHideLessZ);
        updatePointCloudRenderPara();
    }

    /**
     * 设置要突出显示的平面 Ax+By+Cz+D=0 和该平面某间距内的点云点,不限制平面上的范围
     *
     * @param a        参数A
     * @param b        参数B
     * @param c        参数C
     * @param d        参数D
     * @param distance 绘制间距
     */
    public void setHighlightPlaneNearPoint(float a, float b, float c, float d, float distance) {
        mOptions.highlightPlaneParaA(a);
        mOptions.highlightPlaneParaB(b);
        mOptions.highlightPlaneParaC(c);
        mOptions.highlightPlaneParaD(d);
        mOptions.highlightPlaneDistance(distance);
        // This form switches the X/Y range limit off. Limits stored by an earlier call to the
        // nine-argument form stay in the options but stop applying.
        mOptions.highlightPlaneUseLimit(false);
        updatePointCloudRenderPara();
    }

    /**
     * 设置要突出显示的平面 Ax+By+Cz+D=0 和该平面某间距内的点云点,
     * 仅当 minX < maxX 且 minY < maxY 时启用范围限制
     *
     * @param a        参数A
     * @param b        参数B
     * @param c        参数C
     * @param d        参数D
     * @param distance 绘制间距
     * @param minX     平面上渲染点的范围在X轴上的最小值
     * @param maxX     平面上渲染点的范围在X轴上的最大值
     * @param minY     平面上渲染点的范围在Y轴上的最小值
     * @param maxY     平面上渲染点的范围在Y轴上的最大值
     */
    public void setHighlightPlaneNearPoint(float a, float b, float c, float d, float distance, float minX, float maxX, float minY, float maxY) {
        mOptions.highlightPlaneParaA(a);
        mOptions.highlightPlaneParaB(b);
        mOptions.highlightPlaneParaC(c);
        mOptions.highlightPlaneParaD(d);
        mOptions.highlightPlaneDistance(distance);
        mOptions.highlightPlaneMinX(minX);
        mOptions.highlightPlaneMaxX(maxX);
        mOptions.highlightPlaneMinY(minY);
        mOptions.highlightPlaneMaxY(maxY);
        // The limit is on only when both ranges are non-empty. For example, minX=0, maxX=10,
        // minY=5, maxY=5 gives false because 5 < 5 fails, so the highlight is unbounded. A NaN
        // bound also gives false.
        mOptions.highlightPlaneUseLimit(minX < maxX && minY < maxY);
        updatePointCloudRenderPara();
    }

    /**
     * 设置要突出显示的平面和该平面某间距内的点云点,平面由以下三点确定
     *
     * @param mPointDA 参数平面上的A点坐标
     * @param mPointDB 参数平面上的B点坐标
     * @param mPointDC 参数平面上的C点坐标
     * @param distance 绘制间距
     */
    public void setHighlightPlaneNearPoint(PointD mPointDA, PointD mPointDB, PointD mPointDC, float distance) {
        // The plane normal (paraA, paraB, paraC) is the cross product (B−A)×(C−A). For A=(0,0,0),
        // B=(1,0,0), C=(0,1,0): paraA=0·0−0·1=0, paraB=0·0−1·0=0, paraC=1·1−0·0=1, which gives the
        // plane z=0. The normal is not normalized, and collinear points make all four values 0,
        // which are passed on as is.
        double paraA = (mPointDB.getY() - mPointDA.getY()) * (mPointDC.getZ() - mPointDA.getZ()) - (mPointDB.getZ() - mPointDA.getZ()) * (mPointDC.getY() - mPointDA.getY());
        double paraB = (mPointDB.getZ() - mPointDA.getZ()) * (mPointDC.getX() - mPointDA.getX()) - (mPointDB.getX() - mPointDA.getX()) * (mPointDC.getZ() - mPointDA.getZ());
        double paraC = (mPointDB.getX() - mPointDA.getX()) * (mPointDC.getY() - mPointDA.getY()) - (mPointDB.getY() - mPointDA.getY()) * (mPointDC.getX() - mPointDA.getX());
        // D is −(normal·A), so point A satisfies Ax+By+Cz+D=0. The double results are narrowed to
        // float for the five-argument form.
        double paraD = -(mPointDA.getX() * paraA + mPointDA.getY() * paraB + mPointDA.getZ() * paraC);
        setHighlightPlaneNearPoint((float) paraA, (float) paraB, (float) paraC, (float) paraD, distance);
    }

    /**
     * 设置要突出显示的平面和该平面某间距内的点云点,平面由以下三点确定
     *
     * @param mPointDA 参数平面上的A点坐标
     * @param mPointDB 参数平面上的B点坐标
     * @param mPointDC 参数平面上的C点坐标
     * @param distance 绘制间距
     * @param minX     平面上渲染点的范围在X轴上的最小值
     * @param maxX     平面上渲染点的范围在X轴上的最大值
     * @param minY     平面上渲染点的范围在Y轴上的最小值
     * @param maxY     平面上渲染点的范围在Y轴上的最大值
     */
    public void setHighlightPlaneNearPoint(PointD mPointDA, PointD mPointDB, PointD mPointDC, float distance, float minX, float maxX, float minY, float maxY) {
        // Same cross-product derivation as the three-point overload above, followed by the
        // range-limited form.
        double paraA = (mPointDB.getY() - mPointDA.getY()) * (mPointDC.getZ() - mPointDA.getZ()) - (mPointDB.getZ() - mPointDA.getZ()) * (mPointDC.getY() - mPointDA.getY());
        double paraB = (mPointDB.getZ() - mPointDA.getZ()) * (mPointDC.getX() - mPointDA.getX()) - (mPointDB.getX() - mPointDA.getX()) * (mPointDC.getZ() - mPointDA.getZ());
        double paraC = (mPointDB.getX() - mPointDA.getX()) * (mPointDC.getY() - mPointDA.getY()) - (mPointDB.getY() - mPointDA.getY()) * (mPointDC.getX() - mPointDA.getX());
        double paraD = -(mPointDA.getX() * paraA + mPointDA.getY() * paraB + mPointDA.getZ() * paraC);
        setHighlightPlaneNearPoint((float) paraA, (float) paraB, (float) paraC, (float) paraD, distance, minX, maxX, minY, maxY);
    }

    /**
     * 设置网络数据源的ip及port
     */
    public void setIpAndPort(String ipAndPort) {
        // The address string is stored in the options' file-name field, which the network update
        // then sends.
        mOptions.fileName(ipAndPort);
        updatePointCloudNetworkPara();
    }

    /**
     * 设置Lod比例尺
     *
     * @param scale 新的比例尺
     */
    public void setLodScale(float scale) {
        mOptions.setLodScale(scale);
        updatePointCloudRenderPara();
    }

    /**
     * 设置点云基于多边形区域的隐藏模式
     *
     * @param mode 模式,只接受 0、1、2,其他值被忽略
     */
    public void setPointCloudHideModeUsePolygon(int mode) {
        // Any other mode is dropped with nothing stored or queued.
        if (mode == 0 || mode == 1 || mode == 2) {
            mOptions.hideModeUsePolygon(mode);
            updatePointCloudRenderPara();
        }
    }

    /**
     * 设置点云基于多边形区域的隐藏使用的多边形区域
     *
     * @param mPointDList 多边形区域的点集
     */
    public void setPointCloudHideUsePolygon(ArrayList<PointD> mPointDList) {
        if (mPointDList != null) {
            // A polygon with fewer than 3 or more than 30 points is ignored, and so is null. For
            // example, 2 or 31 points leave the previous polygon in place.
            if (mPointDList.size() < 3 || mPointDList.size() > 30) {
                return;
            }
            mOptions.hideUsePolygon(mPointDList);
            updatePointCloudRenderPara();
        }
    }

    /**
     * 设置点的大小
     *
     * @param pointSize 点的大小
     */
    public void setPointSize(float pointSize) {
        mOptions.pointSize(pointSize);
        updatePointCloudRenderPara();
    }

    /**
     * 设置渲染点的集合
     *
     * @param mPointDList 新的点集合
     */
    @Deprecated
    public void setPoints(Collection<PointD> mPointDList) {
        // Replaces the stored points but queues no update.
        mOptions.clear();
        mOptions.addAll(mPointDList);
    }

    public void setRainbowOffset(float rainbowOffset) {
        mOptions.rainbowOffset(rainbowOffset);
        updatePointCloudRenderPara();
    }

    public void setRainbowWidth(float rainbowWidth) {
        mOptions.rainbowWidth(rainbowWidth);
        updatePointCloudRenderPara();
    }

    /**
     * 设置是否使用包围盒来渲染点云
     */
    public void setUseBoundBox(boolean useBoundBox) {
        mOptions.setUseBoundBox(useBoundBox);
        updatePointCloudRenderPara();
    }

    /**
     * 设置点云的渲染属性
     */
    public void updatePointCloudRenderPara() {
        // This one is public, unlike the other update helpers, so a caller can send the current
        // render settings itself after calls that queue nothing, such as setColors.
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get())
                return;
            getObjectManager().updatePointCloud(mOptions);
        });
    }

    /**
     * 写数据到本地硬盘
     *
     * @param fileName          目标文件存放的硬盘路径
     * @param compressionMethod 缓存文件的压缩级别
     */
    public boolean writeCacheToNativeFile(String fileName, int compressionMethod) {
        // 压缩级别只接受 0-5,其他值按 0 处理
        switch (compressionMethod) {
            case 0:
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                break;
            default:
                compressionMethod = 0;
        }
        // Called directly on the caller's thread and, unlike the queued updates, whatever the
        // removed flag says. For example, compressionMethod 7 or −1 arrives here as 0.
        return getObjectManager().writeCacheToNativeFile(mOptions, fileName, compressionMethod);
    }

}
