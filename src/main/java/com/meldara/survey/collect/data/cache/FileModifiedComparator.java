/*
 * Orders files by lastModified, oldest first, and treats equal times as equal. The explicit
 * comparison avoids the overflow that casting a difference of two longs to int could cause.
 */
package com.meldara.survey.collect.data.cache;

import java.io.File;
import java.util.Comparator;

public class FileModifiedComparator implements Comparator<File> {
    @Override
    public int compare(File file, File file1) {
        long v1 = file.lastModified();
        long v2 = file1.lastModified();
        if (v1 == v2) return 0;
        return v1 < v2 ? -1 : 1;
    }
}
