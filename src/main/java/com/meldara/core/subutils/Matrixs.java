package com.meldara.core.subutils;

/**
 *
 * @Title: Matrixs.java
 * @Package com.meldara.core.subutils
 */
@SuppressWarnings("unused")
public class Matrixs {
}
