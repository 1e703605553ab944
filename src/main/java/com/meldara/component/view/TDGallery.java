/*
 * A cover-flow Gallery. getChildStaticTransformation tilts each child by its center's distance
 * from centerX, and applyTransform builds the Camera matrix with depth, an optional vertical shift
 * and alpha. The transformed bounds are stored on each TDGalleryImageView, and pointToPosition
 * hit-tests against them so taps match what is drawn. Every child must be a TDGalleryImageView.
 */
package com.meldara.component.view;

import android.content.Context;
import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.Transformation;
import android.widget.Gallery;
import android.widget.ImageView;

public class TDGallery extends Gallery {
   protected TDGallery() {
      super(null);
   }

   public TDGallery(Context context) {
      this(context, null);
   }

   public TDGallery(Context context, AttributeSet attrs) {
      super(context, attrs);
      camera = new Camera();
      maxRotationAngle = 60;
      // With this set, ViewGroup calls getChildStaticTransformation for each child when drawing.
      setStaticTransformationsEnabled(true);
   }

   public Camera camera;

   // 是否添加透明特效
   public boolean alphaMode;
   // 图片轮播方式标志
   public boolean circleMode;
   // 最大旋转角度.
   public int maxRotationAngle;
   // 最大放大系数
   public int maxZoom;
   // The Centre of the Coverflow 
   public int centerX;

   /**
    * 设置最大旋转角度
    */
   public void setMaxRotationAngle(int maxRotationAngle) {
      this.maxRotationAngle = maxRotationAngle;
   }

   /**
    * 设置最大的比例系数
    */
   public void setMaxZoom(int maxZoom) {
      this.maxZoom = maxZoom;
   }

   private int getCenterOfCoverflow() {
      // Center of the content area: width 500 with padding 20 and 40 gives 440/2 + 20 = 240.
      return (getWidth() - getPaddingLeft() - getPaddingRight()) / 2 + getPaddingLeft();
   }

   /**
    * 计算偏移量，实现左右角度的效果转换 
    */
   public final float computeAngle(int offset) {
      float angle = 0;
      // Offset 1 gives 15, 2 gives 25, and each step beyond adds 5: offset 4 gives 35. Offset 0
      // gives 0; negative offsets get the negative angle.
      if (Math.abs(offset) == 1)
         angle = 15;
      else if (Math.abs(offset) == 2)
         angle = 25;
      else if (Math.abs(offset) > 2)
         angle = computeAngle(Math.abs(offset) - 1) + 5;

      return (offset <= 0) ? -angle : angle;
   }

   /**
    * 变换内容
    * @param imageView
    * @param t
    * @param rotationAngle  旋转角度
    * @param zoom
    */
   public final void applyTransform(ImageView imageView, Transformation t, int rotationAngle, int zoom) {
      // save and restore wrap the camera work, so translations do not build up across children.
      this.camera.save();
      final Matrix imageMatrix = t.getMatrix();

      // The pivot comes from the layout params, which TDGalleryAdapter sets to a square size.
      final int imageHeight = imageView.getLayoutParams().height;
      final int imageWidth = imageView.getLayoutParams().width;

      final int rotation = Math.abs(rotationAngle);
      //在Z轴上正向移动相机 
      float cz = computeAngle(zoom);
      // Camera translations add up: within the angle limit cz is applied twice on x. Depth is 200
      // plus maxZoom plus 1.5 per degree, so 40 degrees with maxZoom 0 gives 260.
      camera.translate(cz, 0.0f, 200);

      // Angles from getChildStaticTransformation are already clamped to maxRotationAngle, so this
      // branch always runs for them.
      if (rotation <= maxRotationAngle) {
         camera.translate(cz, 0.0f, (float) (this.maxZoom + rotation * 1.5));

         if (this.circleMode) {
            // Below 40 degrees the shift is 155; above it is 255 - 1.5 × angle, so 60 degrees
            // gives 165.
            if (rotation < 40)
               camera.translate(0.0f, 155.0f, 0f);
            else
               camera.translate(0.0f, 255.0f - rotation * 1.5f, 0f);
         }
         if (this.alphaMode)
            imageView.setAlpha((int) (255.0 - rotation * 1.5));
      }

      camera.rotateY(rotationAngle);
      camera.getMatrix(imageMatrix);

      // Moving the origin to the image center and back makes the rotation turn about the center,
      // not the top-left corner.
      imageMatrix.preTranslate(-(imageWidth / 2), -(imageHeight / 2));
      imageMatrix.postTranslate((imageWidth / 2), (imageHeight / 2));

      // The view's bounds are mapped through the matrix and moved by its position into gallery
      // coordinates, for pointToPosition.
      RectF rectF = new RectF(0, 0, imageView.getWidth(), imageView.getHeight());
      imageMatrix.mapRect(rectF);
      rectF.offset(imageView.getLeft(), imageView.getTop());
      ((TDGalleryImageView) imageView).setTransformRect(new Rect((int) rectF.left, (int) rectF.top, (int) rectF.right, (int) rectF.bottom));

      camera.restore();
   }

   public boolean getAlphaMode() {
      return alphaMode;
   }

   @Override
   public boolean getChildStaticTransformation(View child, Transformation t) {
      final int viewCenter = getViewCenter(child);
      // Example: centerX 240 and child width 150 give coverFlowWidth 100. A child centered at 140
      // gets rotation 1.0, so angle 60; one at 340 gets -60 and zoom (340-240)/100 = 1, an integer
      // division.
      final int coverFlowWidth = child.getWidth() * 2 / 3;
      t.clear();
      t.setTransformationType(Transformation.TYPE_MATRIX);
      if (viewCenter == this.centerX) {
         applyTransform((ImageView) child, t, 0, 0);
      } else {
         final float rotation = (float) (this.centerX - viewCenter) / coverFlowWidth;
         int rotationAngle = (int) (rotation * (this.maxRotationAngle));
         if (Math.abs(rotationAngle) > this.maxRotationAngle)
            rotationAngle = (rotationAngle < 0) ? -this.maxRotationAngle : this.maxRotationAngle;
         applyTransform((ImageView) child, t, rotationAngle, (viewCenter - this.centerX) / (coverFlowWidth == 0 ? 1 : coverFlowWidth));
      }
      // true tells Gallery to apply t when drawing the child.
      return true;
   }

   public boolean getCircleMode() {
      return circleMode;
   }

   public int getMaxRotationAngle() {
      return maxRotationAngle;
   }

   public int getMaxZoom() {
      return maxZoom;
   }

   public static int getViewCenter(View view) {
      return view.getLeft() + (view.getWidth() / 2);
   }

   @Override
   public void onSizeChanged(int w, int h, int oldw, int oldh) {
      // centerX changes only on a size change and is set before super runs.
      this.centerX = getCenterOfCoverflow();
      super.onSizeChanged(w, h, oldw, oldh);
   }

   @Override
   public int pointToPosition(int x, int y) {
      // The first child from the end whose transformed rect holds the point wins. Its adapter
      // position is first visible plus index; if none matches, INVALID_POSITION.
      for (int i = this.getChildCount() - 1; i >= 0; i--) {
         View child = getChildAt(i);
         if (child.getVisibility() != View.VISIBLE)
            continue;
         if (((TDGalleryImageView) child).getTransformRect().contains(x, y))
            return this.getFirstVisiblePosition() + i;
      }
      return INVALID_POSITION;
   }

   public void setAlphaMode(boolean alphamode) {
      this.alphaMode = alphamode;
   }

   public void setCircleMode(boolean circulate) {
      this.circleMode = circulate;
   }
}
