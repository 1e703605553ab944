package com.meldara.osg.entity;

import android.graphics.Color;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;

import com.meldara.osg.bean.PointD;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

/**
 * 要添加的线的参数
 */
public class PolylineOptions extends BaseOptions
{
	/**
	 * 线的坐标。当需要生成多段线时，两个点生成一段线
	 */
	private List<PointD> mList = new ArrayList();
	/**
	 * 每个点对应的颜色。与点列表一一对应
	 */
	private List<Integer> mColors = new ArrayList();
	/**
	 * 线的颜色
	 */
	@ColorInt
	private int mColor = Color.BLACK;
	/**
	 * 线的宽度
	 */
	private double mLineWidth = 2;
	/**
	 * 线标题的位置
	 */
	int mTextPos = 1;
	/**
	 * 线标题
	 */
	@NonNull
	private String mTitle = "";
	/**
	 * 线标题的高度
	 */
	double mTextHeight = 15;
	/**
	 * 线标题的颜色
	 */
	int mTextColor = Color.BLACK;
	/**
	 * 线的样式
	 * <p>
	 * 默认为0
	 */
	int mLineStyle = 0;


	/**
	 * Builder for line parameters. Most setters return this for chaining, while setColors and
	 * setPoints replace list contents and return nothing.
	 */
	public PolylineOptions() {}

	/**
	 * 构造函数
	 * @param id ID
	 */
	public PolylineOptions(int id){
		super(id);
	}

	/**
	 * 添加坐标点
	 * @param p 坐标点
	 * @return this
	 */
	public PolylineOptions add(PointD p){
		// Null points are accepted and stored as given. The point list is guarded by its own lock,
		// so adds from several threads do not interleave inside the list.
		synchronized (mList) {
			mList.add(p);
		}
		return this;
	}

	/**
	 * 添加坐标点
	 * @param points 坐标点列表
	 * @return this
	 */
	public PolylineOptions add(PointD...points){
		// A null array throws NullPointerException in the loop, and an empty array adds nothing.
		// Points keep their call order.
		synchronized (mList) {
			for(PointD p : points){
				mList.add(p);
			}
		}
		return this;
	}

	/**
	 * 添加坐标点
	 * @param p 坐标点列表
	 * @return this
	 */
	public PolylineOptions addAll(Collection<PointD> p){
		synchronized (mList) {
			mList.addAll(p);
		}
		return this;
	}

	/**
	 * 添加点对应的颜色
	 * @param color 颜色值
	 * @return this
	 */
	public PolylineOptions addColor(@ColorInt int color){
		// Colors are meant to match the points one to one by index, but nothing here checks that
		// the two lists have the same length. One added color is enough to make isUseColors return
		// true.
		synchronized (mColors) {
			mColors.add(color);
		}
		return this;
	}

	/**
	 * 添加点对应的颜色
	 * @param colors 颜色值
	 * @return this
	 */
	public PolylineOptions addColors(Collection<Integer> colors){
		synchronized (mColors) {
			mColors.addAll(colors);
		}
		return this;
	}

	/**
	 * 清空坐标点和颜色
	 */
	public void clear(){
		synchronized(mList) {
			// Empties both points and colors, so isUseColors returns false afterwards.
			mList.clear();
			mColors.clear();
		}
	}

	@Override
	public Object clone(){
		// Wraps the checked CloneNotSupportedException in an unchecked RuntimeException, so
		// callers need no try block.
		try {
			PolylineOptions copy = (PolylineOptions) super.clone();
			synchronized (mList) {
				copy.mList = new ArrayList<>(mList);
				copy.mColors = new ArrayList<>(mColors);
			}
			return copy;
		} catch (CloneNotSupportedException e) {
			throw new RuntimeException(e);
		}
	}

	/**
	 * 设置线的颜色
	 * @param color 线的颜色
	 * @return this
	 */
	public PolylineOptions color(@ColorInt int color) {
		mColor = color;
		return this;
	}

	/**
	 * 获取线的颜色
	 * @return 线的颜色
	 */
	@ColorInt
	public int getColor() {
		return mColor;
	}

	/**
	 * 获取线的颜色列表
	 * @return 线的颜色列表
	 */
	public int[] getColors(){
		synchronized (mList) {
			// Builds a new int array on every call. A null element in the color list throws
			// NullPointerException while unboxing.
			return mColors.stream().mapToInt(Integer :: valueOf).toArray();
		}
	}

	/**
	 * 获取图层名
	 * @return 图层名
	 */
	public String getLayerName() {
		return mLayerName;
	}

	/**
	 * 获取线的样式
	 * @return 线的样式
	 */
	public int getLineStyle() {
		return mLineStyle;
	}

	/**
	 * 获取线的宽度
	 * @return 线的宽度
	 */
	public double getLineWidth() {
		return mLineWidth;
	}

	/**
	 * 获取创建的线的坐标点列表
	 * @return 创建的线的坐标点列表
	 */
	public PointD[] getPoints(){
		synchronized(mList) {
			// Returns a snapshot array: later adds or clears do not change an array already handed
			// out, but the PointD objects themselves are the same instances.
			return mList.toArray(new PointD[mList.size()]);
		}
	}

	/**
	 * 获取线标题颜色
	 * @return 线标题颜色
	 */
	public int getTextColor() {
		return mTextColor;
	}

	/**
	 * 获取线标题高度
	 * @return 线标题高度
	 */
	public double getTextHeight() {
		return mTextHeight;
	}

	/**
	 * 获取线标题的位置
	 * @return 线标题的位置
	 */
	public int getTextPos() {
		return mTextPos;
	}

	/**
	 * 获取线的标题
	 * @return 线的标题
	 */
	@NonNull
	public String getTitle() {
		return mTitle;
	}

	/**
	 * 是否使用颜色渲染
	 * @return true或false
	 */
	public boolean isUseColors(){
		// Only tells whether at least one color was added, not whether the color count matches the
		// point count.
		return !mColors.isEmpty();
	}

	/**
	 * 设置图层名，仅用于分类管理，不用于标识
	 * @param layer 图层名
	 * @return this
	 */
	public PolylineOptions layerName(String layer)
	{
		mLayerName = layer;
		return this;
	}

	/**
	 * 设置线的样式
	 * @param style 线的样式
	 * @return this
	 */
	public PolylineOptions lineStyle(int style) {
		mLineStyle = style;
		return this;
	}

	/**
	 * 设置线的宽度
	 * @param width 线的宽度
	 * @return this
	 */
	public PolylineOptions lineWidth(double width)
	{
		mLineWidth = width;
		return this;
	}

	/**
	 * 设置线是否可选择
	 * @param canSelect 可选择
	 * @return this
	 */
	public PolylineOptions setCanSelect(boolean canSelect){
		mIsCanSelect = canSelect;
		return this;
	}

	/**
	 * 设置每个点的颜色
	 * @param colors 颜色列表
	 */
	public void setColors(Collection<Integer> colors){
		synchronized (mList) {
			// Clears and then refills. A null collection throws after the clear, which leaves the
			// colors empty.
			mColors.clear();
			mColors.addAll(colors);
		}
	}

	/**
	 * 设置线的坐标点列表
	 * @param points 线的坐标点列表
	 */
	public void setPoints(Collection<PointD> points){
		synchronized(mList) {
			// Same replace pattern for points: a null collection empties the list and then throws.
			mList.clear();
			mList.addAll(points);
		}
	}

	/**
	 * 设置线标题颜色
	 * @param color 线标题颜色
	 * @return this
	 */
	public PolylineOptions textColor(int color) {
		mTextColor = color;
		return this;
	}

	/**
	 * 设置线标题高度
	 * @param height 线标题高度
	 * @return this
	 */
	public PolylineOptions textHeight(double height) {
		mTextHeight = height;
		return this;
	}

	/**
	 * 设置线标题的位置
	 * @param position 线标题的位置
	 * @return this
	 */
	public PolylineOptions textPos(int position) {
		mTextPos = position;
		return this;
	}

	/**
	 * 设置线标题
	 * @param title 线的标题
	 * @return this
	 */
	public PolylineOptions title(@NonNull String title)
	{
		mTitle = title;
		return this;
	}
}
