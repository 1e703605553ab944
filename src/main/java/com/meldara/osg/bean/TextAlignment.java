package com.meldara.osg.bean;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * TextAlignment
 * 文字的对齐方式
 */
@Retention(RetentionPolicy.SOURCE)
public @interface TextAlignment {
    /**
     * 左对齐
     */
    int LEFT_CENTER = 1;

    /**
     * 居中
     */
    int CENTER_CENTER = 4;

    /**
     * 右对齐
     */
    int RIGHT_CENTER = 7;
}
