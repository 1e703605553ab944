package com.meldara.osg.entity;

import android.graphics.Color;

/**
 * TIN配置参数
 */
public class TinOptions extends BaseOptions {
    /**
     * TIN的点文件路径
     */
    private String fileName = "";
    /**
     * TIN的网格边长
     */
    private float gridLength = 100;
    /**
     * 线宽
     */
    private float lineWidth = 1.0f;
    /**
     * 线的颜色
     */
    private int lineColor = Color.WHITE;
    /**
     * 填充颜色
     */
    private int fillColor = Color.GRAY;
    /**
     * 是否自动填充颜色
     */
    private boolean isAutoFillColor = true;
    /**
     * 高程渐变色1
     */
    private int elevationGradientColor1 = Color.BLUE;
    /**
     * 高程渐变色2
     */
    private int elevationGradientColor2 = Color.GREEN;
    /**
     * 高程渐变色3
     */
    private int elevationGradientColor3 = Color.YELLOW;
    /**
     * 高程渐变色4
     */
    private int elevationGradientColor4 = Color.RED;
    /**
     * 颜色个数。可以使用2~4个颜色
     */
    private int elevationGradientColorUseNum = 2;
    /**
     * 高程偏移值。根据实际需求进行调整
     */
    private float elevationOffsetValue = 0.0f;

    /**
     * 构造函数
     */
    public TinOptions(){

    }

    /**
     * 构造函数
     * @param id TIN的ID
     */
    public TinOptions(int id){
        // The ID, together with the layer name, is what Tin uses to address this object in the
        // engine.
        super(id);
    }

    /**
     * 获取TIN是否可选择
     * @return true或false
     */
    public boolean getCanSelect(){
        // Reads the base field mIsCanSelect, which setCanSelect below writes.
        return mIsCanSelect;
    }

    /**
     * 获取高程渐变色1
     * @return 颜色值
     */
    public int getElevationGradientColor1() {
        return elevationGradientColor1;
    }

    /**
     * 获取高程渐变色2
     * @return 颜色值
     */
    public int getElevationGradientColor2() {
        return elevationGradientColor2;
    }

    /**
     * 获取高程渐变色3
     * @return 颜色值
     */
    public int getElevationGradientColor3() {
        return elevationGradientColor3;
    }

    /**
     * 获取高程渐变色4
     * @return 颜色值
     */
    public int getElevationGradientColor4() {
        return elevationGradientColor4;
    }

    /**
     * 获取颜色个数
     * <p>
     * 可以使用2~4个颜色
     * @return 颜色个数
     */
    public int getElevationGradientColorUseNum() {
        // Only the three setElevationGradientColor overloads change this value, so it is always 2,
        // 3 or 4. The default of 2 goes with the defaults of color1 and color2.
        return elevationGradientColorUseNum;
    }

    /**
     * 获取高程偏移值
     * @return 高程偏移值
     */
    public float getElevationOffsetValue() {
        return elevationOffsetValue;
    }

    /**
     * 获取TIN的点文件路径
     * @return TIN的点文件路径
     */
    public String getFileName() {
        return fileName;
    }

    /**
     * 获取填充颜色
     * @return 填充颜色
     */
    public int getFillColor() {
        return fillColor;
    }

    /**
     * 获取TIN的网格边长
     * @return TIN的网格边长
     */
    public float getGridLength() {
        return gridLength;
    }

    /**
     * 获取是否自动填充颜色
     * @return 是否自动填充颜色
     */
    public boolean getIsAutoFillColor() {
        return isAutoFillColor;
    }

    /**
     * 获取TIN图层
     * @return 图层名
     */
    public String getLayerName() {
        return mLayerName;
    }

    /**
     * 获取线的颜色
     * @return 线的颜色
     */
    public int getLineColor() {
        return lineColor;
    }

    /**
     * 获取线宽
     * @return 线宽
     */
    public float getLineWidth() {
        return lineWidth;
    }

    /**
     * 设置TIN图层
     * @param name 图层名
     * @return this
     */
    public TinOptions layerName(String name){
        // Tin uses this layer name with the ID for removal and selection calls. Changing it after
        // the TIN is added redirects those calls to the new layer.
        mLayerName = name;
        return this;
    }

    /**
     * 设置TIN是否可选择
     * @param value 是否可选择
     * @return this
     */
    public TinOptions setCanSelect(boolean value){
        mIsCanSelect = value;
        return this;
    }

    /**
     * 设置高程渐变色
     * <p>
     * 颜色个数为2个
     * @param color1 颜色1
     * @param color2 颜色2
     * @return this
     */
    public TinOptions setElevationGradientColor(int color1, int color2) {
        // Sets the count to 2. color3 and color4 keep whatever values they had before.
        this.elevationGradientColor1 = color1;
        this.elevationGradientColor2 = color2;
        this.elevationGradientColorUseNum = 2;
        return this;
    }

    /**
     * 设置高程渐变色
     * <p>
     * 颜色个数为3个
     * @param color1 颜色1
     * @param color2 颜色2
     * @param color3 颜色3
     * @return this
     */
    public TinOptions setElevationGradientColor(int color1, int color2, int color3) {
        // Sets the count to 3. color4 keeps its previous value.
        this.elevationGradientColor1 = color1;
        this.elevationGradientColor2 = color2;
        this.elevationGradientColor3 = color3;
        this.elevationGradientColorUseNum = 3;
        return this;
    }

    /**
     * 设置高程渐变色
     * <p>
     * 颜色个数为4个，最大支持4个颜色
     * @param color1 颜色1
     * @param color2 颜色2
     * @param color3 颜色3
     * @param color4 颜色4
     * @return this
     */
    public TinOptions setElevationGradientColor(int color1, int color2, int color3, int color4) {
        // Sets all four colors and a count of 4; there is no overload for more colors.
        this.elevationGradientColor1 = color1;
        this.elevationGradientColor2 = color2;
        this.elevationGradientColor3 = color3;
        this.elevationGradientColor4 = color4;
        this.elevationGradientColorUseNum = 4;
        return this;
    }

    /**
     * 设置高程偏移值
     * @param offsetValue 偏移值
     * @return this
     */
    public TinOptions setElevationOffsetValue(float offsetValue) {
        // Stored unchecked, so negative and positive offsets both pass through. The default is
        // 0.0f.
        this.elevationOffsetValue = offsetValue;
        return this;
    }

    /**
     * 设置TIN的点文件路径
     * @param fileName TIN的点文件路径
     * @return this
     */
    public TinOptions setFileName(String fileName) {
        // The path is stored as given, and nothing here checks that the file exists. The default
        // is an empty string.
        this.fileName = fileName;
        return this;
    }

    /**
     * 设置填充颜色
     * @param color 填充颜色
     * @return this
     */
    public TinOptions setFillColor(int color) {
        this.fillColor = color;
        return this;
    }

    /**
     * 设置TIN的网格边长
     * @param gridLength TIN的网格边长
     * @return this
     */
    public TinOptions setGridLength(float gridLength) {
        // Defaults to 100. There is no check against zero or negative lengths.
        this.gridLength = gridLength;
        return this;
    }

    /**
     * 设置是否自动填充颜色
     * @param isAutoFillColor 是否自动填充颜色
     * @return this
     */
    public TinOptions setIsAutoFillColor(boolean isAutoFillColor) {
        // Defaults to true.
        this.isAutoFillColor = isAutoFillColor;
        return this;
    }

    /**
     * 设置线的颜色
     * @param color 线的颜色
     * @return this
     */
    public TinOptions setLineColor(int color) {
        this.lineColor = color;
        return this;
    }

    /**
     * 设置线宽
     * @param lineWidth3D 线宽
     * @return this
     */
    public TinOptions setLineWidth(float lineWidth3D) {
        // Defaults to 1.0f and is stored without a range check.
        this.lineWidth = lineWidth3D;
        return this;
    }
}
