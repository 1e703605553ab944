/*
 * Tests that a line logged through CameraLogger reaches a file under the log root through
 * CameraLogForwarder and LogManager, and that the logcat dumper writes every line of the test
 * logcat to its own file. written() polls the folder for today's date under the root, because
 * writing happens off the test thread. The root path and the logger callback are shared static
 * state, so the first test resets both in finally. The second test shows that without a root,
 * starting the dumper creates none.
 */
package com.melsatra.sdkcamera.log;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.log.CameraLogger;

import java.io.File;
import java.nio.file.Files;
import java.time.LocalDate;
import java.util.List;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import app.log.CameraLogForwarder;
import app.logcat.LogDumperHolder;
import app.logcat.LogcatDumper;

/**
 * The SDK's log lines reach LogManager through CameraLogForwarder and are written under the log
 * root; the logcat dumper starts and stops there.
 */
@RunWith(RobolectricTestRunner.class)
public class LogManagerTest {
    @Rule
    public final TemporaryFolder folder = new TemporaryFolder();

    /** The one file in root/today/sub, once it holds a line. */
    private File written(String sub) throws InterruptedException {
        // Files go under root/today's ISO date/sub.
        File dir = new File(folder.getRoot(), LocalDate.now() + "/" + sub);
        // Polls up to 200 times, 10 ms apart, about 2 s in all; the dumper's file counts as soon
        // as it exists, but any other file must also be non-empty.
        for (int i = 0; i < 200; i++) {
            File[] files = dir.listFiles();
            if (files != null && files.length == 1 && (sub.equals("dumper") || files[0].length() > 0)) {
                return files[0];
            }
            Thread.sleep(10);
        }
        throw new AssertionError("nothing in " + dir);
    }

    @Test
    public void sdkLinesAreWrittenUnderTheLogRootAndTheDumperRunsThere() throws Exception {
        // The root is set before the forwarder is installed, so the first line already has a place
        // to go.
        LogManager.instance.setLogRootPath(folder.getRoot().getPath());
        CameraModule.setLoggerCallback(new CameraLogForwarder());
        try {
            CameraLogger.getLogger("Test").i("to the file");
            List<String> lines = Files.readAllLines(written("cache").toPath());
            assertTrue(lines.get(0), lines.get(0).endsWith("\tI\tLogger-Test: to the file"));
            // The name is logcat_ followed by three two-digit groups and .log.
            assertTrue(written("cache").getName().matches("logcat_\\d\\d_\\d\\d_\\d\\d\\.log"));

            LogManager.instance.startLogDumper();
            LogcatDumper dumper = LogDumperHolder.instance.dumper;
            assertTrue(dumper.started);
            // The dumper writes into the single file found in the dumper folder.
            assertEquals(written("dumper"), dumper.logFile);
            // The test logcat (src/test/resources/bin) prints alpha, 300 fillers and beta, then ends:
            // every line reaches the dump, the last ones too.
            dumper.join(10_000);
            List<String> dumped = Files.readAllLines(dumper.logFile.toPath());
            // alpha, the 300 fillers and beta make 302 lines, so beta is at index 301.
            assertEquals(302, dumped.size());
            assertEquals("alpha", dumped.get(0));
            assertEquals("beta", dumped.get(301));
            LogManager.instance.stopLogDumper();
            assertFalse(dumper.running);
            // Stopping clears running and removes the dumper from the holder.
            assertNull(LogDumperHolder.instance.dumper);
        } finally {
            CameraModule.setLoggerCallback(null);
            LogManager.instance.setLogRootPath(null);
        }
    }

    @Test
    public void theDumperWaitsForALogRoot() {
        // A fresh holder, so a dumper left by another test cannot make the null check pass or
        // fail.
        LogDumperHolder.instance = new LogDumperHolder();
        LogManager.instance.startLogDumper();
        assertNull(LogDumperHolder.instance.dumper);
    }
}
