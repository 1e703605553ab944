/*
 * Polls token expiry on a timer and calls the listener, which ZhdCollectManager wires to
 * startAuth, when less than a minute remains. expireTime is compared with
 * System.currentTimeMillis, so it holds an absolute time in milliseconds; the auth reply sets it
 * through setExpireTime.
 */
package com.meldara.survey.collect.comm;

import com.meldara.survey.collect.BuildConfig;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;
import io.reactivex.rxjava3.schedulers.Schedulers;

import java.util.concurrent.TimeUnit;

/**
 * Token管理类
 */
public class TokenManager {

    public interface ITokenListener {

        void onTokenExpired();
    }

    public Disposable timerDisposable;

    public long expireTime = 0;

    public Runnable expiryAction;

    public TokenManager(ITokenListener listener) {
        // Starting at the current time makes the first check, 20 s later, see about -20 000 ms
        // left and refresh at once.
        this.expireTime = System.currentTimeMillis();
        this.expiryAction = listener::onTokenExpired;
    }

    // 默认定时器大约为1min后触发
    public void startTimer() {
        if (this.timerDisposable != null) {
            return;
        }

        try {
            // Ticks at 20 s and then every 59 s; the remaining time is computed on io, and the
            // listener runs on the Android main thread.
            this.timerDisposable = Observable.interval(20, 59, TimeUnit.SECONDS)
                    .observeOn(Schedulers.io())
                    .map(this::remainingTime)
                    .filter(TokenManager::isNearExpiry)
                    .observeOn(AndroidSchedulers.mainThread())
                    .subscribe(this::refreshToken, TokenManager::logError);
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }

            this.timerDisposable = null;
        }
    }

    private static void logError(Throwable throwable) throws Throwable {
        if (BuildConfig.DEBUG) {
            throwable.printStackTrace();
        }
    }

    /**
     * The argument is in milliseconds despite its name, so 60 * 1000 is one minute.
     */
    private static boolean isNearExpiry(Long remainSeconds) throws Throwable {
        return remainSeconds < 60 * 1000;
    }

    private Long remainingTime(Long seconds) throws Throwable {
        long currentTime = System.currentTimeMillis();
        return expireTime - currentTime;
    }

    private void refreshToken(Long remainingTime) throws Throwable {
        // 更新expireTime，防止定时器重复触发更新公钥+Token
        this.expireTime = System.currentTimeMillis() + 60 * 1000 + 30 * 1000;

        try {
            expiryAction.run();
        } catch (Exception e) {
            if (BuildConfig.DEBUG) {
                e.printStackTrace();
            }
        }
    }

    public void stop() {
        // After stop, setExpireTime still stores values, but nothing fires until a new instance is
        // started.
        expiryAction = null;
        if (this.timerDisposable != null) {
            this.timerDisposable.dispose();
            this.timerDisposable = null;
        }
    }

    public void setExpireTime(long expireTime) {
        this.expireTime = expireTime;
    }
}
