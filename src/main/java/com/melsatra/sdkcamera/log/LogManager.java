/*
 * Singleton enum that sends every log call to the Android log and, once a root path is set, also
 * appends timestamped lines to a file. Lines collect in pendingLogs. The synchronized enqueueLog
 * takes a snapshot of the buffer and hands it to a new thread when no write is running. That
 * thread clears writing when it finishes, and on failure puts the lines back so a later call sends
 * them. The class also starts and stops a logcat dumper kept in the shared LogDumperHolder.
 */
package com.melsatra.sdkcamera.log;

import android.util.Log;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import app.logcat.LogDumperHolder;
import app.logcat.LogcatDumper;

/**
 * 一个自定义的轻量级日志管理器。
 */
public enum LogManager {
    instance;

    /**
     * Null keeps file logging off, and every onLog method checks it before queueing a line.
     */
    private String logRootPath = null;

    private final CopyOnWriteArrayList<String> pendingLogs = new CopyOnWriteArrayList<>();
    /**
     * True while a background thread owns a batch. It is set under the lock in enqueueLog but
     * cleared on the writer thread.
     */
    private boolean writing = false;
    /**
     * Stays -1 until setLogRootPath runs, and supplies the HH_mm_ss part of the file name.
     */
    private long startTime = -1;

    private synchronized void enqueueLog(String logPre, String tag, String msg) {
        long now = System.currentTimeMillis();
        String timestamp = LocalDateTime.ofInstant(Instant.ofEpochMilli(now), ZoneId.systemDefault())
                .format(DateTimeFormatter.ofPattern("MM-dd HH:mm:ss.SSS"));
        // Tab-separated fields: timestamp, process id, thread id, level letter, then "tag: msg".
        String line = timestamp + "\t" + android.os.Process.myPid() + "\t" + Thread.currentThread().getId() + "\t" + logPre + "\t" + tag + ": " + msg;
        pendingLogs.add(line);

        // While a write is in progress, the new line only waits in pendingLogs and goes out with
        // the snapshot taken by the first call after writing resets.
        if (!writing) {
            writing = true;

            List<String> logList = new ArrayList<>(pendingLogs);
            pendingLogs.clear();
            // Builds root/yyyy-MM-dd/cache/logcat_HH_mm_ss.log. The date comes from the current
            // time and the time from startTime, so a session that crosses midnight keeps its file
            // name under a new date folder.
            String logFilePath = logRootPath + "/" + LocalDateTime.ofInstant(Instant.ofEpochMilli(now), ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("yyyy-MM-dd")) +
                    "/cache/logcat_" + LocalDateTime.ofInstant(Instant.ofEpochMilli(startTime), ZoneId.systemDefault())
                    .format(DateTimeFormatter.ofPattern("HH_mm_ss")) + ".log";
            File logFile = new File(logFilePath);

            Thread thread = new Thread(() -> {
                writeLogFile(logFile, logList);
            }, "insta_sdk_write_log");
            thread.start();
        }
    }

    private void writeLogFile(File logFile, List<String> logList) {
        BufferedWriter writer = null;
        try {
            // A missing file gets its folders and the file created first. A path with no parent
            // folder sends the batch back to the buffer instead.
            if (!logFile.exists()) {
                if (logFile.getParentFile() != null) {
                    logFile.getParentFile().mkdirs();
                    logFile.createNewFile();
                } else {
                    writing = false;
                    pendingLogs.addAll(logList);
                    return;
                }
            }

            // Opened in append mode, so successive batches add to the same file.
            writer = new BufferedWriter(new FileWriter(logFile.getAbsolutePath(), true));
            for (String line : logList) {
                writer.append(line);
                writer.newLine();
            }
            writer.flush();
            writer.close();
            writing = false;
        } catch (IOException e) {
            // 写入失败时放回缓冲，等待下次写入
            writing = false;
            pendingLogs.addAll(logList);
        } finally {
            if (writer != null) {
                try {
                    writer.close();
                } catch (IOException e) {
                }
            }
        }
    }

    public String getLogRootPath() {
        return logRootPath;
    }

    public void onLogD(String tag, String msg) {
        Log.d(tag, msg);
        if (logRootPath == null) return;
        enqueueLog("D", tag, msg);
    }

    public void onLogE(String tag, String msg) {
        Log.e(tag, msg);
        if (logRootPath == null) return;
        enqueueLog("E", tag, msg);
    }

    public void onLogI(String tag, String msg) {
        Log.i(tag, msg);
        if (logRootPath == null) return;
        enqueueLog("I", tag, msg);
    }

    /**
     * Every stack frame goes to the Android log, but the file gets only t.toString().
     */
    public void onLogT(String tag, Throwable t) {
        StackTraceElement[] stackTraceElements = t.getStackTrace();
        for (StackTraceElement ste : stackTraceElements) {
            Log.e(tag, ste.toString());
        }
        if (logRootPath == null) return;
        enqueueLog("T", tag, t.toString());
    }

    public void onLogV(String tag, String msg) {
        Log.v(tag, msg);
        if (logRootPath == null) return;
        enqueueLog("V", tag, msg);
    }

    public void onLogW(String tag, String msg) {
        Log.w(tag, msg);
        if (logRootPath == null) return;
        enqueueLog("W", tag, msg);
    }

    /**
     * 设置日志根目录。
     * 设置后，启用所有日志方法的文件写入功能。
     * @param path 日志文件根目录的绝对路径。
     */
    public void setLogRootPath(String path) {
        // Each call resets startTime, so a new root path also starts a new file name.
        logRootPath = path;
        startTime = System.currentTimeMillis();
        if (LogDumperHolder.instance == null) {
            LogDumperHolder.instance = new LogDumperHolder();
        }
        LogDumperHolder.instance.setRootPath(logRootPath);
    }

    /**
     * 手动启动 Logcat 日志转储。
     */
    public void startLogDumper() {
        if (LogDumperHolder.instance == null) {
            LogDumperHolder.instance = new LogDumperHolder();
        }
        LogDumperHolder holder = LogDumperHolder.instance;
        // A dumper is built only after a root path has reached the holder; before that, this
        // method does nothing.
        if (holder.dumper == null && holder.rootPath != null) {
            holder.dumper = new LogcatDumper(holder.rootPath);
        }
        LogcatDumper dumper = holder.dumper;
        if (dumper != null && !dumper.started) {
            dumper.start();
        }
    }

    /**
     * 手动停止 Logcat 日志转储。
     */
    public void stopLogDumper() {
        if (LogDumperHolder.instance == null) {
            LogDumperHolder.instance = new LogDumperHolder();
        }
        LogDumperHolder holder = LogDumperHolder.instance;
        LogcatDumper dumper = holder.dumper;
        if (dumper != null) {
            // Clears the flags and drops the reference, so the next startLogDumper builds a fresh
            // dumper.
            dumper.started = false;
            dumper.running = false;
            holder.dumper = null;
        }
    }
}
