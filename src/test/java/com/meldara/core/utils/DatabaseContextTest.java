/*
 * Checks that a DatabaseContext built over a folder path creates and opens its SQLite database
 * inside that folder, and reports that folder through getDatabasePath.
 */
package com.meldara.core.utils;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.database.sqlite.SQLiteDatabase;

import java.io.File;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DatabaseContextTest {

    @Test
    public void opensTheDatabaseUnderItsFolder() throws Exception {
        File dir = Files.createTempDirectory("db").toFile();
        DatabaseContext context = new DatabaseContext(RuntimeEnvironment.getApplication(), dir.getPath());
        SQLiteDatabase db = context.openOrCreateDatabase("points.db", 0, null);
        db.execSQL("CREATE TABLE p (name TEXT)");
        db.close();
        assertEquals(new File(dir, "points.db"), context.getDatabasePath("points.db"));
        // The length check shows the file on disk really received the table, not only that
        // getDatabasePath names the expected location.
        assertTrue(new File(dir, "points.db").length() > 0);
    }
}
