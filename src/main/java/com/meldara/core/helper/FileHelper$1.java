/*
 * FileFilter that accepts only directories, so File.listFiles with it returns just the subfolders.
 */
package com.meldara.core.helper;

import java.io.File;
import java.io.FileFilter;

/**
 * 文件夹筛选器
 */
class FileHelper$1 implements FileFilter {
    public FileHelper$1() {
    }

    @Override
    public boolean accept(File pathname) {
        return pathname.isDirectory();
    }
}
