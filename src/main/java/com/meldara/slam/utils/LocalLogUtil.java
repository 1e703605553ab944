/*
 * Appends timestamped lines to text files under the app's external AppLog/LocalLogUtil directory,
 * doing every write on one background thread. log queues a task on the single-thread executor, so
 * messages are written one at a time in call order. writeLog then picks or rolls over the target
 * file, opens it in append mode, writes one line and closes it. setContext must be called before
 * the first log, because the worker reads context.
 */
package com.meldara.slam.utils;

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
import java.util.concurrent.atomic.AtomicReference;

public class LocalLogUtil {

    private void writeLog(String message) {
        // Refuses to run on the main thread; calls made through log always run on the executor
        // thread and pass this check.
        if (Thread.currentThread() == Looper.getMainLooper().getThread()) {
            throw new RuntimeException("Logging from the main thread is not allowed.");
        }

        File logDir = new File(context.getExternalFilesDir("AppLog"), TAG);
        if (!logDir.exists()) {
            logDir.mkdirs();
        }

        File[] files = logDir.listFiles(LocalLogUtil::isLogFile);
        if (files != null && files.length > 0) {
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

            // With more than five log files, one oldest file is deleted per write; otherwise
            // writing continues in the most recently modified file.
            if (files.length > 5) {
                if (oldestFile.delete()) {
                    Log.d(TAG, "Deleted oldest log file: " + oldestFile.getName());
                } else {
                    Log.e(TAG, "Failed to delete oldest log file: " + oldestFile.getName());
                }
            } else {
                currentLogFile = newestFile;
            }
        }

        // 10 * 1024 * 1024 is 10,485,760 bytes; once the current file is larger than that, the
        // next line goes to a new file named from the current time.
        if (currentLogFile == null || currentLogFile.length() > 10 * 1024 * 1024) {
            // If there is no file yet or it is larger than 10 MB, create a new one
            String timestamp = new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.getDefault()).format(new Date());
            currentLogFile = new File(logDir, "app_log_" + timestamp + ".txt");
        }

        try {
            fileWriter = new FileWriter(currentLogFile, true);
        } catch (IOException e) {
            Log.e(TAG, "Failed to create FileWriter for log file", e);
            return;
        }

        try {
            fileWriter.append(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault()).format(new Date()))
                    .append(" - ")
                    .append(message)
                    .append("\n");
            fileWriter.flush();
            // The writer is closed after every line, so no file stays open between queued
            // messages.
            fileWriter.close();
        } catch (IOException e) {
            Log.e(TAG, "Failed to write log message", e);
        }
    }

    public Context context;
    public File currentLogFile;
    public FileWriter fileWriter;
    public final ExecutorService executor = Executors.newSingleThreadExecutor();

    public static final String TAG = LocalLogUtil.class.getSimpleName();

    public final static AtomicReference<LocalLogUtil> instance = new AtomicReference<>();

    public static LocalLogUtil getInstance() {
        return instance.updateAndGet(LocalLogUtil::ensureInstance);
    }

    public static LocalLogUtil ensureInstance(LocalLogUtil current) {
        if (current == null) {
            synchronized (LocalLogUtil.class) {
                // updateAndGet may run this function more than once when threads race; the lock
                // and the recheck let only one instance ever be stored, and that stored instance
                // is returned.
                if (instance.get() == null) {
                    instance.set(new LocalLogUtil());
                }
            }
        }
        return instance.get();
    }


    public void setContext(Context context) {
        this.context = context;
    }

    public void log(String message) {
        executor.execute(() -> writeLog(message));
    }

    /**
     * Matches the FilenameFilter signature that listFiles expects; the directory argument is
     * ignored.
     */
    public static boolean isLogFile(File dir, String name) {
        return name.startsWith("app_log_") && name.endsWith(".txt");
    }
}
