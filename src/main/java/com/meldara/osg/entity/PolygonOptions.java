/*
 * Holds a polygon's point list, fill and stroke colors, line width and style, and title text
 * settings. Every method that touches the point list synchronizes on the list object itself: add,
 * addAll, clear, setPoints, getPoints and clone. These therefore run one at a time even while a
 * ThreadPool task reads the options. The other setters assign one field and return this for
 * chaining, while clear and setPoints return nothing.
 */
package com.meldara.osg.entity;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meldara.osg.bean.PointD;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 多边形绘制选项
 */
public class PolygonOptions extends BaseOptions {

    /**
     * Only reassigned on a clone's copy, so the lock object stays the same for every synchronized
     * block on this instance.
     */
    private List<PointD> mList = new ArrayList<>();
    /**
     * Fill and stroke both default to black.
     */
    @ColorInt
    private int mFillColor = Color.BLACK;
    @ColorInt
    private int mStrokeColor = Color.BLACK;
    /**
     * Width defaults to 2 and style to 0; mLineStyle has a getter and setter here but no Polygon
     * method.
     */
    private double mLineWidth = 2;
    int mLineStyle = 0;
    private @NonNull
    String mTitle = "";
    /**
     * Text defaults to height 15 in black.
     */
    double mTextHeight = 15;
    int mTextColor = Color.BLACK;

    public PolygonOptions() {
    }

    public PolygonOptions(int id) {
        super(id);
    }

    /**
     * 添加点位
     *
     * @param point
     */
    public PolygonOptions add(PointD point) {
        // Locks the list so an add cannot interleave with a getPoints copy; a null point is stored
        // as given.
        synchronized (mList) {
            mList.add(point);
            return this;
        }
    }

    /**
     * 添加点集合
     *
     * @param points
     */
    public PolygonOptions add(PointD... points) {
        // Adds in argument order under one lock, so a locked reader sees either none or all of the
        // new points.
        synchronized (mList) {
            for (PointD i : points) {
                mList.add(i);
            }
            return this;
        }
    }

    /**
     * 添加多个位置
     *
     * @param points
     */
    public PolygonOptions addAll(Collection<PointD> points) {
        synchronized (mList) {
            // Appends after the existing points; setPoints replaces them instead.
            mList.addAll(points);
            return this;
        }
    }

    /**
     * 清空点集合
     */
    public void clear() {
        synchronized (mList) {
            mList.clear();
        }
    }

    @Override
    public Object clone() {
        try {
            // The copy gets a new ArrayList holding the same PointD references, taken under the
            // list lock so no add or clear happens mid-copy; later point changes on one do not
            // show in the other.
            PolygonOptions copy = (PolygonOptions) super.clone();
            synchronized (mList) {
                copy.mList = new ArrayList<>(mList);
            }
            return copy;
        } catch (CloneNotSupportedException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * 设置多边形填充颜色
     *
     * @param fillColor
     * @return
     */
    public PolygonOptions fillColor(@ColorInt int fillColor) {
        mFillColor = fillColor;
        return this;
    }

    /**
     * 获取多边形填充颜色
     *
     * @return
     */
    @ColorInt
    public int getFillColor() {
        return mFillColor;
    }

    public String getLayerName() {
        return mLayerName;
    }

    /**
     * 线段样式
     *
     * @return
     */
    public int getLineStyle() {
        return mLineStyle;
    }

    /**
     * 获取线的宽度
     *
     * @return
     */
    public double getLineWidth() {
        return mLineWidth;
    }

    /**
     * 获取点集
     *
     * @return
     */
    public PointD[] getPoints() {
        synchronized (mList) {
            // Sizes the array and copies within one lock, so size and contents agree; an empty
            // list gives an empty array.
            return mList.toArray(new PointD[mList.size()]);
        }
    }

    /**
     * 获取多边形边界颜色
     *
     * @return
     */
    @ColorInt
    public int getStrokeColor() {
        return mStrokeColor;
    }

    /**
     * 文字颜色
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
    public @NonNull
    String getTitle() {
        return mTitle;
    }

    /**
     * 图层名称
     *
     * @param layerName
     */
    public PolygonOptions layerName(String layerName) {
        // Writes the inherited layer name that Polygon uses to address its drawn object.
        mLayerName = layerName;
        return this;
    }

    /**
     * 设置线段样式
     *
     * @param lineStyle
     * @return
     */
    public PolygonOptions lineStyle(int lineStyle) {
        mLineStyle = lineStyle;
        return this;
    }

    /**
     * 设置线段宽度
     *
     * @param lineWidth
     * @return
     */
    public PolygonOptions lineWidth(double lineWidth) {
        mLineWidth = lineWidth;
        return this;
    }

    /**
     * 是否可被选中
     *
     * @param isCanSelect
     * @return
     */
    public PolygonOptions setCanSelect(boolean isCanSelect) {
        mIsCanSelect = isCanSelect;
        return this;
    }

    /**
     * 设置Point集合
     *
     * @param points
     */
    public void setPoints(Collection<PointD> points) {
        synchronized (mList) {
            // Clearing and refilling happen under one lock, so a locked reader never sees the list
            // half replaced; a null collection makes addAll throw after the list is already
            // cleared.
            mList.clear();
            mList.addAll(points);
        }
    }

    /**
     * 设置多边形边界颜色
     *
     * @param strokeColor
     * @return
     */
    public PolygonOptions strokeColor(@ColorInt int strokeColor) {
        mStrokeColor = strokeColor;
        return this;
    }


    /**
     * 设置文字颜色
     *
     * @param textColor
     * @return
     */
    public PolygonOptions textColor(int textColor) {
        mTextColor = textColor;
        return this;
    }

    /**
     * 设置文字高度
     *
     * @param textHeight
     * @return
     */
    public PolygonOptions textHeight(double textHeight) {
        mTextHeight = textHeight;
        return this;
    }


    /**
     * 设置标注物显示的标题
     *
     * @param title
     */
    public PolygonOptions title(@NonNull String title) {
        mTitle = title;
        return this;
    }
}
