package com.meldara.core.helper;

/**
 * 类似Net中BitConverter的byte[]到基础数据转换方法
 */
public class BitConverter {
}
