package com.meldara.core.helper;

/**
 * 十六进制数据转换辅助类
 */
public class HexConverter {
}
