package com.meldara.osg.entity;

import android.graphics.Color;

import androidx.annotation.NonNull;

import com.meldara.osg.bean.PointD;

/**
 * 要添加的文本的参数
 */
public class TextOptions extends BaseOptions {
    /**
     * 文本位置
     */
    private PointD mPosition = new PointD(0.0, 0.0, 0.0);
    /**
     * 文本标题，即内容
     */
    @NonNull
    private String mTitle = "";
    /**
     * 文本高度
     */
    double mTextHeight = 15;
    /**
     * 文本对齐方式
     */
    int mTextAlignment;
    /**
     * 文本颜色
     */
    int mTextColor = Color.WHITE;
    /**
     * x轴旋转角
     */
    double mRoll = 0d;
    /**
     * y轴旋转角
     */
    double mPitch = 0d;
    /**
     * z轴旋转角
     */
    double mYaw = 0d;

    /**
     * 获取文本图层名
     * @return 文本图层名
     */
    public String getLayerName() {
        // Defaults are position at the origin, white text, height 15, alignment 0 and all three
        // rotation angles 0.
        return mLayerName;
    }

    /**
     * 获取y轴旋转角
     * @return y轴旋转角
     */
    public double getPitch() {
        return mPitch;
    }

    /**
     * 获取文本位置
     * @return 文本位置
     */
    public PointD getPosition() {
        // Returns the stored reference. Changing the returned point changes these options without
        // queuing any redraw.
        return mPosition;
    }

    /**
     * 获取x轴旋转角
     * @return x轴旋转角
     */
    public double getRoll() {
        return mRoll;
    }

    /**
     * 获取文本对齐方式
     * @return 文本对齐方式
     */
    public int getTextAlignment() {
        return mTextAlignment;
    }

    /**
     * 获取文本颜色
     * @return 文本颜色
     */
    public int getTextColor() {
        return mTextColor;
    }

    /**
     * 获取文本高度
     * @return 文本高度
     */
    public double getTextHeight() {
        return mTextHeight;
    }

    /**
     * 获取文本标题
     * @return 文本标题
     */
    @NonNull
    public String getTitle() {
        return mTitle;
    }

    /**
     * 获取z轴旋转角
     * @return z轴旋转角
     */
    public double getYaw() {
        return mYaw;
    }

    /**
     * 设置图层名
     * @param layer 图层名
     * @return this
     */
    public TextOptions layerName(String layer)
    {
        // Text uses the layer name together with the ID to find the drawn object. Renaming the
        // layer on options that are already drawn makes the next removal target the new layer.
        mLayerName = layer;
        return this;
    }

    /**
     * 设置y轴旋转角
     * @param pitch y轴旋转角
     * @return this
     */
    public TextOptions pitch(double pitch) {
        mPitch = pitch;
        return this;
    }

    /**
     * 设置文本位置
     * @param position 文本位置
     * @return this
     */
    public TextOptions position(PointD position) {
        // Stores the reference as given, with no copy and no null check.
        mPosition = position;
        return this;
    }

    /**
     * 设置x轴旋转角
     * @param roll x轴旋转角
     * @return this
     */
    public TextOptions roll(double roll) {
        mRoll = roll;
        return this;
    }

    /**
     * 设置文本对齐方式
     * @param alignment 文本对齐方式
     * @return this
     */
    public TextOptions textAlignment(int alignment) {
        // The alignment value is passed through unchecked; no constants for it are defined here.
        mTextAlignment = alignment;
        return this;
    }

    /**
     * 设置文本颜色
     * @param color 颜色值
     * @return this
     */
    public TextOptions textColor(int color) {
        mTextColor = color;
        return this;
    }

    /**
     * 设置文本高度
     * @param height 高度
     * @return this
     */
    public TextOptions textHeight(double height) {
        mTextHeight = height;
        return this;
    }

    /**
     * 设置文本标题
     * @param title 文本标题
     * @return this
     */
    public TextOptions title(@NonNull String title)
    {
        // Marked non-null, but a null passed anyway is stored as is, with no check here.
        mTitle = title;
        return this;
    }

    /**
     * 设置z轴旋转角
     * @param yaw z轴旋转角
     * @return this
     */
    public TextOptions yaw(double yaw) {
        mYaw = yaw;
        return this;
    }
}
