/*
 * Covers FileHelper's recursive size and delete helpers, its app directory under external storage,
 * and the file comparators. Each test works on a fresh temporary directory, and Robolectric's
 * shadow environment switches the storage state.
 */
package com.meldara.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowEnvironment;

@RunWith(RobolectricTestRunner.class)
public class FileHelperTest {

    /**
     * Creates any missing parent directories, then writes the given number of zero bytes, so the
     * file's length equals that count.
     */
    private static File write(File file, int bytes) throws IOException {
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(new byte[bytes]);
        }
        return file;
    }

    @Test
    public void deletesAndMeasures() throws IOException {
        File root = Files.createTempDirectory("fh").toFile();
        File a = write(new File(root, "a"), 10);
        write(new File(root, "sub/b"), 32);
        // Sizes add up recursively through sub: 10 + 32 = 42. A plain file, not a directory, is
        // expected to measure 0.
        assertEquals(42, FileHelper.getFolderSize(root));
        assertEquals(0, FileHelper.getFolderSize(a));
        // Deleting returns true the first time, false once the file is gone, and false for null.
        assertTrue(FileHelper.deleteFile(a));
        assertFalse(FileHelper.deleteFile(a));
        assertFalse(FileHelper.deleteFile(null));
    }

    @Test
    public void appDirOnlyWithMountedStorage() {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_REMOVED);
        // With storage removed, no app directory is returned and none is created.
        assertNull(FileHelper.getAppDir());
        assertNull(FileHelper.getSubDir("Log"));
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // Once storage is mounted, the app directory is ZHD under external storage and is expected
        // to exist as a directory after the call. An empty subdirectory name returns the app
        // directory itself.
        File appDir = new File(Environment.getExternalStorageDirectory(), "ZHD");
        assertEquals(appDir, FileHelper.getAppDir());
        assertTrue(appDir.isDirectory());
        assertEquals(new File(appDir, "Log"), FileHelper.getSubDir("Log"));
        assertEquals(appDir, FileHelper.getSubDir(""));
    }

    @Test
    public void comparatorsOrderAsNamed() throws IOException {
        File root = Files.createTempDirectory("fc").toFile();
        File older = write(new File(root, "older"), 1);
        File newer = write(new File(root, "newer"), 1);
        File dir = new File(root, "dir");
        dir.mkdir();
        // Explicit times are set because two files written back to back can share a modification
        // time.
        older.setLastModified(1000000L);
        newer.setLastModified(2000000L);
        List<File> files = Arrays.asList(newer, dir, older);
        // The modified-time order puts the older file first. Only the first position is checked.
        files.sort(new FileModifiedComparator());
        assertEquals(older, files.get(0));
        files = Arrays.asList(newer, older, dir);
        // Both name comparators put directories before files, then order by name, so "newer" comes
        // before "older".
        files.sort(new SimpleFileComparator());
        assertEquals(Arrays.asList(dir, newer, older), files);
        files = Arrays.asList(newer, older, dir);
        files.sort(new FileHelper.FileComparator());
        assertEquals(Arrays.asList(dir, newer, older), files);
    }
}
