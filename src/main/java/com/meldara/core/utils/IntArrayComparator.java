/*
 * Sorts Integers by where each one sits in the values array, which must be set before compare
 * runs.
 */
package com.meldara.core.utils;

import java.util.Comparator;

/**
 * 整数group排序
 */
public class IntArrayComparator implements Comparator<Integer> {

    public int[] values;

    @Override
    public int compare(Integer lhs, Integer rhs) {
        int lv = 0;
        int rv = 0;
        // A duplicate ranks by its last index, and a value not in the array ranks as 0.
        for (int i = 0; i < values.length; i++) {
            if (values[i] == lhs) {
                lv = i;
            }
            if (values[i] == rhs) {
                rv = i;
            }
        }
        return lv - rv;
    }
}
