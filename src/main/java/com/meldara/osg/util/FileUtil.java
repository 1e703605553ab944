/*
 * Static file, bitmap and asset helpers that share no state except the log tag. Bitmaps are hashed
 * by MD5 over their raw pixels, read back from a GL framebuffer with a row flip and byte swap, or
 * turned into a width, height and Base64 RGBA string. Asset trees are copied recursively, and a
 * file is skipped when its target length already matches. Most failures are printed and become
 * null, empty or zero results, but copyFromAsset throws IOException.
 */
package com.meldara.osg.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.opengl.GLException;
import android.util.Base64;
import android.util.Log;

import androidx.annotation.DrawableRes;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.nio.IntBuffer;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import javax.microedition.khronos.opengles.GL10;

public class FileUtil {
    private static final String TAG = "[OSG]";

    /**
     * 计算Bitmap像素数据的md5
     * @param bitmap 文件
     * @return 返回文件的md5值
     */
    public static String calculateMD5(Bitmap bitmap) {
        // Pixels come from getBitmapPixels and are packed by getBitmapData, so bitmaps with the
        // same pixels in the same row order hash alike whatever format they were loaded from.
        try {
            byte[] bitmapData = getBitmapData(getBitmapPixels(bitmap));
            byte[] digest = MessageDigest.getInstance("MD5").digest(bitmapData);
            StringBuilder hexString = new StringBuilder();
            for (byte b : digest) {
                // Masking with 0xFF maps a negative byte to 0..255; a single digit such as 0x0A
                // gives "a", which is padded to "0a", so the 16-byte digest becomes 32 hex
                // characters.
                String hex = Integer.toHexString(b & 0xFF);
                if (hex.length() == 1) {
                    hexString.append('0');
                }
                hexString.append(hex);
            }
            return hexString.toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
    }

    /**
     * 将asset目录下的文件全部拷贝到newPath目录下
     */
    public static void copyFromAsset(Context context, String oldPath, String newPath) throws IOException {
        // A null or empty target does nothing. A null or empty source means the asset root, and a
        // trailing separator is removed so that joined paths do not get a doubled separator.
        if (isEmpty(newPath)) return;
        if(isEmpty(oldPath)){
            oldPath = "";
        }
        if (oldPath.endsWith(File.separator)) {
            oldPath = oldPath.substring(0, oldPath.length()-1);
        }

        AssetManager assets = context.getAssets();
        File set = new File(newPath);
        if (!set.exists()) {
            set.mkdirs();
        }
        // AssetManager.list returns a directory's entries and an empty array for a plain file, so
        // only directories are walked and a source that is a file copies nothing.
        String[] files = assets.list(oldPath);
        if (files.length > 0) {//if it is folder
            for (String fileName : files) {
                String assetPath = oldPath.isEmpty() ? fileName : oldPath + File.separator + fileName;
                if (assets.list(assetPath).length > 0) {//if it is subfolder
                    copyFromAsset(context, assetPath,
                            newPath + File.separator + fileName);
                } else {
                    InputStream is = null;
                    FileOutputStream fos = null;
                    try {
                        File inter = new File(newPath + File.separator + fileName);
                        // A missing target reports length 0. The asset is copied when its
                        // available() size differs from the target length and skipped when they
                        // match, so a 1024-byte asset over an existing 1024-byte file is left
                        // alone and a zero-length asset is never written.
                        long tarSize = inter.length();
                        is = assets.open(assetPath);
                        int size = is.available();
                        if (size != tarSize) {
                            Log.v(TAG, "copy:" + fileName +", size: " + size);
                            fos = new FileOutputStream(newPath + File.separator + fileName);
                            // The buffer holds available() bytes, at least one, but the loop reads until end of
                            // stream, so the whole asset is written even if available() is short.
                            byte[] buffer = new byte[Math.max(size, 1)];
                            for(int len;(len=is.read(buffer))!=-1;){
                                fos.write(buffer,0,len);
                            }
                            fos.flush();
                        } else {
                            Log.v(TAG, "skip:" + fileName + " exists, tarSize: " + tarSize);
                        }
                    } finally {
                        // Both streams are closed even when reading or writing throws; the
                        // IOException still reaches the caller and stops the copy.
                        if (fos != null) fos.close();
                        if (is != null) is.close();
                    }
                }
            }
        }
    }

    /**
     * 从GLSurfaceView窗口截屏
     */
    public static Bitmap createBitmapFromGLSurface(int x, int y, int w, int h, GL10 gl) {
        // glReadPixels fills the buffer from the window's bottom-left origin, so rows are written
        // into bitmapSource in reverse order: with h = 4, read row 0 becomes bitmap row 3.
        int bitmapBuffer[] = new int[w * h];
        int offsetLine = 0;
        int b;
        int bitmapSource[] = new int[w * h];
        int p;
        IntBuffer intBuffer = IntBuffer.wrap(bitmapBuffer);
        intBuffer.position(0);
        try {
            gl.glReadPixels(x, y, w, h, GL10.GL_RGBA,
                    GL10.GL_UNSIGNED_BYTE, intBuffer);

            for (int i = 0; i < h; i++) {
                offsetLine = i * w;
                for (int j = 0; j < w; j++) {
                    p = offsetLine + j;
                    b = bitmapBuffer[p];
                    // Bits 24-31 and 8-15 are kept and bits 0-7 and 16-23 are exchanged, so
                    // 0xFF0000FF becomes 0xFFFF0000, matching the ARGB_8888 layout given to
                    // createBitmap.
                    bitmapSource[(h - i - 1) * w + j] = (b & 0xff00ff00)
                            | ((b << 16) & 0x00ff0000)
                            | ((b >> 16) & 0x000000ff);
                }
            }
        } catch (GLException e) {
            return null;
        }
        return Bitmap.createBitmap(bitmapSource, w, h, Bitmap.Config.ARGB_8888);
    }

    /**
     * 递归删除文件目录
     */
    public static void deleteFolder(String path) {
        File file = new File(path);
        // Children are deleted first because File.delete fails on a non-empty directory. An
        // unreadable directory lists as null and is skipped, and delete results are ignored, so
        // failures pass silently.
        if (file.isDirectory()) {
            File[] files = file.listFiles();
            if (files != null) {
                for (File f : files) {
                    deleteFolder(f.getAbsolutePath());
                }
            }
        }
        file.delete();
    }

    /**
     * 获取图片像素数据转为字节数组
     */
    private static byte[] getBitmapData(int[] bitmapPixels) {
        // ByteBuffer writes big-endian by default, so the pixel 0x80FF0010 becomes the bytes 80 FF
        // 00 10, four bytes per pixel.
        ByteBuffer buffer = ByteBuffer.allocate(bitmapPixels.length * 4);
        for (int pixel : bitmapPixels) {
            buffer.putInt(pixel);
        }
        return buffer.array();
    }

    /**
     * 获取bitmap文件像素数据
     */
    private static int[] getBitmapPixels(Bitmap bitmap) {
        int[] bitmapPixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        // The stride equals the width, so the array holds rows back to back and pixel (x, y) sits
        // at y * width + x.
        bitmap.getPixels(bitmapPixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return bitmapPixels;
    }

    /**
     * 返回不包含扩展名的文件名称
     */
    public static String getFileNameWithoutExternal(String filename) {
        String tname = "";

        // The extension is cut only when the last dot comes after the last separator:
        // "/a/b.tar.gz" gives "b.tar" and "photo" gives "photo". With a dot only in a directory,
        // as in "/a.b/c", neither branch runs and "" is returned.
        if (filename != null && !filename.equals("")) {
            int lastIndex0 = filename.lastIndexOf(File.separator);
            int lastIndex1 = filename.lastIndexOf(".");

            if (lastIndex1 > -1 && lastIndex1 > lastIndex0) {
                int start = (lastIndex0 == -1) ? 0 : lastIndex0 + 1;
                int end = lastIndex1;

                try {
                    tname = filename.substring(start, end);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            if (lastIndex1 == -1) {
                int start = (lastIndex0 == -1) ? 0 : lastIndex0 + 1;

                try {
                    tname = filename.substring(start);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

        return tname;
    }

    /**
     * 递归计算目录大小
     */
    public static long getFolderSize(File file) {
        long size = 0;
        try {
            // listFiles returns null for a non-directory or unreadable path. The resulting
            // exception is caught, so such input gives 0, and a failure partway returns the sum
            // gathered so far.
            File[] fileList = file.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                // 如果下面还有文件
                if (fileList[i].isDirectory()) {
                    size = size + getFolderSize(fileList[i]);
                } else {
                    size = size + fileList[i].length();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return size;
    }

    /**
     * 将图标转换为base64编码
     */
    public static String icon2base64(Context context, @DrawableRes int id) {
        // Resource id 0, or a drawable that cannot be loaded, returns an empty string.
        if (id == 0) return "";
        Drawable drawable = null;
        try {
            drawable = context.getDrawable(id);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }
        if(drawable == null) return "";
        Bitmap b = Bitmap.createBitmap(drawable.getIntrinsicWidth(),
                drawable.getIntrinsicHeight(),
                Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        // Scaling by (1, -1) and then shifting by the height draws the icon upside down, so the
        // first encoded row is the image's bottom row.
        canvas.scale(1, -1);
        canvas.translate(0, -canvas.getHeight());
        drawable.setBounds(0, 0, canvas.getWidth(), canvas.getHeight());
        drawable.draw(canvas);

        //Bitmap转字节
        int w = b.getWidth();
        int h = b.getHeight();
        int size = w * h;
        int[] bitmapBuffer = new int[size];
        b.getPixels(bitmapBuffer, 0, b.getWidth(), 0, 0, b.getWidth(), b.getHeight());
        byte[] bytes = new byte[w * h * 4];
        int index = 0;
        int pix;
        for (int i = 0; i < size; i++) {
            index = i * 4;
            pix = bitmapBuffer[i];
            // Each ARGB int is reordered into the bytes R, G, B, A. A 2 x 3 icon yields 24 bytes
            // and the result "2|3," followed by 32 Base64 characters with no line breaks.
            bytes[index] = (byte) ((pix >> 16) & 0xFF);
            bytes[index + 1] = (byte) ((pix >> 8) & 0xFF);
            bytes[index + 2] = (byte) (pix & 0xFF);
            bytes[index + 3] = (byte) ((pix >> 24) & 0xFF);
        }
        return w + "|" + h + "," + Base64.encodeToString(bytes, Base64.NO_WRAP);
    }

    private static boolean isEmpty(String str) {
        if (str == null) {
            return true;
        }
        return str.length() == 0;
    }

    /**
     * 保存bitmap文件,参数为resid
     */
    public static void saveBitmap(Context context, int rawResId, String savePath) {
        // Any existing file is deleted before the PNG is written. PNG ignores the quality
        // argument, and I/O errors are only printed.
        Bitmap b = BitmapFactory.decodeResource(context.getResources(), rawResId);
        // 保存文件
        File tf = new File(savePath);
        if (tf.exists()) tf.delete();
        try {
            FileOutputStream fos = new FileOutputStream(tf);
            if (b.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存bitmap到指定路径
     */
    public static void saveBitmap(Bitmap bitmap, String savePath) {
        // 保存文件
        File tf = new File(savePath);
        if (tf.exists()) tf.delete();
        try {
            FileOutputStream fos = new FileOutputStream(tf);
            if (bitmap.compress(Bitmap.CompressFormat.PNG, 100, fos)) {
                fos.flush();
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 保存日志到文件末尾
     */
    public static synchronized void saveLog(String savePath, String message){
        // Because the method is synchronized on the class, concurrent calls append whole messages
        // one after another. The message is encoded in the platform default charset and no newline
        // is added.
        FileOutputStream fileOutputStream = null;
        try{
            fileOutputStream = new FileOutputStream(savePath, true);
            fileOutputStream.write(message.getBytes());
            fileOutputStream.flush();
            fileOutputStream.close();
        }catch (FileNotFoundException e){
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (fileOutputStream != null) {
                try {
                    fileOutputStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }
}
