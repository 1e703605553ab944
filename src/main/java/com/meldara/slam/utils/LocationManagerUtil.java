/*
 * Gets one location fix from the GPS and network providers together, with a per-second countdown
 * that gives up after a timeout. startLocation arms the countdown, then registers the shared
 * listener with both providers. Whichever fix arrives first sets locationReceived, removes the
 * updates and reports longitude and latitude to the PositionListener. If the countdown reaches the
 * timeout first, the listener receives (-1, -1) instead. stopLocation and cancelCountDown call
 * each other, and disposing the timer before that call is what ends the recursion.
 */
package com.meldara.slam.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.util.Log;

import androidx.annotation.NonNull;

import io.reactivex.rxjava3.android.schedulers.AndroidSchedulers;
import io.reactivex.rxjava3.core.Observable;
import io.reactivex.rxjava3.disposables.Disposable;

import java.util.concurrent.TimeUnit;

/**
 * 单次定位工具类
 */
public class LocationManagerUtil {

    public PositionListener positionListener;//定位回调
    public int timeoutSeconds = 5;//定位超时秒数
    public LocationManager locationManager;
    public boolean locationReceived = false;
    public Disposable timer = null;

    @SuppressLint("MissingPermission")
    public void startLocation(Context context, int timeout, PositionListener listener) {
        try {
            positionListener = listener;
            // A zero or negative timeout keeps the previous value, which starts at five seconds.
            if (timeout > 0) {
                timeoutSeconds = timeout;
            }
            locationReceived = false;
            startCountDown();
            locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            Log.e("AAA", "startGetLocation gps:" + locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER) + ",network:" + locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER));
            // Without both location permissions no updates are requested, but the countdown is
            // already running, so the listener still gets (-1, -1) after the timeout.
            if (!hasLocationPermission(context)) {
                return;
            }
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 0, 0, locationListener);
            locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, 0, 0, locationListener);
        } catch (Exception e) {
            stopLocation();
            Log.e("AAA", e.toString());
            e.printStackTrace();
        }
    }

    public final boolean hasLocationPermission(Context context) {
        return context.checkSelfPermission(android.Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                && context.checkSelfPermission(android.Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED;
    }

    public void stopLocation() {
        cancelCountDown();
        if (locationManager != null) {
            locationManager.removeUpdates(locationListener);
        }
    }

    public interface PositionListener {
        void onPosition(double longitude, double latitude);
    }

    public LocationListener locationListener = new LocationListener() {

        @Override
        public void onProviderDisabled(@NonNull String provider) {

        }

        @Override
        public void onProviderEnabled(@NonNull String provider) {

        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
            //Get notification of provider status changes.
        }

        @Override
        public void onLocationChanged(@NonNull Location location) {
            // Both providers feed this listener; the flag lets only the first fix through.
            if (location != null && !locationReceived) {
                locationReceived = true;
                double latitude = location.getLatitude();
                double longitude = location.getLongitude();
                double altitude = location.getAltitude();
                onLocationResult("onLocationChanged", latitude, longitude, altitude);
            }
        }
    };

    public final void onLocationResult(String type, double latitude, double longitude, double altitude) {
        // Coordinates are narrowed to float before they are reported, so the listener gets values
        // rounded to float precision.
        final float lat = (float) latitude;
        final float lng = (float) longitude;
        stopLocation();
        if (positionListener != null) {
            // Arguments go longitude first, matching the parameter order of PositionListener.
            positionListener.onPosition(lng, lat);
        }
    }

    public final void startCountDown() {
        cancelCountDown();
        // The interval emits 0 at once and then 1, 2 and so on each second, delivered on the main
        // thread.
        timer = Observable.interval(0, 1000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(this::onCountDown, LocationManagerUtil::printError);
    }

    private void onCountDown(Long count) throws Throwable {
        Log.e("AAA", "CountDown:" + count);
        // With the default timeout of 5, count 5 arrives about five seconds after the start and
        // triggers the failure report.
        if (count >= timeoutSeconds) {
            if (positionListener != null) {
                Log.e("AAA", "\u5b9a\u4f4d\u5931\u8d25");
                positionListener.onPosition(-1, -1);
                stopLocation();
            }
        }
    }

    public static void printError(Throwable throwable) throws Throwable {
        throwable.printStackTrace();
    }

    public final void cancelCountDown() {
        if (timer != null && !timer.isDisposed()) {
            // Disposing first means the nested stopLocation finds a disposed timer here and goes
            // straight to removing the updates.
            timer.dispose();
            stopLocation();
        }
    }
}
