/*
 * Orders files by name in descending order by default, by negating String.compareTo; setting
 * reverse gives ascending order.
 */
package com.meldara.core.helper;

import java.io.File;
import java.util.Comparator;

/**
 * 按文件名排序
 */
class FileHelper$8 implements Comparator<File> {

    public boolean reverse;

    @Override
    public int compare(File o1, File o2) {
        int rc = o1.getName().compareTo(o2.getName());
        if (!reverse) {
            return rc * -1;
        }
        return rc;
    }
}
