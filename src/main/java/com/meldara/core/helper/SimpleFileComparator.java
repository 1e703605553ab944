/*
 * Puts directories before files, the same way FileHelper.FileComparator does; within each group
 * items compare equal, so a stable sort keeps their order.
 */
package com.meldara.core.helper;

import java.io.File;
import java.util.Comparator;

public class SimpleFileComparator implements Comparator<File> {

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
