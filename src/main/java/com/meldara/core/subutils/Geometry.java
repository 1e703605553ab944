/*
 * Declares quadrant numbers one through four as int constants inside a source-retention
 * annotation, so that annotation can mark int values holding a quadrant.
 */
package com.meldara.core.subutils;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 *
 * @Title: Geometry.java
 * @Package com.meldara.core.subutils
 * @Description: Geometry Helper
 */
@SuppressWarnings("unused")
public class Geometry {

    @Retention(RetentionPolicy.SOURCE)
    public @interface Quadrant {

        /**
         * quadrant 1~4
         *
         */
        int ONE = 1;
        int TWO = 2;
        int THREE = 3;
        int FOUR = 4;
    }
}
