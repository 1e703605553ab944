/*
 * Static file utilities: a delete and a close that tolerate null, recursive folder sizing, and
 * lookup of an app directory on external storage with an optional subpath. getFolderSize is also
 * what the size comparators FileHelper$6 and FileHelper$12 call. getSubDir builds on getAppDir,
 * and both read the mutable static appDirName, so that name has to be assigned before the first
 * lookup. The nested FileComparator puts directories ahead of files, and ImageSuffix enumerates
 * the supported image suffixes.
 */
package com.meldara.core.helper;

import android.os.Environment;

import com.meldara.core.utils.L;
import com.meldara.core.utils.U;

import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.util.Comparator;
import java.util.HashMap;
import java.util.Map;

/**
 * 文件及文件夹操作辅助类
 */
public class FileHelper {

    /**
     * Minimum available size of storage 最小可用内存
     */
    public static final int MIN_STORAGE_AVAILABLE_SIZE = 50 * 1024 * 1024;//50MB

    /**
     * Binary units: 1 KB is 1024 bytes, and each larger unit is 1024 times the one before.
     */
    public static final int ONE_KB_SIZE = 1024;
    public static final int ONE_MB_SIZE = 1024 * ONE_KB_SIZE;
    public static final int ONE_GB_SIZE = 1024 * ONE_MB_SIZE;
    /**
     * The cast comes before the multiply because 1024^4 = 1099511627776 does not fit in an int,
     * while ONE_GB_SIZE (1073741824) still does.
     */
    public static final long ONE_TB_SIZE = (long) ONE_GB_SIZE * ONE_KB_SIZE;

    public static final String BT_TAG = "B";
    public static final String KB_TAG = "KB";
    public static final String MB_TAG = "MB";
    public static final String GB_TAG = "GB";

    /**
     * 文档中不支持的字符（非法字符）表
     */
    public static final String FILE_NAME_INVALIDCHAR = "\\/:*?'\"|.<>";

    public static final String MAP_FILENAME_SUPPPORTED_CHAR = "\\u4e00-\\u9fa5\\w\\(\\)";

    /**
     * 外部存储空间中的应用目录名
     */
    public static String appDirName = L.defaultTag;

    /**
     * 删除文件
     *
     * @param f File
     * @return 删除成功的返回true，删除失败或文件不存在返回false
     */
    public static boolean deleteFile(File f) {
        // A null or missing file returns false before delete is called.
        if (f == null || !f.exists()) {
            return false;
        }

        // File.delete also returns false for a directory that still has entries.
        return f.delete();
    }

    /**
     * Accepts null and swallows IOException after printing it, so a call in a finally block cannot
     * replace an exception already in flight.
     */
    public static void closeQuietly(Closeable closeable) {
        try {
            if (closeable != null) {
                closeable.close();
            }
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
    }

    /**
     * Sums file lengths, recursing into subfolders: a folder with a.txt of 100 bytes and sub/b.txt
     * of 50 bytes gives 150. listFiles returns null for a plain file or an unreadable folder, and
     * the resulting exception is caught, so those cases count as 0.
     */
    public static long getFolderSize(File folder) {
        long size = 0;

        try {
            File[] fileList = folder.listFiles();
            for (int i = 0; i < fileList.length; i++) {
                size += fileList[i].isDirectory() ? getFolderSize(fileList[i]) : fileList[i].length();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        return size;
    }

    /**
     * @return appDir Or NULL
     */
    public static File getAppDir() {
        File appDir;
        // The directory is only attempted when U.isExternalStorageMounted() returns true;
        // otherwise the result is null.
        if (U.isExternalStorageMounted()) {
            appDir = new File(Environment.getExternalStorageDirectory(), appDirName);
            // mkdirs is only tried when the path is missing; if creation fails, the method falls
            // through to null.
            if (appDir.exists() || appDir.mkdirs()) {
                return appDir;
            }
        }
        return null;
    }

    /**
     * Returns null when getAppDir does. When U.isNotEmpty(subDir) holds, it returns a File for the
     * app directory path, a separator and subDir joined by U.concat, for example
     * <root>/<appDirName>/logs. Otherwise it returns the app directory itself. The subdirectory is
     * not created here.
     */
    public static File getSubDir(String subDir) {
        File appDir = getAppDir();
        if (U.isNotEmptyObject(appDir)) {
            if (U.isNotEmpty(subDir)) {
                String dirPos = U.concat(appDir.getPath(), File.separator, subDir);
                appDir = new File(dirPos);
            }
            return appDir;
        }
        return null;
    }

    /**
     * Puts directories before files. Two directories, or two files, compare as 0, so a stable sort
     * such as Collections.sort keeps their previous order within each group.
     */
    public static class FileComparator implements Comparator<File> {

        @Override
        public int compare(File o1, File o2) {
            boolean o1IsDir = o1.isDirectory();
            boolean o2IsDir = o2.isDirectory();

            if (o1IsDir == o2IsDir) return 0;

            if (o1IsDir) {
                return -1;
            } else {
                return 1;
            }
        }

    }

    /**
     * 支持的图片格式后缀
     */
    public enum ImageSuffix {
        /**
         * Each constant's constructor adds it to mMappings under its ordinal, giving {0: JPG, 1:
         * PNG, 2: BMP}.
         */
        JPG(".jpg"),
        PNG(".png"),
        BMP(".bmp");

        private final String mSuffix;
        /**
         * Constants are built before an enum's other static fields are initialised, and the
         * constructor may not read this field directly, so it goes through getMappings. The field
         * has no initializer, which keeps the map filled during construction from being reset to
         * null afterwards.
         */
        private static Map<Integer, ImageSuffix> mMappings;

        private ImageSuffix(String suffix) {
            this.mSuffix = suffix;
            getMappings()
                    .put(this.ordinal(), this);
        }

        /**
         * Creates the map lazily on first use, during construction of JPG, and returns the live
         * mutable map rather than a copy.
         */
        public static Map<Integer, ImageSuffix> getMappings() {
            if (mMappings == null) {
                mMappings = new HashMap<>();
            }

            return mMappings;
        }

        /**
         * Returns a new array on each call, in declaration order, so a caller that changes it does
         * not affect other callers.
         */
        public static ImageSuffix[] getAll() {
            return new ImageSuffix[]{JPG, PNG, BMP};
        }
    }

}
