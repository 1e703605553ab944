package com.meldara.core.subutils;

/**
 *
 * @Title: MyLine.java
 * @Package com.meldara.core.subutils
 * @Description: my line what we use
 */
@SuppressWarnings({"unused", "WeakerAccess"})
public class MyLine {
}
