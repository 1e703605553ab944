/*
 * Orders folders by total size from FileHelper.getFolderSize, largest first by default and
 * smallest first when reverse is true.
 */
package com.meldara.core.helper;

import java.io.File;
import java.util.Comparator;

/**
 * 按文件夹大小排序
 */
class FileHelper$12 implements Comparator<File> {
    public boolean reverse;

    @Override
    public int compare(File o1, File o2) {

        // Both trees are walked again on every comparison, so a sort repeats this recursive scan
        // many times.
        long gap = FileHelper.getFolderSize(o1) - FileHelper.getFolderSize(o2);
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
}
