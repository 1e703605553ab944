/*
 * Loads an image file, redraws it rotated about its centre onto a new bitmap of the same size,
 * marks a point with a cross, writes a wrapping label beside the cross and a second label near the
 * top-right corner, then saves the result as a JPEG. The public drawPoint overloads split an int
 * colour into red, green and blue and fill in default arguments before all delegating to the
 * private drawPoint, which uses openImage and saveImage for file input and output. The class also
 * wraps native methods from the "ffmpeg" library, which is loaded when the class is first
 * initialized.
 */
package com.meldara.ffmpeg.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;

import java.io.FileInputStream;
import java.io.FileOutputStream;

public class DrawPointCalUtil {

    public static void drawPoint(String path, String dstPath, int bgcolor,
                                 double x, double y, String text,
                                 int centerAngleDegree, int rotationDegree) {
        // Defaults passed on: an empty second label, scale 1.0, a density of 10 (each cross arm
        // reaches 10 px from the point) and a text size of 32.
        drawPoint(path, dstPath, Color.red(bgcolor), Color.green(bgcolor), Color.blue(bgcolor),
                x, y, text, "", rotationDegree, centerAngleDegree, 1.0, 10, 32);
    }

    public static void drawPoint(String path, String dstPath, int bgcolor,
                                 double x, double y, String text,
                                 String text2, int centerAngleDegree) {
        // The value named centerAngleDegree is passed in the rotationDegree slot, so it rotates
        // the image, while the point-mirroring step receives 0 and is skipped.
        drawPoint(path, dstPath, Color.red(bgcolor), Color.green(bgcolor), Color.blue(bgcolor),
                x, y, text, text2, centerAngleDegree, 0, 1.0, 10, 32);
    }

    public static void drawPoint(String path, String dstPath, int bgcolor,
                                  double x, double y, String text, String text2,
                                  int centerAngleDegree, float density, float textSize) {
        drawPoint(path, dstPath, Color.red(bgcolor), Color.green(bgcolor), Color.blue(bgcolor),
                x, y, text, text2, centerAngleDegree, 0, 1.0, density, textSize);
    }

    public static void drawPoint(String path, String dstPath, int bgcolor,
                                 double x, double y, String text, String text2,
                                 int rotationDegree, int centerAngleDegree,
                                 double scale, float density, float textSize) {
        drawPoint(path, dstPath, Color.red(bgcolor), Color.green(bgcolor), Color.blue(bgcolor),
                x, y, text, text2, rotationDegree, centerAngleDegree, scale, density, textSize);
    }

    private static void drawPoint(String path, String dstPath, int red, int green, int blue,
                                 double x, double y, String text, String text2,
                                 int rotationDegree, int centerAngleDegree,
                                 double scale, float density, float textSize) {
        // A null result means the file could not be opened or decoded; the method then returns
        // without writing dstPath.
        Bitmap originBitmap = DrawPointCalUtil.openImage(path);
        if (originBitmap == null) return;

        // The canvas keeps the source's width and height, so any part of a rotated image that
        // falls outside it is clipped, and areas it no longer covers stay transparent.
        Bitmap tmpBitmap
                = Bitmap.createBitmap(originBitmap.getWidth(), originBitmap.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(tmpBitmap);
        //定义一支笔
        Paint paint = new Paint();
        //设置画笔画出来的颜色
        paint.setColor(Color.rgb(red, green, blue));
        //设置画笔的宽
        paint.setStrokeWidth(3);
        //设置文字大小
        paint.setTextSize(textSize);

        // 将图画笔正，
        Matrix matrix = new Matrix();
        // Rotation is about the bitmap centre, e.g. (500, 400) for a 1000x800 image.
        matrix.postRotate(rotationDegree, tmpBitmap.getWidth() / 2f, tmpBitmap.getHeight() / 2f);
        //把原图画上去
        canvas.drawBitmap(originBitmap, matrix, paint);

        // 旋转角度
        if(centerAngleDegree == 180){
            // Only exactly 180 triggers this branch; any other value leaves x and y unchanged. A
            // 180-degree rotation about the origin gives (-x, -y), and adding width and height
            // maps the point to (w - x, h - y), up to floating rounding. For a 1000x800 image,
            // (100, 200) becomes (900, 600), matching a 180-degree image rotation about its
            // centre.
            double angle = centerAngleDegree * (Math.PI / 180.0);
            double newX = x * Math.cos(angle) - y * Math.sin(angle) + tmpBitmap.getWidth();
            y = x * Math.sin(angle) + y * Math.cos(angle) + tmpBitmap.getHeight();
            x = newX;
        }
        //*********************** 画十字 ***********************
        // 画横线
        canvas.drawLine((float) (x - density), (float) y, (float) (x + density), (float) y, paint);

        // 画竖线
        canvas.drawLine((float) x, (float) (y - density), (float) x, (float) (y + density), paint);

        //*********************** 写text ***********************
        TextPaint textPaint = new TextPaint();
        //设置画笔画出来的颜色
        textPaint.setColor(Color.rgb(red, green, blue));
        //设置画笔的宽
        textPaint.setStrokeWidth(3);
        //设置文字大小
        textPaint.setTextSize(textSize);

        // The label starts half a text size right of the cross, e.g. 16 px for size 32. The layout
        // width below is the distance from x to the right edge, so long text wraps inside that
        // space.
        double textRate = 0.5;
        // 如果直接调用canvas.drawText是不支持换行文本的，所以采用此方式
        StaticLayout staticLayout = new StaticLayout(text,
                textPaint, (int)(tmpBitmap.getWidth() - x),
                Layout.Alignment.ALIGN_NORMAL, 1, 0, true);
        canvas.save(); //保存当前画布，也就是此时原始画布
        // Example: point (100, 200), textSize 32, density 10 gives a layout origin of (116, 180 +
        // top padding), placing the text 20 px above the cross.
        canvas.translate((float) (x + textRate * textSize), (float) y + staticLayout.getTopPadding() - 2 * density); //translate：在画布上，将坐标系移到了xy轴方向
        staticLayout.draw(canvas);
        // Restoring here keeps the text2 coordinates below in the untranslated image space.
        canvas.restore();//重置，重新将画布的坐标系恢复到原始位置


        //*********************** 写text2 ***********************
        float markTextLen = paint.measureText(text2);
        // text2 is right-aligned 30 px from the right edge, with its baseline at textSize + 10 (42
        // px for size 32). An empty text2 measures 0 and leaves nothing visible.
        canvas.drawText(text2, tmpBitmap.getWidth() - markTextLen - 30, textSize + 10, paint);
        // Saving must come before the recycle calls below, because a recycled bitmap can no longer
        // be compressed.
        DrawPointCalUtil.saveImage(dstPath, tmpBitmap);

        // Frees both bitmaps' pixel memory at once; neither may be used after this point.
        originBitmap.recycle();
        tmpBitmap.recycle();

    }

    /**
     * Returns null when the file cannot be opened, or when BitmapFactory cannot decode it.
     * Exceptions are printed rather than thrown, and the stream is closed in every case.
     */
    public static Bitmap openImage(String path) {
        Bitmap bitmap = null;
        FileInputStream fis = null;
        try {
            //只读模式
            fis = new FileInputStream(path);
            //获取资源图片
            bitmap = BitmapFactory.decodeStream(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
        return bitmap;
    }

    /**
     * Writes the bitmap as a JPEG at quality 100, overwriting filePath. Exceptions are only
     * printed, so callers cannot detect a failed write.
     */
    public static void saveImage(String filePath, Bitmap bitmap) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(filePath);
            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, fos);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (fos != null) {
                try {
                    fos.close();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    static {
        // Runs at class initialization and binds the native methods below. If the library cannot
        // be loaded, the class fails to initialize, so even the pure-Java drawing methods become
        // unusable.
        System.loadLibrary("ffmpeg");
    }


    /**
     * 站放样
     * @param points 像素点
     * @param n 点数
     * @param widthRate 图片宽度比
     * @param heightRate 图片高度比
     */
    public static boolean tsStationLofting(double P0X, double P0Y, double P0Z,
                                           double r00, double r01, double r10,
                                           double h00, double h01, double v00, double v01,
                                           double px, double[] coordinates, double[] points, double[] screenWidthRate,
                                           double[] screenHeightRate,
                                           int n, double widthRate, double heightRate, double[] YPoints, double[] ZPoint){
        // Forwards every argument unchanged and in the same order. Arrays are passed by reference,
        // so the native side can read or fill them.
        return _tsStationLofting(P0X, P0Y, P0Z, r00, r01, r10, h00, h01, v00, v01, px, coordinates,
                points, screenWidthRate, screenHeightRate, n, widthRate, heightRate,
                YPoints, ZPoint);
    }
    private static native boolean _tsStationLofting(double P0X, double P0Y, double P0Z,
                                                    double r00, double r01, double r10,
                                                    double h00, double h01, double v00, double v01,
                                                    double px, double[] coordinates, double[] points, double[] screenWidthRate,
                                                    double[] screenHeightRate,
                                                    int n, double widthRate, double heightRate, double[] YPoints, double[] ZPoint);

    /**
     * points is passed by reference, so the native call can change its contents in place.
     */
    public static void tsUVRevert(double[] points, double widthRate, double heightRate){
        _tsUVRevert(points, widthRate, heightRate);
    }
    private static native void _tsUVRevert(double[] points, double widthRate, double heightRate);
}
