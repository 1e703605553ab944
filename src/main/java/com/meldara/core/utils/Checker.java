/*
 * Integer codes naming input validation checks, plus a pattern for characters not allowed in file
 * names.
 */
package com.meldara.core.utils;

import java.util.regex.Pattern;

/**
 *
 * check type constants
 */
@SuppressWarnings("unused")
public class Checker {

    /**
     * Codes 0 through 18 are each used exactly once but are declared out of numeric order, so a
     * new check must take an unused value.
     */
    public static final int CHECK_CONTAIN_ANDROID_INVALID_CHARACTER = 14;// 相对路径中不能包含的字符串
    public static final int CHECK_IS_NO_COMMA = 16;
    public static final int CHECK_IS_ONLY_CHARACTER_NUM_UNDERLINE = 15;// 字母 数字 下划线 字符串
    public static final int CHECK_VALUE_LENGTH = 17;// 值的长度
    public static final int CHECK_LENGTH_LESS_EQUAL_THAN_MAX = 6;// 长度小于等于 最大值
    public static final int CHECK_IS_NUMBER_AND_LESS_THAN_MAX = 18;

    public static final int CHECK_IS_ONLY_CHARACTER_NUMBER_CHINESE = 8;// 字母 数字 汉字 字符串
    public static final int CHECK_LENGTH_BETWEEN_RANGE = 11;// 长度 区间
    public static final int CHECK_LENGTH_GREATER_EQUAL_THAN_MIN = 7;// 长度大于等于 最小值
    public static final int CHECK_IS_ONLY_CHARACTER_AND_NUMBER = 4;// 字母 数字 字符串
    public static final int CHECK_IS_NUMBER = 5;// 数字 字符串
    public static final int CHECK_NUMBER_LESS_EQUAL_THAN_MAX = 1;// 数字 小于等于 某数
    public static final int CHECK_NUMBER_BETWEEN_RANGE = 3;// 数字 区间
    public static final int CHECK_NUMBER_GREATER_EQUAL_THAN_MIN = 2;// 数字 大于等于
    // 某数

    public static final int CHECK_IS_NOT_NULL = 0;
    public static final int CHECK_IS_VALID_ADDRESS = 9;
    public static final int CHECK_IS_NUMBER_BETWEEN_RANGE_NOT_SIDE = 10;

    public static final int CHECK_NUMBER_GREATER_THAN_MIN = 12;// 数字 大于 某数
    public static final int CHECK_NUMBER_LESS_THAN_MAX = 13;// 数字 小于 某数

    /**
     * A single-character class matching backslash, slash, colon, asterisk, question mark, both
     * quote marks, pipe, dot and angle brackets; use find() to detect any of them in a string.
     */
    public static Pattern invalidCharPattern = Pattern.compile("[\\\\/:*?'\"|.<>]");

}
