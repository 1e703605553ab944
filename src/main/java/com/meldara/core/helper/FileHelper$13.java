/*
 * FileFilter that accepts names ending in suffix, case-sensitively; suffix must be set first,
 * because endsWith throws on null.
 */
package com.meldara.core.helper;

import java.io.File;
import java.io.FileFilter;

/**
 * 按文件名后缀筛选
 */
class FileHelper$13 implements FileFilter {
    public String suffix;

    @Override
    public boolean accept(File pathname) {
        return pathname.getName().endsWith(suffix);
    }
}
