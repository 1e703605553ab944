/*
 * A process-wide Java front end to native overlay drawing: cross-hair and cross-circle entities
 * keyed by a layer name and a numeric id, plus camera parameters and angle input. Each public
 * method unpacks an options object into primitive arguments for a matching native method, so
 * native code never sees the Java option classes. The single instance is created lazily by the
 * holder class, and its constructor registers for native direction prompts. Those prompts return
 * through onCrossCircleDirectionPrompt to whatever ICrossDirectionPrompt is set. Entities are
 * added, restyled, moved and removed by the same layer-and-id pair.
 */
package com.meldara.ffmpeg;

import com.meldara.ffmpeg.entity.CrossCircleEntity;
import com.meldara.ffmpeg.entity.CrossCircleOptions;
import com.meldara.ffmpeg.entity.ICrossDirectionPrompt;
import com.meldara.ffmpeg.entity.PointP;
import com.meldara.ffmpeg.entity.TsCrossEntity;
import com.meldara.ffmpeg.entity.TsCrossOptions;

public class PlayDataManager {
    /**
     * Private, so getInstance is the only way to get the object. Prompt registration through init
     * happens as the single instance is built.
     */
    private PlayDataManager(){
        init();
    }
    static {
        // Runs at class initialization, before the holder can build the instance, so the library
        // is loaded before the first native call in init.
        System.loadLibrary("ffmpeg");
    }

    /**
     * 初始化数据
     */
    public void init(){
        _addCrossCircleDirectionPrompt();
    }

    /**
     * Initialization-on-demand holder: the JVM initializes this class, and so builds the instance,
     * only on first access from getInstance. Class initialization guarantees that construction
     * happens once, even with concurrent callers.
     */
    public static class PlayDataManagerHolder {
        private static final PlayDataManager mHolder = new PlayDataManager();

        private PlayDataManagerHolder() {
        }
    }

    public static PlayDataManager getInstance() {
        return PlayDataManagerHolder.mHolder;
    }

    /**
     * 添加十字丝
     *
     * @param options
     * @return
     */
    public TsCrossEntity addCross(TsCrossOptions options) {
        // Values are passed in a fixed order that must match the native signature. The returned
        // entity wraps the same options object and is built regardless of what the native side did
        // with the call.
        _addTsCross(options.getLayerName(), options.getID(), options.getDistance(),
                options.getCrossRadius(), options.getGap(), options.getLength(),
                options.getCrossColor(), options.getCrossThickness());
        return new TsCrossEntity(options);
    }

    /**
     * 设置十字丝的角度
     *
     * @param azimuthh 十字丝朝向的方位角
     * @param pitch    俯仰角
     */
    public void inputTsAngle(double azimuthh, double pitch) {
        // Straight pass-through; no range check on either angle is done here.
        _inputTsAngle(azimuthh, pitch);
    }

    /**
     * 添加交会圆
     *
     * @param options
     */
    public CrossCircleEntity addCrossCircle(CrossCircleOptions options) {
        // Both positions are dereferenced here, so the options must carry non-null station and
        // stake points.
        PointP stationPosition = options.getStationPosition();
        PointP stakePosition = options.getStakePosition();
        _addCrossCircle(options.getLayerName(), options.getID(), options.getPointSize(),
                options.getPointColor(), options.getPointThickness(),
                options.getBorderSize(), options.getBorderThickness(), options.getCrossRadius(),
                options.getGap(), options.getLength(),
                options.getCrossColor(), options.getCrossThickness(), options.getStationFace(),
                stationPosition.getX(), stationPosition.getY(), stationPosition.getZ(),
                stakePosition.getX(), stakePosition.getY(), stakePosition.getZ());
        return new CrossCircleEntity(options);
    }

    /**
     * 初始化相机参数
     */
    public void initCameraParam(double minCameraHeight, double maxCameraHeight,
                                double offsetAzimuth, double offsetPitch, double sky,
                                double brembDuckRatio, double wallCorner,
                                double maxDisplayParamK, double maxDisplayParamB,
                                double fineAdjustParamK, double fineAdjustParamB,
                                double leftRight, double up, double down,
                                double mapFramAR, double stationFaceAR,
                                double cameraHeightThreshold,
                                double canFineAdjustThreshold) {
        // The eighteen doubles are forwarded in declaration order. Since they share one type, the
        // compiler can't catch swapped arguments, so the order has to match the native declaration
        // exactly.
        _initCameraParam(
                minCameraHeight, maxCameraHeight,
                offsetAzimuth, offsetPitch, sky,
                brembDuckRatio, wallCorner, maxDisplayParamK,
                maxDisplayParamB, fineAdjustParamK, fineAdjustParamB,
                leftRight, up, down,
                mapFramAR, stationFaceAR, cameraHeightThreshold,
                canFineAdjustThreshold);
    }

    /**
     * 删除图形
     *
     * @param layerName
     * @param id
     */
    public void removeEntity(String layerName, long id) {
        // Uses the same layer and id pair that was given when the entity was added.
        _removeEntity(layerName, id);
    }


    /**
     * 修改十字丝样式
     *
     * @param options
     */
    public void updateTsCrossStyle(TsCrossOptions options) {
        // Same style fields as addCross, addressed by layer and id. No entity is returned, so
        // callers keep the one addCross gave them.
        _updateTsCrossStyle(options.getLayerName(), options.getID(), options.getDistance(),
                options.getCrossRadius(), options.getGap(), options.getLength(),
                options.getCrossColor(), options.getCrossThickness());
    }


    /**
     * 修改交会圆样式
     *
     * @param options
     */
    public void updateCrossCircleStyle(CrossCircleOptions options) {
        // Carries only style fields; the station face and both positions are changed through
        // updateCrossCirclePosition instead.
        _updateCrossCircleStyle(options.getLayerName(), options.getID(), options.getPointSize(),
                options.getPointColor(), options.getPointThickness(),
                options.getBorderSize(), options.getBorderThickness(), options.getCrossRadius(),
                options.getGap(), options.getLength(),
                options.getCrossColor(), options.getCrossThickness());
    }

    /**
     * 更新交会圆位置
     *
     * @param circleOptions 交会圆数据
     */
    public void updateCrossCirclePosition(CrossCircleOptions circleOptions) {
        PointP stationPosition = circleOptions.getStationPosition();
        PointP stakePosition = circleOptions.getStakePosition();
        // Sends the station face and both points but none of the style values given to
        // addCrossCircle.
        _updateCrossCirclePosition(circleOptions.getLayerName(), circleOptions.getID(),
                circleOptions.getStationFace(),
                stationPosition.getX(), stationPosition.getY(), stationPosition.getZ(),
                stakePosition.getX(), stakePosition.getY(), stakePosition.getZ());
    }


    /**
     * 更新交会圆位置（只需传入筑面x,y,z的数据）
     *
     * @param circleOptions  交会圆数据，
     */
    public void updateCrossCirclePosition2(CrossCircleOptions circleOptions) {
        // Unlike updateCrossCirclePosition, neither the station face nor the station point is
        // passed, only the stake point.
        _updateCrossCirclePosition2(circleOptions.getLayerName(), circleOptions.getID(),
                circleOptions.getStakePosition().getX(),
                circleOptions.getStakePosition().getY(),
                circleOptions.getStakePosition().getZ()
        );
    }

    /**
     * 相机输入角度
     *
     * @param azimuthh 十字丝朝向的方位角
     * @param pitch    俯仰角
     */
    private native void _inputTsAngle(double azimuthh, double pitch);

    //定义相机属性和边框信息
    private native void _initCameraParam(double minCameraHeight, double maxCameraHeight,
                                         double offsetAzimuth, double offsetPitch, double sky,
                                         double brembDuckRatio, double wallCorner,
                                         double maxDisplayParamK, double maxDisplayParamB,
                                         double fineAdjustParamK, double fineAdjustParamB,
                                         double leftRight, double up, double down,
                                         double mapFramAR, double stationFaceAR,
                                         double cameraHeightThreshold,
                                         double canFineAdjustThreshold);


    //删除点
    private native void _removeEntity(String layerName, long id);
    //---------------------十字丝-----------------------------------------

    //添加十字丝
    private native void _addTsCross(String layerName, long id,
                                    double distance, int crossRadius, int gap,
                                    int length, int crossColor, int crossThickness);

    //修改十字丝样式
    private native void _updateTsCrossStyle(String layerName, long id,
                                            double distance, int crossRadius, int gap,
                                            int length, int crossColor, int crossThickness);
    //---------------------十字丝-----------------------------------------

    //---------------------交会圆-----------------------------------------
    //添加交会圆
    private native void _addCrossCircle(String layerName, long id,
                                        int pointSize, int pointColor, int pointThickness,
                                        int borderSize, int borderThickness, int crossRadius,
                                        int gap, int length, int crossColor, int crossThickness,
                                        int stationFace, double stationPositionX,
                                        double stationPositionY,
                                        double stationPositionZ, double stakePositionX,
                                        double stakePositionY, double stakePositionZ);

    //修改交会圆样式
    private native void _updateCrossCircleStyle(String layerName, long id,
                                                int pointSize, int pointColor, int pointThickness,
                                                int borderSize, int borderThickness, int crossRadius,
                                                int gap, int length, int crossColor, int crossThickness);

    //修改交会圆坐标
    private native void _updateCrossCirclePosition(String layerName, long id, int stationFace,
                                                   double stationPositionX, double stationPositionY,
                                                   double stationPositionZ, double stakePositionX,
                                                   double stakePositionY, double stakePositionZ);

    /**
     * 更新交会圆位置（只需传入筑面x,y,z）
     */
    private native void _updateCrossCirclePosition2(String layerName, long id,
                                                    double stakePositionX, double stakePositionY,
                                                    double stakePositionZ);

    //方向提示的回调
    private ICrossDirectionPrompt mDirectionPrompt;

    //添加方向提示事件
    private native void _addCrossCircleDirectionPrompt();

    //移除方向提示事件
    public void removeDirectionPromptListener() {
        // After this, prompts are dropped in onCrossCircleDirectionPrompt.
        this.mDirectionPrompt = null;
    }

    //添加方向提示事件
    public void addDirectionPromptListener(ICrossDirectionPrompt directionPrompt) {
        // Only one listener is held; setting a new one replaces the previous one.
        this.mDirectionPrompt = directionPrompt;
    }

    //方向提示回调，由本地代码调用
    private void onCrossCircleDirectionPrompt(boolean isLeft, boolean isRight,
                                              boolean isTop, boolean isBottom) {
        // A prompt that arrives with no listener set is discarded, not queued. The four flags are
        // forwarded unchanged, so any combination, including all false, reaches the listener.
        if (mDirectionPrompt != null) {
            mDirectionPrompt.onDirection(isLeft, isRight, isTop, isBottom);
        }
    }


}
