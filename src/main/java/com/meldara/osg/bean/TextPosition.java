/*
 * Integer constants 0, 1 and 2 for start, middle and end placement.
 */
package com.meldara.osg.bean;

/**
 * TextPosition
 * 文字的位置
 */
public @interface TextPosition {

    int POSITION_START = 0;
    int POSITION_MIDDLE = 1;
    int POSITION_END = 2;
}
