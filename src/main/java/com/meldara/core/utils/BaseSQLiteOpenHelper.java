package com.meldara.core.utils;

/**
 * base SQLiteOpenHelper
 *
 */
public abstract class BaseSQLiteOpenHelper {
}
