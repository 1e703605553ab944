package com.meldara.core.subutils;

/**
 * @Title: Triangle.java
 * @Package com.meldara.core.subutils
 * @Description: Package info, with triangle data utils.
 */
@SuppressWarnings("unused")
public class Triangle {
}
