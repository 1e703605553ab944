/*
 * Sends launch and crash reports to ZhdCollectManager with device, app version and location
 * fields. init stores the application context, then on an IO thread sets up the collector, waits
 * 30 seconds and uploads a launch record. Launch uploads first fetch one location on the main
 * thread and store it in lastLongitude and lastLatitude. Crash uploads skip the fetch and reuse
 * those stored values, which stay -1 until a fetch has finished. Every upload passes through
 * uploadLog, which works out the tag and level, and sendLogInfo, which fills a CollectLogInfo and
 * reports it.
 */
package com.meldara.slam.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;
import android.util.Log;

import com.meldara.survey.collect.ZhdCollectManager;
import com.meldara.survey.collect.data.CollectDeviceInfo;
import com.meldara.survey.collect.data.CollectLogInfo;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.schedulers.Schedulers;

/**
 * 日志收集工具
 */
@SuppressLint("CheckResult")
public class LogCollectManager {

    public static Context appContext;
    public static String TAG = LogCollectManager.class.getSimpleName();
    public static double lastLongitude = -1;// 最近一次经度
    public static double lastLatitude = -1;// 最近一次纬度

    // 生产者ID
    public static String getProductId() {
        return "YOUR_PRODUCT_ID";
    }

    // 生产者密钥
    public static String getProductSecret() {
        return "YOUR_PRODUCT_SECRET";
    }

    //初始化日志采集SDK
    public static void init(Context context) {
        appContext = context;
        // The single empty item just carries the three steps in order on one IO thread; an
        // exception in any step skips the rest and goes to printInitError.
        Observable.just("")
                .observeOn(Schedulers.io())
                .doOnNext(LogCollectManager::initSdk)
                .doOnNext(LogCollectManager::delayStart)//延迟30秒上传启动日志
                .doOnNext(LogCollectManager::uploadLaunchLog)//日志采集上传
                .subscribe(LogCollectManager::logInitResult, LogCollectManager::printInitError);
    }

    public static void initSdk(String s) throws Throwable {
        // Log data is kept under the app's external LogCollect directory, and once the collector
        // is set up the installed versionName is recorded as the software version.
        String path = appContext.getExternalFilesDir("LogCollect").getAbsolutePath();
        CollectDeviceInfo info = new CollectDeviceInfo(getProductId(), getProductSecret(), path);
        ZhdCollectManager.getInstance().init(appContext, info);
        //设置当前应用版本号
        String currentPackageName = appContext.getPackageName();
        int flags = 0;
        PackageInfo packInfo = appContext.getPackageManager().getPackageInfo(currentPackageName, flags);
        String version = packInfo.versionName;
        ZhdCollectManager.getInstance().getDeviceInfo().setSoftWareVersion(version);
    }

    public static void delayStart(String s) throws Throwable {
        // Blocks the IO thread for 30,000 ms, so the launch upload happens about 30 seconds after
        // init.
        Thread.currentThread().sleep(30000); //休眠30S
    }

    //日志采集上传
    public static void uploadLaunchLog(String s) throws Throwable {
        upload(1, "Launch App");//启动成功
    }


    /**
     * 上传日志信息
     * @param type 启动成功类型：1=启动成功，2=应用崩溃
     * @param errTrack 日志信息
     */
    public static void upload(int type, String errTrack) {
        // Type 2 runs directly on the calling thread, which during a crash is the dying thread,
        // and uses the last stored coordinates instead of waiting for a new fix.
        if (type == 2) {
            uploadLog(type, lastLongitude, lastLatitude, errTrack);
        } else {
            // The location request starts on the main thread, which has a Looper to deliver the
            // listener callbacks.
            Observable.just("")
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnNext(ignored -> fetchLocationAndUpload(type, errTrack, ignored))//获取GPS经纬度
                    .subscribe(LogCollectManager::logUploadResult, LogCollectManager::printUploadError);
        }
    }

    public static void logInitResult(String s) throws Throwable {
        Log.v(TAG, "AAA initLogCollect isSuccess-->" + s);
    }

    public static void printInitError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
    }

    public static void fetchLocationAndUpload(int type, String errTrack, String s) throws Throwable {
        new LocationManagerUtil().startLocation(appContext, 5, (longitude, latitude) -> {
            onLocationFetched(type, errTrack, longitude, latitude);
        });
    }

    public static void onLocationFetched(int type, String errTrack, double longitude, double latitude) {
        Log.i(TAG, "AAA GetLocation finish executeUpload-->");
        // A fetch that timed out stores (-1, -1) here, so later crash reports carry those values.
        lastLongitude = longitude;
        lastLatitude = latitude;
        uploadLog(type, longitude, latitude, errTrack);
    }

    public static void release() {
        Log.v(TAG, "AAA release -->");
        ZhdCollectManager.getInstance().stop();
    }


    public static boolean isLocationValid(double longitude, double latitude) {
        // Returns true for any input, so uploadLog always goes on to send.
        return true;
    }

    public static void uploadLog(int type, double longitude, double latitude, String errTrack) {
        if (isLocationValid(longitude, latitude)) {
            String modelVersion = "-";
            String mSerialNo = "-";
            // The Android ID is passed as userId and ends up in the record's user account field;
            // serial number and firmware version are sent as "-".
            String hardwareVersion = getAndroidId();
            String versionName = "";
            try {
                String currentPackageName = appContext.getPackageName();
                int flags = 0;
                PackageInfo packInfo = appContext.getPackageManager().getPackageInfo(currentPackageName, flags);
                versionName = packInfo.versionName;
                versionName = "Hi-SLAM " + versionName;
                Log.v(TAG, "appInfo:" + versionName);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }

            int level;
            // Type 1 maps to level 2; any other type, including 2, maps to level 4.
            if (type == 1) {
                level = 2;//启动设备
            } else {
                level = 4;//应用崩溃
            }
            //上传日志
            sendLogInfo(level, type, longitude, latitude, mSerialNo, modelVersion, versionName, hardwareVersion, errTrack);
        }
    }

    public static void sendLogInfo(int level, int type, double longitude, double latitude, String serialNo,
                                   String firmWareVersionString, String appInfo, String userId, String info) {
        CollectLogInfo logInfo = new CollectLogInfo(); // 创建日志对象
        logInfo.setLongitude(longitude);            // 设备经度
        logInfo.setLatitude(latitude);              // 设备纬度
        // Occurrence time is taken when the record is built, so a launch record carries the time
        // the location fetch finished, not the moment of launch.
        logInfo.setOccurTime(System.currentTimeMillis()); // 日志发生时间，毫秒
        logInfo.setLevel(level);                    // 日志级别
        logInfo.setType(type);                      // 日志类型
        logInfo.setFirmWareVersion(firmWareVersionString);        // 固件版本
        logInfo.setSeriesNumber(serialNo);          // 设备SN号
        logInfo.setInfo(info);
        logInfo.setModel(Build.MODEL);          // 设备型号
        String manufacturer = Build.MANUFACTURER;
        logInfo.setManufacturer(manufacturer);      // 设备制造商
        logInfo.setSystemState("");                 // 系统状态
        logInfo.setUserAccount(userId);             // 用户账号
        logInfo.setTag(appInfo);
        Log.e(TAG, "AAA LogCollectUtil uploadLog logInfo-->11" + logInfo.toString());
        ZhdCollectManager.getInstance().reportLog(logInfo);
        Log.e(TAG, "AAA LogCollectUtil uploadLog logInfo-->22" + logInfo.toString());
    }

    public static void logUploadResult(String s) throws Throwable {
        Log.i(TAG, "AAA initLogCollect uploadLog-->" + s);
    }

    public static void printUploadError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
    }

    public static String getAndroidId() {
        return Settings.Secure.getString(appContext.getContentResolver(), Settings.Secure.ANDROID_ID);
    }
}
