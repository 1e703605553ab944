package com.meldara.core.data;

/**
 * 引用类型数据：类似c#中ref关键字
 */
public final class RefObject<T> {
}
