/*
 * Orders files by last-modified time ascending, oldest first. Explicit comparisons yield -1, 0 or
 * 1; equal times give 0.
 */
package com.meldara.core.helper;

import java.io.File;
import java.util.Comparator;

/**
 * 根据文件最后一次修改时间排序
 */
public class FileModifiedComparator implements Comparator<File> {

    @Override
    public int compare(File o1, File o2) {
        long o1LastModified = o1.lastModified();
        long o2LastModified = o2.lastModified();
        // For example, times 1000 and 2000 return -1, so the older file comes first.
        if (o1LastModified == o2LastModified) {
            return 0;
        } else if (o1LastModified < o2LastModified) {
            return -1;
        }
        return 1;
    }

}
