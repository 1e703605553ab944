/*
 * Keeps one marker's drawn object in the object manager in step with its MarkerOptions. Each
 * setter first writes the shared options on the caller's thread. It then queues one of three
 * things on ThreadPool: a full redraw (remove and re-add), a position-only update, or a single
 * property call. Queued tasks read mOptions when they run, so they see whatever values are current
 * at that moment. redraw and remove both lock isRemove, so a redraw that runs after remove returns
 * finds the flag set and does not add the marker back.
 */
package com.meldara.osg.entity;

import androidx.annotation.DrawableRes;

import com.meldara.osg.bean.PointCollision;
import com.meldara.osg.bean.PointD;
import com.meldara.osg.util.ThreadPool;

import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 标注
 */
public class Marker extends BaseEntity<MarkerOptions> {

    /**
     * Set only by remove and never cleared; it also serves as the lock that orders remove against
     * queued redraws.
     */
    private AtomicBoolean isRemove = new AtomicBoolean(false);

    /**
     * Keeps the given options instance itself, not a copy, so later changes made through that
     * reference are seen by this marker and its queued tasks.
     */
    public Marker(MarkerOptions mOptions) {
        this.mOptions = mOptions;
    }

    /**
     * 更新对象位置
     */
    private void updatePosition() {
        // Sends only the changed options through updateMarker instead of the remove-and-add done
        // by redraw; a task that starts after the flag is set skips the call.
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().updateMarker(mOptions);
        });
    }

    /**
     * 避免碰撞
     *
     * @param collision
     */
    public void collision(@PointCollision int collision) {
        // Only stores the mode; no task is queued, so the new value travels only with the options
        // passed by a later redraw or update.
        mOptions.collision(collision);
    }

    /**
     * 是否可拖拽移动
     *
     * @param draggable
     */
    public void draggable(boolean draggable) {
        mOptions.draggable(draggable);
        // Pushes the new flag to the object manager by ID alone, without a layer name.
        ThreadPool.getInstance().submit(() -> {
            getObjectManager().setObjectMoveable(mOptions.getID(), draggable);
        });
    }

    /**
     * 获取碰撞设置
     *
     * @return
     */
    @PointCollision
    public int getCollision() {
        return mOptions.getCollision();
    }

    @Override
    public Integer getID() {
        return mOptions.getID();
    }

    @Override
    public MarkerOptions getOptions() {
        // Setter calls on the returned copy do not reach this marker; to apply a changed copy,
        // pass it to setOptions, which also queues a redraw.
        return (MarkerOptions) mOptions.clone();
    }

    /**
     * 获取坐标
     *
     * @return
     */
    public PointD getPosition() {
        return mOptions.getPosition();
    }

    /**
     * 获取标题
     *
     * @return
     */
    public String getTitle() {
        return mOptions.getTitle();
    }

    /**
     * 设置选中状态下的白底黑色图
     *
     * @param resId
     */
    public void iconBlackSelected(@DrawableRes int resId) {
        mOptions.iconIdBlackSelected(resId);
        // Each icon setter queues a full redraw so the marker is rebuilt with the new image.
        redraw();
    }

    /**
     * 设置白底黑色图
     *
     * @param resId
     */
    public void iconIdBlack(@DrawableRes int resId) {
        mOptions.iconIdBlack(resId);
        redraw();
    }

    /**
     * 标注图标大小
     *
     * @param size
     */
    public void iconSize(int size) {
        mOptions.iconSize(size);
        redraw();
    }

    /**
     * 设置黑底白色图
     *
     * @param resId
     */
    public void iconWhite(@DrawableRes int resId) {
        mOptions.iconIdWhite(resId);
        redraw();
    }

    /**
     * 设置选中状态下的黑底白色图
     *
     * @param resId
     */
    public void iconWhiteSelected(@DrawableRes int resId) {
        mOptions.iconIdWhiteSelected(resId);
        redraw();
    }

    /**
     * 是否可拖动
     *
     * @return
     */
    public boolean isDraggable() {
        return mOptions.isDraggable();
    }

    /**
     * 是否已经删除
     *
     * @return
     */
    public boolean isRemove() {
        return isRemove.get();
    }

    /**
     * 无论深度设置，是否总是在顶层进行渲染
     *
     * @return
     */
    public boolean isRenderTop() {
        return mOptions.isRenderTop();
    }

    /**
     * 是否可见
     *
     * @return
     */
    public boolean isVisible() {
        return mOptions.isVisible();
    }

    @Override
    public String layer() {
        return mOptions.getLayerName();
    }

    /**
     * 设置位置
     *
     * @param position
     */
    public void position(PointD position) {
        mOptions.position(position);
        // A position change takes the lighter updateMarker path rather than a redraw.
        updatePosition();
    }

    /**
     * 重绘标注
     */
    public void redraw() {
        ThreadPool.getInstance().submit(() -> {
            // Locks the same object as remove, so the flag check and the remove-and-add run as one
            // step relative to removal; otherwise remove could fall between the check and
            // addMarker and the marker would reappear.
            synchronized (isRemove) {
                if (isRemove.get()) {
                    return;
                }
                // Drops the drawn object by layer and ID before adding a fresh one from the
                // current options, so all options are rebuilt at once.
                getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
                getObjectManager().addMarker(mOptions);
                // Re-applies a hidden state to the freshly added object, so each redraw ends with
                // the drawn visibility matching a false mVisible.
                if (!mOptions.isVisible()) {
                    getObjectManager().setInvisible(mOptions.getLayerName(), mOptions.getID());
                }
            }
        });
    }

    @Override
    public void remove() {
        // Runs on the caller's thread, unlike the other changes. The flag is set before the object
        // is removed, inside the lock, so any redraw queued earlier that has not yet run will see
        // it and return.
        synchronized (isRemove) {
            isRemove.set(true);
            getObjectManager().removeObject(mOptions.getLayerName(), mOptions.getID());
        }
    }

    /**
     * 无论深度设置，是否总是在顶层进行渲染
     *
     * @param renderTop
     */
    public void renderTop(boolean renderTop) {
        mOptions.renderTop(renderTop);
        redraw();
    }

    /**
     * 是否可以被选中
     *
     * @param canSelect
     */
    public void setCanSelect(boolean canSelect) {
        mOptions.setCanSelect(canSelect);
        ThreadPool.getInstance().submit(() -> {
            if (isRemove.get()) {
                return;
            }
            getObjectManager().canSelectObject(mOptions.getLayerName(), mOptions.getID(), canSelect);
        });
    }

    /**
     * 设置选项
     *
     * @param options
     */
    public void setOptions(MarkerOptions options) {
        // Copies every MarkerOptions field plus the inherited can-select flag into the held
        // instance. The layer name and ID are not copied, so the marker keeps addressing the same
        // drawn object.
        mOptions.position(options.getPosition());
        mOptions.title(options.getTitle());
        mOptions.textHeight(options.getTextHeight());
        mOptions.textAlignment(options.getTextAlignment());
        mOptions.textColor(options.getTextColor());
        mOptions.iconIdWhite(options.getWhiteIcon());
        mOptions.iconIdBlack(options.getIconIdBlack());
        mOptions.iconIdWhiteSelected(options.getIconIdWhiteSelected());
        mOptions.iconIdBlackSelected(options.getIconIdBlackSelected());
        mOptions.visible(options.isVisible());
        mOptions.draggable(options.isDraggable());
        mOptions.iconSize(options.getIconSize());
        mOptions.collision(options.getCollision());
        mOptions.faceToScreen(options.isFaceToScreen());
        mOptions.showDistance(options.isShowDistance());
        mOptions.setCanSelect(options.isCanSelect());
        mOptions.renderTop(options.isRenderTop());

        // One redraw covers all copied fields instead of one per setter.
        redraw();
    }

    /**
     * 设置文本对齐方式
     *
     * @param alignment
     */
    public void textAlignment(int alignment) {
        mOptions.textAlignment(alignment);
        redraw();
    }


    /**
     * 设置文本颜色
     *
     * @param color
     */
    public void textColor(int color) {
        mOptions.textColor(color);
        redraw();
    }

    /**
     * 设置文字高度
     *
     * @param height
     */
    public void textHeight(double height) {
        mOptions.textHeight(height);
        redraw();
    }

    /**
     * 设置文字
     *
     * @param title
     */
    public void title(String title) {
        mOptions.title(title);
        redraw();
    }

    /**
     * 设置可见性
     *
     * @param visible
     */
    public void visible(boolean visible) {
        mOptions.visible(visible);
        // Applies visibility directly by layer and ID without rebuilding; the stored flag also
        // makes later redraws re-hide the marker.
        ThreadPool.getInstance().submit(() -> {
            if (visible) {
                getObjectManager().setVisible(mOptions.getLayerName(), mOptions.getID());
            } else {
                getObjectManager().setInvisible(mOptions.getLayerName(), mOptions.getID());
            }
        });
    }
}
