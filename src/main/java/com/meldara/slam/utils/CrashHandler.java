/*
 * Installs itself as the process-wide uncaught exception handler. On a crash it writes device
 * details and the cause chain to a timestamped file in the app's external crash directory, reports
 * the trace through LogCollectManager, then hands off to the earlier handler or kills the process.
 * init must run first, because it stores the context used for file paths and package info and
 * keeps the prior handler for chaining. One shared instance is held in an AtomicReference.
 */
package com.meldara.slam.utils;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.PrintWriter;
import java.io.StringWriter;
import java.lang.reflect.Field;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.atomic.AtomicReference;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public Thread.UncaughtExceptionHandler defaultHandler; // 系统默认的异常处理（默认情况下，系统会终止当前的异常程序）
    public Context context;

    public final static AtomicReference<CrashHandler> instance = new AtomicReference<>();

    public static CrashHandler getInstance() {

        CrashHandler crashHandler = instance.get();

        if (crashHandler == null) {

            crashHandler = new CrashHandler();

            // If another thread stored an instance first, this new one is dropped and the stored
            // one is returned, so every caller shares one object.
            if (!instance.compareAndSet(null, crashHandler)) {

                crashHandler = instance.get();

            }
        }

        return crashHandler;
    }


    /**
     * 格式化之后的崩溃信息
     */
    public static String getCrashInfo(Throwable throwable, boolean toHttpServer) {
        StringBuffer head = new StringBuffer("");
        try {
            // Only the server variant gets the model, release and fingerprint header; the crash
            // upload passes false, so it sends just the stack trace.
            if (toHttpServer) {
                head.append("Device model: ");
                head.append(Build.MODEL).append("\n");
                head.append("Android version: ").append(Build.VERSION.RELEASE).append("\n");
                head.append("Device fingerprint: ").append(Build.FINGERPRINT).append("\n");
            }
            String messageBody = Log.getStackTraceString(throwable);
            if (messageBody == null) {
                messageBody = throwable.toString();
            }
            head.append(messageBody).append("\n");
        } catch (Exception e) {
        }
        // Any exception while building is swallowed, and whatever was appended so far is returned.
        return head.toString();
    }

    public final static SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ENGLISH);

    /**
     * 保存到本地文件
     */
    public static void saveCrashFile(Context context, String crashText) {
        try {
            long timestamp = System.currentTimeMillis();
            String time = dateFormat.format(new Date());
            // Adding the millisecond timestamp after the time, which only goes down to seconds,
            // keeps two crashes in the same second from sharing a file name.
            String filename = "crash-" + time + "-" + timestamp + ".log";
            File dir = context.getExternalFilesDir("crash");
            if (!dir.exists()) {
                dir.mkdirs();
            }
            FileOutputStream fos = new FileOutputStream(dir.getPath() + File.separator + filename);
            fos.write(crashText.getBytes());
            fos.close();
        } catch (Exception e) {
            // Any failure, including a null external files directory, is only logged, so a crash
            // can pass without leaving a file.
            Log.e("CrashHandler", "an error occured while writing file...", e);
        }
    }

    /**
     * 收集手机设备信息
     */
    public final Map<String, String> collectDeviceInfo(Context ctx) {
        Map<String, String> infos = new HashMap<>();
        try {
            PackageManager pm = ctx.getPackageManager();
            PackageInfo pi = pm.getPackageInfo(ctx.getPackageName(), PackageManager.GET_ACTIVITIES);
            if (pi != null) {
                String etagString = pi.versionName == null ? "null" : pi.versionName;
                String versionCode = pi.versionCode + "";
                infos.put("versionName", etagString);
                infos.put("versionCode", versionCode);
            }
        } catch (PackageManager.NameNotFoundException e) {
            Log.e("CrashHandler", "error occured when collect package info", e);
        }
        Field[] fields = Build.class.getDeclaredFields();
        // Reads every static field of Build by reflection; a field whose value is null throws on
        // toString, is logged and skipped, and the other fields are still collected.
        for (Field field : fields) {
            try {
                field.setAccessible(true);
                infos.put(field.getName(), field.get(null).toString());
            } catch (Exception e) {
                Log.e("CrashHandler", "an error occured when collect crash info", e);
            }
        }
        return infos;
    }

    /**
     * 捕捉异常情况
     */
    public final void handleException(Throwable ex) {
        Log.e("CrashHandler", "handleException" + ex.getMessage());
        dumpException(ex);
    }

    public void init(Context ctx) {
        context = ctx;
        // The handler in place before this call is kept so that uncaughtException can pass the
        // crash on to it.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    /**
     * 获取系统未捕捉的错误信息
     */
    public final void dumpException(Throwable ex) {
        StringBuffer info = new StringBuffer();
        // ---收集设备信息---
        Map<String, String> infos = collectDeviceInfo(context);
        // ---使用StringBuffer---
        for (Map.Entry<String, String> entry : infos.entrySet()) {
            String key = entry.getKey();
            String value = entry.getValue();
            // Entries come out in HashMap order, one key=value line each, ahead of the stack
            // traces.
            info.append(key + "=" + value + "\n");
        }
        // ---保存错误栈信息---
        StringWriter writer = new StringWriter();
        PrintWriter printer = new PrintWriter(writer);
        // ---循环着把所有的异常信息写入writer中---
        do {
            ex.printStackTrace(printer);
            ex = ex.getCause();// 记录下一个异常信息
        } while (ex != null);
        printer.close();// 关闭printer，释放资源
        String result = writer.toString();
        info.append(result);
        // 保存到本地文件中
        saveCrashFile(context, info.toString());
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        handleException(ex);
        Log.e("CrashHandler", "uncaughtException" + ex.getMessage());
        LogCollectManager.upload(2, getCrashInfo(ex, false));//上传崩溃日志
        // Keeps the crashing thread alive for three seconds after the upload call, before the
        // process is ended.
        try {//延迟3秒再关闭
            Thread.sleep(3000);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        // The != this check prevents an endless loop when init ran twice and captured this handler
        // as its own predecessor.
        if (defaultHandler != null && defaultHandler != this) {
            defaultHandler.uncaughtException(thread, ex);
        } else {
            android.os.Process.killProcess(android.os.Process.myPid());
            System.exit(1);
        }
    }
}
