/*
 * Wraps an Android Context so database files live in a directory the caller chooses.
 * getDatabasePath joins databaseDirectory and the file name with the platform separator. Both
 * openOrCreateDatabase overloads resolve the name through getDatabasePath and open that file with
 * SQLiteDatabase.
 */
package com.meldara.core.utils;

import android.content.Context;
import android.content.ContextWrapper;
import android.database.DatabaseErrorHandler;
import android.database.sqlite.SQLiteDatabase;

import java.io.File;

/**
 * 改写android.content.ContextWrapper.getDatabasePath(String name)方法
 */

public class DatabaseContext extends ContextWrapper {

    public String databaseDirectory;

    @Override
    public File getDatabasePath(String name){
        // Example: directory "/data/x" and name "a.db" give the file "/data/x/a.db".
        return new File(databaseDirectory + File.separator + name);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    @Override
    public SQLiteDatabase openOrCreateDatabase(String name, int mode, SQLiteDatabase.CursorFactory factory, DatabaseErrorHandler errorHandler) {
        return SQLiteDatabase.openOrCreateDatabase(getDatabasePath(name), null);
    }

    protected DatabaseContext() {
        super(null);
    }

    public DatabaseContext(Context base, String databaseDirectory) {
        super(base);
        this.databaseDirectory = databaseDirectory;
    }

}
