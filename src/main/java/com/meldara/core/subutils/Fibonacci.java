package com.meldara.core.subutils;

/**
 * @Title: Fibonacci.java
 * @Package com.meldara.core.subutils
 * @Description: Fibonacci
 */
@SuppressWarnings("unused")
public class Fibonacci {
}
