/*
 * Appends timestamped lines to text files under the app's external files directory, using one
 * background thread so that lines are written in the order writeLog was called. getInstance
 * returns the shared logger, and init must supply a Context before any writeLog task runs, because
 * each task reads that context. Each task scans the log directory, takes the most recently
 * modified matching file as the current file, and deletes the oldest file once more than five
 * exist. It starts a new file named by timestamp when there is no current file or the current one
 * has passed 10 MB. A writer is opened, flushed and closed for every message.
 */
package com.meldara.flutter_component_point_collect.point_collect;

import android.content.Context;
import android.os.Looper;
import android.util.Log;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * @Description: 文件日志
 */
public class PointCollectLogUtil {


    /**
     * The field is volatile so that the double-checked locking in getInstance never hands another
     * thread a reference to an instance that is not fully built.
     */
    private static volatile PointCollectLogUtil instance;

    /**
     * 单线程线程池 保证顺序执行
     */
    private final ExecutorService executorService = Executors.newSingleThreadExecutor();
    /**
     * init sets this field and the writeLog task dereferences it, so a message queued before init
     * fails with a NullPointerException on the executor thread and its line is lost.
     */
    private Context context;

    // File paths and names
    private static final String DIR_TAG = "AppLog";
    private static final String LOG_FILE_PREFIX = "app_log_";
    private static final String LOG_FILE_SUFFIX = ".txt";

    private static final String LOG_TAG = PointCollectLogUtil.class.getSimpleName();

    /**
     * This field carries over between tasks, and only the single executor thread reads or replaces
     * it.
     */
    private File currentLogFile;
    private FileWriter fileWriter;
    /**
     * 10 * 1024 * 1024 = 10,485,760 bytes. Size is checked before writing with a strict
     * greater-than, so a file can grow past this by one message.
     */
    private static final long MAX_LOG_FILE_SIZE = 10 * 1024 * 1024; // 10 MB
    /**
     * The limit is tested with greater-than, so deletion starts at six matching files, and each
     * call removes at most one file.
     */
    private static final int MAX_LOG_FILES = 5; // 限制最大日志文件数量

    /**
     * The outer null check avoids taking the lock once the instance exists. The inner check stops
     * two threads that both saw null from creating two instances.
     */
    public static PointCollectLogUtil getInstance() {
        if (instance == null) {
            synchronized (PointCollectLogUtil.class) {
                if (instance == null) {
                    instance = new PointCollectLogUtil();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        this.context = context;
    }

    /**
     * The method returns at once. The date formatting, the directory scan and the file I/O all run
     * later on the single executor thread, in submission order.
     */
    public void writeLog(String message) {
        executorService.execute(() ->
        {
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                throw new RuntimeException("Logging from the main thread is not allowed.");
            }
            // The resulting path is <external files>/AppLog/PointCollectLogUtil, because
            // getExternalFilesDir(DIR_TAG) gives the AppLog folder and LOG_TAG is this class's
            // simple name.
            File logDir = new File(this.context.getExternalFilesDir(DIR_TAG), LOG_TAG);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            // Only names that start with app_log_ and end with .txt count toward rotation.
            // listFiles returns null when the path is not a readable directory, and the null check
            // below covers that case.
            File[] files = logDir.listFiles((dir, name) -> name.startsWith(LOG_FILE_PREFIX) && name.endsWith(LOG_FILE_SUFFIX));
            if (files != null && files.length > 0) {
                // A single pass finds both the oldest and the newest file by lastModified. On
                // equal times the entry that comes first in the array is kept.
                File oldestFile = files[0];
                File newestFile = files[0];
                for (File file : files) {
                    if (file.lastModified() < oldestFile.lastModified()) {
                        oldestFile = file;
                    }
                    if (file.lastModified() > newestFile.lastModified()) {
                        newestFile = file;
                    }
                }

                // When there are six or more files, the branch only deletes the oldest and does
                // not reassign currentLogFile, so the file chosen on an earlier call stays
                // current.
                if (files.length > MAX_LOG_FILES) {
                    // Delete the oldest file if we exceed the maximum number of log files
                    if (oldestFile.delete()) {
                        Log.d(LOG_TAG, "Deleted oldest log file: " + oldestFile.getName());
                    } else {
                        Log.e(LOG_TAG, "Failed to delete oldest log file: " + oldestFile.getName());
                    }
                } else {
                    // The latest modified file becomes the current log file
                    currentLogFile = newestFile;
                }
            }

            // Names use local time down to the second, as app_log_yyyy-MM-dd_HH-mm-ss.txt. Two
            // rollovers in the same second produce the same name, so writing simply appends to
            // that file.
            if (currentLogFile == null || currentLogFile.length() > MAX_LOG_FILE_SIZE) {
                // Create a new log file with a timestamp
                String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date());
                currentLogFile = new File(logDir, LOG_FILE_PREFIX + timestamp + LOG_FILE_SUFFIX);
            }

            try {
                // Append mode keeps the existing contents, and the file is created when it does
                // not yet exist.
                fileWriter = new FileWriter(currentLogFile, true);
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failed to create FileWriter for log file", e);
                return; // Exit if we can't create the FileWriter
            }

            try {
                // Each record has the form "yyyy-MM-dd HH:mm:ss - message" followed by a newline.
                fileWriter
                        .append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()))
                        .append(" - ")
                        .append(message)
                        .append("\n");
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failed to write log message", e);
            }
        });
    }

}
