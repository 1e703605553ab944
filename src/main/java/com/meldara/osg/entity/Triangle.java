package com.meldara.osg.entity;

import androidx.annotation.ColorInt;

import com.meldara.osg.bean.PointD;
import com.meldara.osg.util.ThreadPool;

import java.util.Collection;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 渲染的多边形
 */
public class Triangle extends BaseEntity<TriangleOptions>{
  /**
   * 是否已删除
   * <p>
   * true表示已删除，false表示未删除
   */
  private AtomicBoolean isRemove = new AtomicBoolean(false);

  /**
   * 构造函数
   * @param options 多边形的配置参数
   */
  public Triangle(TriangleOptions options){
    // The options are kept by reference. Style changes go through redraw, which removes and
    // re-adds the object, while point and color replacements go through updateTriangle.
    mOptions = options;
  }

  /**
   * 追加多边形顶点
   * @param points 多边形顶点列表
   * @param colors 顶点颜色列表
   */
  private void appendVextor(Collection<PointD> points, int[] colors) {
    ThreadPool.getInstance().submit(() -> {
      if (isRemove.get()){
        return;
      }
      // The collection is turned into an array only when the task runs, so the caller must not
      // change it after appendPoints returns.
      getObjectManager().appendTriangle(mOptions, points.toArray(new PointD[0]), colors);
    });
  }

  /**
   * 更新多边形位置
   */
  private void updatePosition() {
    ThreadPool.getInstance().submit(() -> {
      if (isRemove.get()){
        return;
      }
      getObjectManager().updateTriangle(mOptions);
    });
  }

  /**
   * 追加多边形顶点
   * @param points 多边形顶点列表
   * @param colors 顶点颜色列表
   */
  public void appendPoints(Collection<PointD> points, int[] colors) {
      // The options are extended first, so a later redraw includes the new points. Only the new
      // points and colors are sent in the append call.
      mOptions.addAll(points);
      mOptions.addFillColor(colors);
      appendVextor(points, colors);
  }

  /**
   * 设置是否自动填充颜色
   * @param isAutoColor 是否自动填充颜色
   */
  public void autoColor(boolean isAutoColor) {
      mOptions.autoColor(isAutoColor);
      redraw();
  }

  /**
   * 设置填充颜色
   * @param fillColors 顶点颜色列表
   */
  public void fillColor(@ColorInt int[] fillColors) {
      mOptions.fillColor(fillColors);
      redraw();
  }

  /**
   * 获取填充颜色
   * @return 多边形的填充颜色列表
   */
  @ColorInt
  public int[] getFillColor() {
    return mOptions.getFillColor();
  }

  /**
   * 获取多边形ID
   * @return 多边形ID
   */
  @Override
  public Integer getID() {
    return mOptions.getID();
  }

  /**
   * 获取多边形的线宽
   * @return 多边形的线宽
   */
  public double getLineWidth() {
      return mOptions.getLineWidth();
  }

  /**
   * 获取多边形顶点
   * @return 多边形顶点列表
   */
  public PointD[] getPoints(){
    return mOptions.getPoints();
  }

  /**
   * 获取多边形的线颜色
   * @return 多边形的线颜色
   */
  @ColorInt
  public int getStrokeColor() {
      return mOptions.getStrokeColor();
  }

  /**
   * 多边形是否已删除
   * @return true或false
   */
  public boolean isRemove(){
    return isRemove.get();
  }

  /**
   * 获取多边形图层
   * @return 图层名
   */
  @Override
  public String layer() {
    return mOptions.getLayerName();
  }

  /**
   * 设置多边形的线宽
   * @param lineWidth 多边形的线宽
   */
  public void lineWidth(double lineWidth) {
    mOptions.lineWidth(lineWidth);
    redraw();
  }

  /**
   * 重新绘制多边形
   */
  public void redraw(){
    ThreadPool.getInstance().submit(()->{
      synchronized (isRemove) {
        if (isRemove.get()){
          return;
        }
        getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
        // Removes and re-adds under the same layer name and ID, reading the options as they are when
        // the task runs.
        getObjectManager().addTriangle(mOptions);
      }
    });
  }

  /**
   * 删除多边形
   */
  @Override
  public void remove() {
    // The flag is set first, so queued redraws and updates skip instead of re-adding the object.
    synchronized (isRemove) {
      isRemove.set(true);
      getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
    }
  }

  /**
   * 设置多边形是否可选择
   * @param isCanSelect 是否可选择
   */
  public void setCanSelect(boolean isCanSelect){
    mOptions.setCanSelect(isCanSelect);
      // The options change at once. The queued engine call uses the captured value and is dropped
      // if the object is removed first.
      ThreadPool.getInstance().submit(()-> {
      if (isRemove.get()){
        return;
      }
      getObjectManager().canSelectObject(mOptions.getLayerName(), mOptions.getID(), isCanSelect);
    });
  }

  /**
   * 设置顶点颜色列表
   * @param colors 顶点颜色列表
   */
  public void setColors(int[] colors) {
      // Writes the same colors as fillColor, but sends them through updateTriangle instead of a
      // full remove and re-add.
      mOptions.fillColor(colors);
      updatePosition();
  }

  /**
   * 设置网格大小
   * @param size 网格大小
   */
  public void setGridSize(int size){
      mOptions.setGridSize(size);
      // Unlike the other setters, this calls the object manager directly on the caller's thread
      // instead of queuing on the pool.
      getObjectManager().setTriangleGridSize(mOptions);
  }

  /**
   * 设置顶点列表
   * @param points 顶点列表
   */
  public void setPoints(Collection<PointD> points){
      mOptions.setPoints(points);
      updatePosition();
  }

  /**
   * 设置顶点列表
   * @param points 顶点列表
   * @param colors 顶点颜色列表
   */
  public void setPoints(Collection<PointD> points, int[] colors){
    // Colors and points are both replaced before the single queued update, which reads them when
    // it runs.
    mOptions.fillColor(colors);
    mOptions.setPoints(points);
    updatePosition();
  }

  /**
   * 设置多边形的线颜色
   * @param strokeColor 多边形的线颜色
   */
  public void strokeColor(@ColorInt int strokeColor) {
    mOptions.strokeColor(strokeColor);
    redraw();
  }
}
