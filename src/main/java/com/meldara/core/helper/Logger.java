/*
 * Logging front end. init chooses the log folder on LoggerBuffer's shared instance and starts its
 * saving thread. log only adds LogInfo entries to that buffer's queue, so nothing is written on
 * the calling thread. The comparator and createLogFile supply the ordering and the names used for
 * log files.
 */
package com.meldara.core.helper;

import android.content.Context;

import com.meldara.core.utils.L;
import com.meldara.core.utils.U;

import java.io.File;
import java.io.IOException;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.util.Comparator;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 日志入口: init 指定日志目录并启动保存线程, log 把日志放入 LoggerBuffer 的队列
 */
public abstract class Logger {

    public static final String LOG_DIR_NAME = "Log";

    /**
     * Oldest first by last modification (then by name, which carries the creation time): the greatest
     * file is the one to append to, the least the one to delete.
     */
    public static final Comparator<File> fileComparator =
            new FileModifiedComparator().thenComparing(File::getName);

    /**
     * The running saver; init starts one when there is none.
     */
    public static LoggerBuffer.SaveRunnable saveRunnable;

    /**
     * Sets the log folder (FileHelper's "Log" folder, or the app's files folder when external storage
     * is not available) and starts the saving thread.
     */
    public static synchronized void init(Context context) {
        LoggerBuffer buffer = LoggerBuffer.LoggerBufferHolder.instance;
        File dir = FileHelper.getSubDir(LOG_DIR_NAME);
        if (dir == null) {
            dir = new File(context.getFilesDir(), LOG_DIR_NAME);
        }
        // This is set on every init, even while the saver runs, so a later init replaces the
        // folder the buffer holds.
        buffer.logDir = dir.getPath();

        // A second init while the saver is running starts no thread; a saver whose isRunning is
        // false is replaced.
        if (saveRunnable == null || !saveRunnable.isRunning.get()) {
            saveRunnable = buffer.new SaveRunnable();
            // Set before start, so the new thread already sees it as true.
            saveRunnable.isRunning = new AtomicBoolean(true);
            saveRunnable.loggerProxy = buffer;
            Thread thread = new Thread(saveRunnable, "LoggerBuffer");
            // As a daemon, the saving thread alone does not keep the JVM alive.
            thread.setDaemon(true);
            thread.start();
        }
    }

    /**
     * Queues a line for the run log; isLog also echoes it to logcat.
     */
    public static void log(String msg, boolean isLog) {
        LogInfo logInfo = new LogInfo();
        logInfo.setMessage(msg);
        // Every entry from log goes under RUN_TAG, with the save time left null.
        logInfo.setDirTag(LoggerBuffer.RUN_TAG);
        logInfo.setLogEnabled(isLog);
        logInfo.setSaveTime(null);
        LoggerBuffer.LoggerBufferHolder.instance.queue.add(logInfo);
    }

    /**
     * The whole stack trace with its causes, or only the throwable's own line.
     */
    public static String getStackTraceString(Throwable tr, boolean full) {
        // A null throwable gives an empty string instead of throwing.
        if (tr == null) {
            return "";
        }
        if (!full) {
            return tr.toString();
        }
        StringWriter writer = new StringWriter();
        // printStackTrace also prints the "Caused by" chain.
        tr.printStackTrace(new PrintWriter(writer));
        return writer.toString();
    }

    /**
     * Logs an exception to logcat and to the run log.
     */
    public static void logException(Throwable tr) {
        L.logException(tr);
        // Passing false keeps the run-log entry from asking for a second logcat echo.
        log(getStackTraceString(tr, true), false);
    }

    /**
     * A new empty file in dir, named after dirName and the creation time.
     */
    public static File createLogFile(File dir, String dirName) throws IOException {
        // Names take the form dirName_yyyyMMdd_HHmmss_SSS.log, which is the creation time that the
        // comparator's name tie-break relies on.
        String name = dirName + "_" + U.formatNow("yyyyMMdd_HHmmss_SSS");
        File file = new File(dir, name + ".log");
        // createNewFile returns false when the name is taken, so the suffixes _2, _3 and so on are
        // tried until a file is created. For example, two calls in the same millisecond give
        // name.log and then name_2.log. If the folder is missing, createNewFile throws
        // IOException.
        for (int i = 2; !file.createNewFile(); i++) {
            file = new File(dir, name + "_" + i + ".log");
        }
        return file;
    }
}
