/*
 * Point marker carrying only a selection flag, which is false until set.
 */
package com.meldara.core.subutils;

/**
 *
 * @Title: MyPoint.java
 */
@SuppressWarnings("unused")
public class MyPoint {
    public boolean selected = false;
}
