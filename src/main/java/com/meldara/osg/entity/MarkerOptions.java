/*
 * Holds the drawing settings of one marker: position, title text with its height, color and
 * alignment, four icon resources, icon size, collision mode and several flags. Each setter assigns
 * one field and returns this, so options can be built in a chain before being handed to a Marker.
 * That Marker then keeps and mutates this same instance. Layer name and the can-select flag are
 * fields inherited from BaseOptions, reached through layerName, getLayerName and setCanSelect.
 * clone gives Marker.getOptions a separate instance to return.
 */
package com.meldara.osg.entity;

import android.graphics.Color;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.meldara.osg.bean.PointCollision;
import com.meldara.osg.bean.PointD;

/**
 * 标注绘制选项
 */
public class MarkerOptions extends BaseOptions {

    /**
     * No default; stays null until position is called, and getPosition returns whatever reference
     * was stored.
     */
    private PointD mPosition;
    /**
     * Package-private like mTextHeight, mTextColor and mCollision, so other classes in this
     * package can read them directly; alignment defaults to 0.
     */
    int mTextAlignment;
    /**
     * Starts as an empty string rather than null.
     */
    @NonNull
    private String mTitle = "";
    /**
     * Text defaults to height 15 in white; PolygonOptions uses the same height but black.
     */
    double mTextHeight = 15;
    int mTextColor = Color.WHITE;
    /**
     * The four icon IDs cover white and black images in normal and selected state. All default to
     * 0, which is not a valid Android resource ID. Marker.setOptions copies all four.
     */
    @DrawableRes
    private int mIconIdWhite = 0;
    @DrawableRes
    private int mIconIdBlack = 0;
    @DrawableRes
    private int mIconIdWhiteSelected = 0;
    @DrawableRes
    private int mIconIdBlackSelected = 0;
    /**
     * Not draggable and visible by default; Marker pushes changes to these two straight to the
     * object manager instead of redrawing.
     */
    private boolean mDraggable = false;
    private boolean mVisible = true;
    /**
     * Default 15; iconSize stores any int without a range check.
     */
    private int mIconSize = 15;

    /**
     * Defaults to 0 and carries the PointCollision annotation, as do its setter and getter.
     */
    @PointCollision
    int mCollision = 0;
    /**
     * Facing the screen is on by default, while distance display and top rendering start off.
     */
    private boolean mFaceToScreen = true;
    private boolean mShowDistance = false;
    private boolean mIsRenderTop = false;

    /**
     * Leaves the ID to BaseOptions' no-argument constructor.
     */
    public MarkerOptions() {
    }

    /**
     * Passes the ID to BaseOptions; Marker.getID reads it back through getID.
     */
    public MarkerOptions(int id) {
        super(id);
    }

    /**
     * Returns Object, so callers such as Marker.getOptions cast the result. The checked
     * CloneNotSupportedException is rethrown as an unchecked RuntimeException, so callers need no
     * try block.
     */
    @Override
    public Object clone() {
        try {
            return super.clone();
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 设置碰撞
     *
     * @param collision
     * @return
     */
    public MarkerOptions collision(@PointCollision int collision) {
        // Stores the mode as given; Marker.collision relies on this alone and queues nothing.
        mCollision = collision;
        return this;
    }

    /**
     * 是否可拖拽移动
     *
     * @param draggable
     * @return
     */
    public MarkerOptions draggable(boolean draggable) {
        mDraggable = draggable;
        return this;
    }

    /**
     * 判断标注是否始终面向屏幕
     *
     * @param faceToScreen
     * @return
     */
    public MarkerOptions faceToScreen(boolean faceToScreen) {
        mFaceToScreen = faceToScreen;
        return this;
    }

    /**
     * 获取碰撞模式
     *
     * @return
     */
    @PointCollision
    public int getCollision() {
        return mCollision;
    }

    /**
     * 获取黑底白色图 放在选中时显示
     *
     * @return
     */
    @DrawableRes
    public int getIconIdBlack() {
        return mIconIdBlack;
    }

    /**
     * 获取选中状态下的黑底白色图
     *
     * @return
     */
    @DrawableRes
    public int getIconIdBlackSelected() {
        return mIconIdBlackSelected;
    }

    /**
     * 获取选中状态下的白底黑色图
     *
     * @return
     */
    @DrawableRes
    public int getIconIdWhiteSelected() {
        return mIconIdWhiteSelected;
    }

    /**
     * 获取图标尺寸
     *
     * @return
     */
    public int getIconSize() {
        return mIconSize;
    }

    /**
     * Reads the layer name field inherited from BaseOptions; Marker pairs it with the ID to
     * address the drawn object.
     */
    public String getLayerName() {
        return mLayerName;
    }

    /**
     * 获取标注地理位置(经纬度)
     *
     * @return
     */
    public PointD getPosition() {
        return mPosition;
    }

    /**
     * 获取文本对齐方式
     *
     * @return
     */
    public int getTextAlignment() {
        return mTextAlignment;
    }


    /**
     * 获取文字颜色
     *
     * @return
     */
    public int getTextColor() {
        return mTextColor;
    }


    /**
     * 文字高度
     *
     * @return
     */
    public double getTextHeight() {
        return mTextHeight;
    }


    /**
     * 获取标注物显示的标题
     *
     * @return
     */
    public String getTitle() {
        return mTitle;
    }


    /**
     * 获取白底黑色图
     *
     * @return
     */
    @DrawableRes
    public int getWhiteIcon() {
        return mIconIdWhite;
    }


    /**
     * 设置黑底白色图 放在选中时显示
     *
     * @param idDrawable
     * @return
     */
    public MarkerOptions iconIdBlack(@DrawableRes int idDrawable) {
        mIconIdBlack = idDrawable;
        return this;
    }


    /**
     * 设置选中状态下的黑底白色图
     *
     * @param idDrawable
     * @return
     */
    public MarkerOptions iconIdBlackSelected(@DrawableRes int idDrawable) {
        mIconIdBlackSelected = idDrawable;
        return this;
    }

    /**
     * 设置资源图片id(白色图)
     *
     * @param idDrawable
     * @return
     */
    public MarkerOptions iconIdWhite(@DrawableRes int idDrawable) {
        mIconIdWhite = idDrawable;
        return this;
    }

    /**
     * 设置选中状态下的白底黑色图
     *
     * @param idDrawable
     * @return
     */
    public MarkerOptions iconIdWhiteSelected(@DrawableRes int idDrawable) {
        mIconIdWhiteSelected = idDrawable;
        return this;
    }

    /**
     * 设置图标大小
     *
     * @param size
     */
    public MarkerOptions iconSize(int size) {
        mIconSize = size;
        return this;
    }

    /**
     * 是否可拖动
     *
     * @return
     */
    public boolean isDraggable() {
        return mDraggable;
    }

    /**
     * 获取始终面向屏幕
     *
     * @return
     */
    public boolean isFaceToScreen() {
        return mFaceToScreen;
    }


    /**
     * 无论深度设置，是否总是在顶层进行渲染
     *
     * @return
     */
    public boolean isRenderTop() {
        return mIsRenderTop;
    }

    /**
     * 获取是否显示触屏点到标注的距离
     *
     * @return
     */
    public boolean isShowDistance() {
        return mShowDistance;
    }

    /**
     * 标注物是否可见
     *
     * @return
     */
    public boolean isVisible() {
        return mVisible;
    }

    /**
     * 图层名称
     *
     * @param layerName
     */
    public MarkerOptions layerName(String layerName) {
        // Marker.setOptions does not copy this value, so a marker keeps the layer its original
        // options had.
        mLayerName = layerName;
        return this;
    }

    /**
     * 设置标注地理位置(经纬度)
     *
     * @param position
     * @return
     */
    public MarkerOptions position(PointD position) {
        // Keeps the reference, not a copy, so Marker.getPosition returns this same object.
        mPosition = position;
        return this;
    }

    /**
     * 无论深度设置，是否总是在顶层进行渲染
     *
     * @param renderTop
     * @return
     */
    public MarkerOptions renderTop(boolean renderTop) {
        mIsRenderTop = renderTop;
        return this;
    }

    /**
     * 是否可被选中
     *
     * @param isCanSelect
     * @return
     */
    public MarkerOptions setCanSelect(boolean isCanSelect) {
        // Writes the inherited flag; Marker.setCanSelect calls this, then pushes the flag to the
        // object manager.
        mIsCanSelect = isCanSelect;
        return this;
    }

    /**
     * 设置是否显示触屏点到标注的距离
     *
     * @param showDistance
     * @return
     */
    public MarkerOptions showDistance(boolean showDistance) {
        mShowDistance = showDistance;
        return this;
    }

    /**
     * 设置文本对齐方式
     *
     * @param alignment
     * @return
     */
    public MarkerOptions textAlignment(int alignment) {
        mTextAlignment = alignment;
        return this;
    }


    /**
     * 设置文字颜色
     *
     * @param textColor
     * @return
     */
    public MarkerOptions textColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    /**
     * 设置文字高度
     *
     * @param textHeight
     * @return
     */
    public MarkerOptions textHeight(double textHeight) {
        mTextHeight = textHeight;
        return this;
    }


    /**
     * 设置标注物显示的标题
     *
     * @param title
     * @return
     */
    public MarkerOptions title(String title) {
        // Marker.title calls this and then queues a redraw so the new text is drawn.
        mTitle = title;
        return this;
    }

    /**
     * 设置标注物是否可见
     *
     * @param visible
     * @return
     */
    public MarkerOptions visible(boolean visible) {
        // Only stores the flag; Marker.visible and Marker.redraw read it to hide or show the drawn
        // object.
        mVisible = visible;
        return this;
    }
}
