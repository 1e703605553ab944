/*
 * Asynchronous log writer kept as one lazily created instance in LoggerBufferHolder. Producers add
 * LogInfo records to queue. A SaveRunnable loops while isRunning is true, polls records and hands
 * each one to saveLog through the static getQueue and writeLog helpers. saveLog appends to the
 * newest file under logDir/dirName and starts a new file past 5 MB. logDir must be assigned, and a
 * SaveRunnable needs isRunning and loggerProxy set, before run starts.
 */
package com.meldara.core.helper;

import android.annotation.SuppressLint;
import android.util.Log;

import java.io.File;
import java.io.IOException;
import java.io.RandomAccessFile;
import java.util.Arrays;
import java.util.Collections;
import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 异步存储日志
 */
public class LoggerBuffer extends Logger {
    public static final String WRITE_TAG = "IOWrite";
    public static final String READ_TAG = "IORead";
    public static final String RUN_TAG = "Run";
    public static final String RAW_HARD_TAG = "RawHard";
    public static final String HANDLE_HARD_TAG = "HandleHard";
    /**
     * Unbounded, non-blocking queue, so producer threads and the saving thread can add and poll
     * without extra locking.
     */
    public final ConcurrentLinkedQueue<LogInfo> queue = new ConcurrentLinkedQueue<>();

    /**
     * Base folder for every tag directory; a null value is concatenated as the text "null".
     */
    public String logDir;

    private LoggerBuffer() {
    }

    /**
     * The JVM initialises this holder only on first access to instance, which creates the single
     * LoggerBuffer at that point.
     */
    public static class LoggerBufferHolder {
        @SuppressLint("StaticFieldLeak")
        public static final LoggerBuffer instance = new LoggerBuffer();
    }

    /**
     * Being an inner class, it needs an enclosing LoggerBuffer to construct, yet it writes through
     * loggerProxy rather than that outer instance.
     */
    public class SaveRunnable implements Runnable {
        public AtomicBoolean isRunning;
        public LoggerBuffer loggerProxy;

        @Override
        public void run() {
            // Clearing isRunning ends the loop after the current pass. An empty queue leads
            // straight to the next poll with no wait, so the thread keeps spinning until the flag
            // is cleared.
            while (isRunning.get()) {
                // The cast is needed because getQueue returns a raw ConcurrentLinkedQueue.
                LogInfo logInfo = (LogInfo) getQueue(loggerProxy).poll();
                if (logInfo == null)
                    continue;
                // saveTime becomes saveLog's time-prefix argument and dirTag becomes its directory
                // name.
                writeLog(loggerProxy, logInfo.getSaveTime(), logInfo.getMessage(), logInfo.getDirTag(),
                        logInfo.isLogEnabled());
            }
        }
    }

    public static ConcurrentLinkedQueue getQueue(LoggerBuffer buffer) {
        return buffer.queue;
    }

    public static void writeLog(LoggerBuffer proxy,
                                String timeStr, String msg, String writeTag, boolean isLog) {
        proxy.saveLog(timeStr, msg, writeTag, isLog);
    }

    /**
     * 保存Log，写入目录标签对应文件夹中的最新日志文件，超过5MB时新建文件
     *
     * @param tag     时间tag
     * @param msg     日志具体信息
     * @param dirName 目录标签
     * @param isLog   打印日志开关
     */
    public final void saveLog(String tag, String msg, String dirName, boolean isLog) {
        // The logcat echo depends on isLog, but the file write below happens whatever isLog is.
        if (msg != null && isLog) {
            Log.i("ZHD", msg);
        }
        try {
            /*按目录标签建立文件夹路径*/
            File dir = new File(logDir + File.separator + dirName);
            // If mkdirs fails, or the path is an existing plain file, the isDirectory check
            // returns and the entry is silently dropped.
            if (!dir.exists()) {
                dir.mkdirs();
            }
            if (!dir.isDirectory()) {
                return;
            }

            File[] files = dir.listFiles();
            File targetFile;

            if (files != null && files.length > 0) {
                // Appends to the file that Logger.fileComparator ranks highest; an empty folder
                // instead gets a new file from Logger.createLogFile.
                targetFile = Collections.max(Arrays.asList(files), Logger.fileComparator);
            } else {
                targetFile = Logger.createLogFile(dir, dirName);
            }

            // With more than 10 files, one call deletes only the lowest-ranked file: 12 files take
            // two writes to get down to 10.
            if (files != null && files.length > 10) {
                FileHelper.deleteFile(Collections.min(Arrays.asList(files), Logger.fileComparator));
            }

            // Mode "rw" creates the target if it is missing.
            RandomAccessFile out = new RandomAccessFile(targetFile, "rw");
            long fileLength = out.length();

            // 5242880 is 5 × 1024 × 1024. The check runs before writing, so a file can end up over
            // 5 MB by one entry before the next write moves to a new file.
            if (fileLength > 5242880L) {
                out.close();
                targetFile = Logger.createLogFile(dir, dirName);
                out = new RandomAccessFile(targetFile, "rw");
                fileLength = 0;
            }

            // Seeking to the current length makes the write an append.
            out.seek(fileLength);
            if (msg != null) {
                // Each entry is written as time prefix, message and CRLF, encoded with the GB2312
                // charset.
                out.write(tag.getBytes("GB2312"));
                // Characters GB2312 cannot represent are replaced by the charset's replacement
                // byte instead of throwing.
                out.write(msg.getBytes("GB2312"));
                out.write("\r\n".getBytes("GB2312"));
            }
            out.close();
        } catch (IOException ioe) {
            // A failed write is printed and logged as a warning, and the entry is lost with no
            // retry.
            ioe.printStackTrace();
            Log.w("LoggerBuffer", "log save error" + ioe.getMessage());
        }
    }
}
