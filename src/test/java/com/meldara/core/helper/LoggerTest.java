/*
 * Checks where Logger writes lines in its run directory: into the newest file, into a new file
 * once the newest passes 5 MB, and with the oldest file deleted once there are more than ten.
 * Files are written on a background saver, so tests plant files with set lengths and times, log,
 * then poll until text appears.
 */
package com.meldara.core.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.charset.Charset;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class LoggerTest {
    private File runDir;

    @Before
    public void setUp() {
        // Logger is initialised before the run directory is read, because the directory comes from
        // the buffer singleton's logDir. mkdirs lets the tests plant files before the logger
        // writes any.
        Logger.init(RuntimeEnvironment.getApplication());
        runDir = new File(LoggerBuffer.LoggerBufferHolder.instance.logDir, LoggerBuffer.RUN_TAG);
        runDir.mkdirs();
    }

    @After
    public void tearDown() {
        // Clears the saver's running flag so its loop stops rather than writing into the next
        // test.
        Logger.saveRunnable.isRunning.set(false);
    }

    /**
     * Polls up to 200 times at 25 ms, about 5 s, then asserts, so a timeout fails the test.
     */
    static void await(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(25);
        }
        assertTrue(condition.getAsBoolean());
    }

    /**
     * Log text is read as GB2312 so the Chinese line compares correctly. A missing or unreadable
     * file counts as empty so polling just continues.
     */
    static String read(File file) {
        try {
            return new String(Files.readAllBytes(file.toPath()), Charset.forName("GB2312"));
        } catch (IOException e) {
            return "";
        }
    }

    /**
     * setLength sizes the file without writing content. The modification time is what decides
     * which file counts as newest.
     */
    private File logFile(String name, long length, long modified) throws IOException {
        File file = new File(runDir, name);
        try (RandomAccessFile out = new RandomAccessFile(file, "rw")) {
            out.setLength(length);
        }
        file.setLastModified(modified);
        return file;
    }

    @Test
    public void linesLandInTheNewestFile() throws Exception {
        File older = logFile("older.log", 0, 1000000L);
        File newer = logFile("newer.log", 0, 2000000L);
        Logger.log("第一行", false);
        Logger.log("line two", true);
        await(() -> read(newer).endsWith("line two\r\n"));
        // Each line starts with a yyyy-MM-dd HH:mm:ss.SSS timestamp and ends with CRLF. The older
        // file must stay empty.
        assertTrue(read(newer).matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d\\.\\d{3}第一行\r\n.*line two\r\n"));
        assertEquals(0, older.length());
    }

    @Test
    public void aFileBeyond5MBStartsANewOne() throws Exception {
        // 5242881 is 5 x 1024 x 1024 + 1, one byte past the limit. Logging should create a second
        // file and leave this one unchanged.
        File full = logFile("full.log", 5242881L, 1000000L);
        Logger.log("after rollover", false);
        await(() -> runDir.list().length == 2);
        File[] files = runDir.listFiles((dir, name) -> !name.equals("full.log"));
        await(() -> read(files[0]).endsWith("after rollover\r\n"));
        assertEquals(5242881L, full.length());
    }

    @Test
    public void theOldestIsDeletedBeyondTenFiles() throws Exception {
        // Eleven files whose times rise with their index, so log10 is newest and log0 oldest.
        // After one line, log0 is gone and ten remain.
        for (int i = 0; i < 11; i++) {
            logFile("log" + i + ".log", 0, 1000000L * (i + 1));
        }
        Logger.log("eleven files", false);
        await(() -> read(new File(runDir, "log10.log")).endsWith("eleven files\r\n"));
        assertFalse(new File(runDir, "log0.log").exists());
        assertEquals(10, runDir.list().length);
        assertTrue(Arrays.asList(runDir.list()).contains("log1.log"));
    }
}
