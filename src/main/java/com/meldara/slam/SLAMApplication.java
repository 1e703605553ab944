/*
 * Sets up crash handling when the process starts: the local CrashHandler is initialized first,
 * then the CrashReport library in debug mode with a callback that writes Java and native crashes
 * to a local file before the library's default handling continues.
 */
package com.meldara.slam;

import android.app.Application;

import com.tencent.bugly.crashreport.CrashReport;
import com.meldara.slam.utils.CrashHandler;

import java.util.Map;

public class SLAMApplication extends Application {



    @Override
    public void onCreate() {
        super.onCreate();
        // 初始化日志
        CrashHandler.getInstance().init(this);
        CrashReport.UserStrategy strategy = new CrashReport.UserStrategy(this.getApplicationContext());
        strategy.setCrashHandleCallback(new CrashReport.CrashHandleCallback() {
            @Override
            public synchronized Map<String, String> onCrashHandleStart(int crashType, String errorType,
                                                                       String errorMessage, String errorStack) {
                // Types 2 and 4 are taken as Java and native crashes; the saved text is
                // "errorMessage:\n" plus the message, then "errorStack:\n" plus the stack, with no
                // newline before the stack label.
                boolean isJavaCrash = (2 == crashType);
                boolean isNativeCrash = (4 == crashType);
                if (isJavaCrash || isNativeCrash) {
                    CrashHandler.saveCrashFile(getApplicationContext(), "errorMessage:\n" + errorMessage + "errorStack:\n" + errorStack);
                }
                return super.onCrashHandleStart(crashType, errorType, errorMessage, errorStack);
            }
        });
        // 参数1：上下文对象
        // 参数2：注册时申请的APPID
        // 参数3：是否开启调试模式，调试模式的行为特性如下：
        // 输出详细的Bugly SDK的Log；
        // 每一条Crash都会被立即上报；
        // 自定义日志将会在Logcat中输出。
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true, strategy);

    }

}
