package com.melrarel.wifiiot;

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
 * Utility class for handling logging operations in the WiFiIot application.
 * This class provides functionality to write logs to files, manage log file rotation,
 * and handle log file storage.
 */
public class WiFiIotLogUtil {
    /** Log tag for identifying WiFiIot log messages */
    private static final String LOG_TAG = "WiFiIot";

    /** Directory tag for organizing log files */
    private static final String DIR_TAG = "AppLog";

    /** Prefix for log file names */
    private static final String LOG_FILE_PREFIX = "app_log_";

    /** File extension for log files */
    private static final String LOG_FILE_SUFFIX = ".txt";

    /** Maximum size in bytes for a single log file (10MB) */
    private static final long MAX_LOG_FILE_SIZE = 10 * 1024 * 1024;

    /** Maximum number of log files to keep before rotation */
    private static final int MAX_LOG_FILES = 5;

    /** Singleton instance of the log utility */
    private static volatile WiFiIotLogUtil instance;

    /** Single thread executor for handling log operations asynchronously */
    private static final ExecutorService executor = Executors.newSingleThreadExecutor();

    /** FileWriter instance for writing log entries */
    private FileWriter fileWriter;

    /** Current active log file */
    private File currentLogFile;

    /** Application context for file operations */
    private Context context;

    /**
     * Gets the singleton instance of WiFiIotLogUtil.
     * Uses double-checked locking pattern for thread safety.
     *
     * @return The singleton instance of WiFiIotLogUtil
     */
    public static WiFiIotLogUtil getInstance() {
        if (instance == null) {
            synchronized (WiFiIotLogUtil.class) {
                if (instance == null) {
                    instance = new WiFiIotLogUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Initializes the log utility with application context
     *
     * @param context The application context
     */
    public void init(Context context) {
        this.context = context;
    }

    /**
     * Writes a log message to the current log file.
     * Handles log file rotation and cleanup of old log files.
     *
     * @param message The message to be logged
     */
    public void writeLog(String message) {
        // Every write runs on one shared single-thread executor, so messages are written in
        // submission order. The file fields are only touched from that thread.
        executor.execute(() -> {
            // Check if the current thread is the main thread
            if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
                throw new RuntimeException("Logging from the main thread is not allowed.");
            }

            // 获取日志文件夹
            File logDir = new File(context.getExternalFilesDir(DIR_TAG), LOG_TAG);
            if (!logDir.exists()) {
                logDir.mkdirs();
            }

            // 获取文件夹中的所有日志文件
            File[] logFiles = logDir.listFiles((dir, name) -> name.startsWith(LOG_FILE_PREFIX) && name.endsWith(LOG_FILE_SUFFIX));
            // The oldest and newest files are picked by lastModified; on a tie, the earlier array
            // entry wins.
            if (logFiles != null && logFiles.length >= 1) {
                File oldestFile = logFiles[0];
                File latestFile = logFiles[0];
                for (File file : logFiles) {
                    if (file.lastModified() < oldestFile.lastModified()) {
                        oldestFile = file;
                    }
                    if (file.lastModified() > latestFile.lastModified()) {
                        latestFile = file;
                    }
                }

                // 只保留在 Max 数量内，删除最老的文件
                if (logFiles.length > MAX_LOG_FILES) {
                    if (oldestFile.delete()) {
                        Log.d(LOG_TAG, "Deleted oldest log file: " + oldestFile.getName());
                    } else {
                        Log.e(LOG_TAG, "Failed to delete oldest log file: " + oldestFile.getName());
                    }
                } else {
                    currentLogFile = latestFile;
                }

            }

            // 如果当前日志文件不存在或者超过 Max 大小，创建一个新的
            if (currentLogFile == null || currentLogFile.length() > MAX_LOG_FILE_SIZE) {
                // SSSS pads milliseconds to four digits, e.g. 0042. Two rollovers in the same
                // millisecond would share one file name.
                String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss_SSSS", Locale.getDefault()).format(new Date());
                currentLogFile = new File(logDir, LOG_FILE_PREFIX + timestamp + LOG_FILE_SUFFIX);
            }

            // 将消息写入当前日志文件
            try {
                // Opens in append mode on every call and closes after writing, so no handle stays
                // open between messages.
                fileWriter = new FileWriter(currentLogFile, true);
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failed to create FileWriter for log file", e);
                // On failure the message is dropped; only logcat records the error.
                return;
            }
            try {
                String timestamp = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss.SSSS", Locale.getDefault()).format(new Date());
                // Each line has the form "yyyy-MM-dd HH:mm:ss.SSSS - message" followed by a
                // newline.
                fileWriter.append(timestamp).append(" - ").append(message).append("\n");
                fileWriter.flush();
                fileWriter.close();
            } catch (IOException e) {
                Log.e(LOG_TAG, "Failed to write log message", e);
            }
        });
    }
}
