/*
 * Collects log records, encrypts them through ECCUtil with publicKey, and posts them to the
 * error-report endpoint; a failed or cancelled upload falls back to a file cache that a timer
 * re-uploads. init wires the parts in order: it builds the cache, fills missing version fields,
 * starts the TokenManager whose expiry timer calls startAuth, runs startAuth once, and starts the
 * cache timer. startAuth fetches a token and a public key. The token goes to RetrofitManager's
 * shared interceptor, and the key replaces publicKey for later encryption. init must run before
 * reportLog, because reportLog uses deviceInfo and cacheLogManager.
 */
package com.meldara.survey.collect;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.os.Build;
import android.util.Log;
import android.util.Pair;

import com.meldara.survey.collect.comm.CollectApi;
import com.meldara.survey.collect.comm.RetrofitManager;
import com.meldara.survey.collect.comm.TokenManager;
import com.meldara.survey.collect.data.CollectDeviceInfo;
import com.meldara.survey.collect.data.CollectLogInfo;
import com.meldara.survey.collect.data.cache.CacheLogManager;
import com.meldara.survey.collect.data.respond.AuthInfo;
import com.meldara.survey.collect.data.respond.ResponseBodyBase;
import com.meldara.survey.collect.data.send.AuthData;
import com.meldara.survey.collect.data.send.RequestLogData;
import com.meldara.survey.collect.data.send.RequestLogInfo;
import com.meldara.survey.collect.data.send.ZhdPosition;
import com.meldara.survey.collect.utils.ECCUtil;
import com.meldara.survey.collect.utils.Util;

import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.plugins.RxJavaPlugins;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.io.File;
import java.security.MessageDigest;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicBoolean;
import java.util.concurrent.locks.ReentrantLock;

import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * 数据采集管理类
 */
public class ZhdCollectManager {

    /**
     * Set by init; fillDeviceInfo uses it to read the package version.
     */
    public Context context;

    /**
     * Supplied by init and changed by fillDeviceInfo; its appCode and key sign the auth request.
     */
    public CollectDeviceInfo deviceInfo;

    /**
     * Created in init from the device info's cache directory and max file count; it receives every
     * failed or cancelled upload as plain JSON.
     */
    public CacheLogManager cacheLogManager;

    /**
     * Created in init, then stopped and cleared in stop; handleAuthResponse checks for null
     * because a reply can arrive after stop.
     */
    public TokenManager tokenManager;

    // 缓存上传锁，防止同时上传缓存文件
    public ReentrantLock uploadLock = new ReentrantLock();

    /**
     * Handles for the latest auth request, the cache-upload timer and the latest log upload; stop
     * disposes only the first two.
     */
    public Disposable authDisposable = null;
    public Disposable timerDisposable = null;
    public Disposable logDisposable = null;

    // 授权错误标志
    public final AtomicBoolean authErrorFlag = new AtomicBoolean(false);

    /**
     * Separator that fillDeviceInfo puts between versionName and versionCode.
     */
    public static final String COLLECT_SPLIT = ";";

    // 默认公钥，授权成功后由服务器返回的公钥替换
    public String publicKey = "MFkwEwYHKoZIzj0CAQYIKoZIzj0DAQcDQgAEXYMqUjHZpoSMGuWvaWUq+KECbpNyc3Udsd6a6K+rSUeOi0xEkoydZOjJHXiA5hQPXsap69EvcD4p6FRoGLBf8A==";

    /**
     * Private, so the only instance is the one held by ZhdCollectManagerHolder.
     */
    private ZhdCollectManager() {
    }

    public static ZhdCollectManager getInstance() {
        return ZhdCollectManagerHolder.getInstance();
    }

    /**
     * Exceptions from fillDeviceInfo, such as an unknown package name, propagate before the error
     * handler, token timer and auth are set up.
     */
    public void init(Context context, CollectDeviceInfo deviceInfo) throws Exception {
        this.context = context;
        this.deviceInfo = deviceInfo;

        // 初始化缓存
        cacheLogManager = new CacheLogManager(this.context, deviceInfo.getCacheLogDir(), deviceInfo.getMaxLogFile());
        // 填充设备信息
        fillDeviceInfo();

        // 设置全局异常捕获
        RxJavaPlugins.setErrorHandler(throwable -> {
            // Replaces the process-wide RxJava 3 error handler, so undeliverable errors are
            // printed in debug builds instead of reaching the default handler.
            if (BuildConfig.DEBUG) {
                throwable.printStackTrace();
            }
        });

        // 初始化授权管理
        this.tokenManager = new TokenManager(this::startAuth);
        // The token timer starts before the first auth, and its first check comes 20 s later.
        this.tokenManager.startTimer();

        // 获取公钥+Token
        startAuth();

        // 定时上传本地日志文件
        startCacheUploadTimer();
    }

    // 填充设备信息
    public final void fillDeviceInfo() throws Exception {
        // 获取当前应用的版本信息
        if (deviceInfo.getSoftWareVersion().equals("")) {
            // Only empty fields are filled, so values the caller set take precedence. For example,
            // versionName "2.1" and versionCode 15 give "2.1;15".
            PackageInfo packageInfo = context.getPackageManager().getPackageInfo(context.getPackageName(),0);

            String versionName = packageInfo.versionName;
            int versionCode = packageInfo.versionCode;
            deviceInfo.setSoftWareVersion(versionName + ZhdCollectManager.COLLECT_SPLIT + versionCode);
        }

        if (deviceInfo.getSystemVersion().equals("")) {
            deviceInfo.setSystemVersion(Build.VERSION.RELEASE);
        }
    }

    /**
     * An in-flight log upload keeps running after stop. Because stop clears both timer handles, a
     * later init starts fresh timers.
     */
    public void stop() {
        if (this.tokenManager != null) {
            this.tokenManager.stop();
            this.tokenManager = null;
        }

        if (authDisposable != null && !authDisposable.isDisposed()) {
            authDisposable.dispose();
            authDisposable = null;

        }

        if (timerDisposable != null && !timerDisposable.isDisposed()) {
            timerDisposable.dispose();
            timerDisposable = null;
        }

        // 重置标志
        authErrorFlag.set(false);
    }

    // 上报信息
    public void reportLog(CollectLogInfo collectLog) {
        // The flag only produces a debug warning, and the log is still sent.
        if (authErrorFlag.get()) {
            if (BuildConfig.DEBUG) {
                Log.w("ZhdManager", "auth error");
            }
        }

        // A still-running earlier upload is cancelled, and its doOnDispose saves that earlier JSON
        // to the cache, so only one live upload exists.
        if (logDisposable != null && !logDisposable.isDisposed()) {
            logDisposable.dispose();
        }

        RequestLogInfo requestLogInfo = buildRequestLogInfo(collectLog, deviceInfo);

        try {
            RequestLogData logData = new RequestLogData();
            logData.setData(requestLogInfo);

            String json = logData.toJsonStr();
            // encrypt runs here on the calling thread while the chain is assembled; only the
            // network call moves to the io scheduler. The plain JSON, not the ciphertext, is what
            // gets cached.
            logDisposable = Observable.just(encrypt(json))
                .observeOn(Schedulers.io())
                .map(ZhdCollectManager::uploadLog)
                .doOnDispose(() -> cacheLogManager.saveLogFile(json))
                .subscribe(response -> handleLogResponse(json, response), throwable -> handleLogError(json, throwable));
        } catch (Exception e) {
            // Failures while building or serialising the request are only printed, and nothing is
            // cached in that case.
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    // 设置上传日志数据
    public static RequestLogInfo buildRequestLogInfo(CollectLogInfo collectLog, CollectDeviceInfo deviceInfo) {
        // Takes app code and version fields from the device info and all other fields from the log
        // record; it is static and reads no manager state.
        RequestLogInfo info = new RequestLogInfo();
        info.setCode(deviceInfo.getAppCode());
        info.setSn(collectLog.getSeriesNumber());
        info.setP(new ZhdPosition(collectLog.getLatitude(), collectLog.getLongitude()));
        info.setOt(collectLog.getOccurTime());
        info.setLevel(collectLog.getLevel());
        info.setType(collectLog.getType());
        info.setSfVer(deviceInfo.getSoftWareVersion());
        info.setFwVer(collectLog.getFirmWareVersion());
        info.setSysVer(deviceInfo.getSystemVersion());
        info.setInfo(collectLog.getInfo());
        info.setSysSt(collectLog.getSystemState());
        info.setuAcc(collectLog.getUserAccount());
        info.setTag(collectLog.getTag());
        info.setIsDev(collectLog.getIsDev());
        info.setManufacturer(collectLog.getManufacturer());
        info.setModel(collectLog.getModel());
        return info;
    }

    // 获取公钥以及Token
    public final void startAuth() {
        // Signs with the MD5 of appCode, the current millisecond time and key concatenated, then
        // hex-converts it via Util.bytesToHex. For example, appCode "A1", time "1000" and key "k"
        // digest the string "A11000k".
        try {
            String appCode = deviceInfo.getAppCode();
            String time = String.valueOf(System.currentTimeMillis());
            String key = deviceInfo.getKey();
            MessageDigest messageDigest = MessageDigest.getInstance("MD5");
            byte[] digest = messageDigest.digest((appCode + time + key).getBytes());
            String md5 = Util.bytesToHex(digest);
            AuthData auth = new AuthData(appCode, time, md5);
            // The request, its reply handling and its error logging all run on the io scheduler.
            authDisposable = Observable.just(auth.toMap())
                    .observeOn(Schedulers.io())
                    .map(ZhdCollectManager::requestAuth)
                    .subscribe(this::handleAuthResponse, ZhdCollectManager::logAuthError);
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Uses the plain Retrofit instance, because no token exists before auth; execute blocks the io
     * thread.
     */
    private static Response requestAuth(Map<String, Object> queryMap) throws Throwable {
        Retrofit retrofit = RetrofitManager.getInstance().getRetrofit();
        CollectApi api = retrofit.create(CollectApi.class);
        return api.fetchAuth(queryMap).execute();
    }

    /**
     * Only code 200 changes state: the token goes into the shared interceptor, the expiry into
     * tokenManager, and the returned key into publicKey for every later encrypt. Any other code,
     * or a null body, leaves the old token and key in place.
     */
    private void handleAuthResponse(Response<ResponseBodyBase<AuthInfo>> response) throws Throwable {
        ResponseBodyBase<AuthInfo> body = response.body();
        if (body != null) {
            if (body.getCode() == 200) {
                RetrofitManager.getInstance().setToken(body.getData().getSa());
                if (this.tokenManager != null) {
                    this.tokenManager.setExpireTime(body.getData().getExpireIn());
                }

                this.publicKey = body.getData().getPublicKey();

                if (BuildConfig.DEBUG) {
                    Log.v("ZhdManager", " " + body.getData().getExpireIn());
                }
            } else {
                if (BuildConfig.DEBUG) {
                    Log.w("ZhdManager", " body " + body.getMsg());
                }
            }
        }
    }

    private static void logAuthError(Throwable throwable) throws Throwable {
        if (BuildConfig.DEBUG) {
            throwable.printStackTrace();
        }
    }

    /**
     * Uses whatever publicKey holds at call time, which is the built-in default until an auth
     * succeeds. On any exception it returns the empty initial value, and callers send that as is.
     */
    public final String encrypt(String json) {
        String data = "";
        try {
            data = ECCUtil.encrypt(publicKey, json);
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
        }
        return data;
    }

    // 定期检测本地是否存在缓存文件
    public final void startCacheUploadTimer() {
        // This guard keeps the timer single; stop clears the handle so a later init can start a
        // new one.
        if (this.timerDisposable != null) {
            return;
        }

        try {
            // The first tick comes after 20 s and then every 90 s, for example at 20, 110 and 200
            // s.
            timerDisposable = Observable.interval(20, 90, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .doOnNext(this::uploadCachedLogs)
                    .subscribe(ZhdCollectManager::onTimerTick, ZhdCollectManager::logTimerError);

        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }

            timerDisposable = null;
        }
    }

    /**
     * tryLock skips this tick instead of waiting while another upload holds the lock; finally
     * unlocks only after the lock was taken.
     */
    private void uploadCachedLogs(Long tick) throws Throwable {
        if (!uploadLock.tryLock()) {
            return;
        }

        try {
            // Sends one cached file per tick; empty text means there is nothing to send.
            Pair<String, File> cachedFile = cacheLogManager.getLogFile();
            String logs = cachedFile.first;
            if (!logs.isEmpty()) {
                String encrypt = encrypt(logs);
                Map<String, String> params = new HashMap<>();
                params.put("data", encrypt);
                Response response = RetrofitManager.getInstance().getAuthRetrofit().create(CollectApi.class)
                        .reportError(params)
                        .execute();

                // The file is deleted only on a 2xx response, so a failed send is retried on a
                // later tick.
                if (response.isSuccessful()) {
                    CacheLogManager.deleteFile(cachedFile.second);
                }

                if (BuildConfig.DEBUG) {
                    Log.v("ZhdManager", "cacheLog ..." + response.toString());
                }
            }
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
        } finally {
            uploadLock.unlock();
        }
    }

    /**
     * The real work runs in doOnNext, so this subscriber does nothing.
     */
    private static void onTimerTick(Long sec) throws Throwable {
        // 定时器回调，可构建额外任务
    }

    private static void logTimerError(Throwable throwable) throws Throwable {
        if (BuildConfig.DEBUG) {
            throwable.printStackTrace();
        }

    }

    /**
     * Posts the already encrypted text as the "data" field through the token-adding client;
     * execute is synchronous and runs on the io thread chosen in reportLog.
     */
    private static Response uploadLog(String data) throws Throwable {
        Map<String, String> params = new HashMap<>();
        params.put("data", data);
        return RetrofitManager.getInstance().getAuthRetrofit().create(CollectApi.class)
                .reportError(params)
                .execute();
    }

    /**
     * A non-2xx reply also counts as a failure, so the plain JSON goes to the cache for the timer
     * to resend.
     */
    private void handleLogResponse(String raw, Response response) throws Throwable {
        if (!response.isSuccessful()) {
            cacheLogManager.saveLogFile(raw);
        }

        if (BuildConfig.DEBUG) {
            Log.v("ZhdManager", "log ..." + response.toString());
        }
    }

    private void handleLogError(String raw, Throwable throwable) throws Throwable {
        // 上传失败，保留到本地，后续再上传
        cacheLogManager.saveLogFile(raw);
        if (BuildConfig.DEBUG) {
            throwable.printStackTrace();
        }
    }

    public CollectDeviceInfo getDeviceInfo() {
        return deviceInfo;
    }


    /**
     * 单例类
     */
    public static class ZhdCollectManagerHolder {
        /**
         * Holder idiom: INSTANCE is built when the holder class is first initialised, which the
         * JVM does once and thread-safely.
         */
        public static ZhdCollectManager getInstance() {
            return ZhdCollectManagerHolder.INSTANCE;
        }

        public static final ZhdCollectManager INSTANCE = new ZhdCollectManager();
    }
}
