/*
 * Orders files by last-modified time, newest first while reverse is false and oldest first when it
 * is true; equal times compare as 0.
 */
package com.meldara.core.helper;

import java.io.File;
import java.util.Comparator;

/**
 * 按最后修改时间排序
 */
class FileHelper$4 implements Comparator<File> {
    public boolean reverse;

    @Override
    public int compare(File o1, File o2) {

        // Only the sign of the difference matters: o1 at 2000 and o2 at 1000 give gap 1000, so o1
        // sorts first unless reverse is set.
        long gap = o1.lastModified() - o2.lastModified();
        if (gap > 0) {
            if (!reverse)
                return -1;
            return 1;
        } else if (gap == 0) {
            return 0;
        } else {
            if (reverse)
                return -1;
            return 1;
        }
    }

    @Override
    public boolean equals(Object obj) {
        return true;
    }
}
