/*
 * Fetches a camera's parameter JSON file and hands it to a listener, reusing a local copy when one
 * exists. One RxJava chain first asks the camera for the file's path and version, then either
 * reuses a cached file named after that version under a per-serial directory or downloads it over
 * HTTP with OkGo, and on failure retries the whole chain after a delay, up to a bound. The static
 * disposable holds the running chain, so a new request is ignored while one is active, and
 * cancelDownloadParams disposes it and cancels the tagged HTTP request.
 */
package com.melsatra.sdkcamera.camera.config.json;

import android.util.Pair;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.sdkcamera.okgo.OkGo;
import com.melsatra.sdkcamera.okgo.callback.FileCallback;
import com.melsatra.sdkcamera.okgo.model.Progress;
import com.melsatra.sdkcamera.okgo.model.Response;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.ObservableSource;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.functions.Function;
import io.reactivex.schedulers.Schedulers;

import java.io.File;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.atomic.AtomicInteger;

import app.api.StorageConfig;

/**
 * Description: 从相机下载参数文件下载
 */

public class CameraParamsDownloader {

    private final static CameraLogger sLogger = CameraLogger.getLogger(CameraParamsDownloader.class);

    /**
     * Tag attached to every params HTTP request, so cancelCurrentDownload can cancel the one in
     * flight.
     */
    private static String downloadTag = "Download Tag";

    /**
     * The chain started by downloadParamsFileIfNeed; non-null and not disposed means a download is
     * running, which blocks new starts.
     */
    private static Disposable disposable;

    private static void cancelCurrentDownload() {
        OkGo.getInstance().cancelTag(downloadTag);
    }

    /**
     * 取消参数下载任务，并取消网络请求任务
     */
    public static void cancelDownloadParams() {
        // Disposing first stops the Rx chain so pending retries and listener callbacks do not run;
        // the HTTP request is cancelled separately because it runs outside the chain.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        cancelCurrentDownload();
    }

    /**
     * 如果相机 version 改变，需要重新下载，但是也有下载一直失败情况
     *
     * @param maxRetryCount 最大重试次数
     * @param interval      间隔 单位: ms
     */
    public static void downloadParamsFileIfNeed(final BaseCamera camera, final int maxRetryCount, final long interval, final CameraParamsFileDownloadListener listener) {
        // Only one download runs at a time; a second call while the chain is alive returns without
        // starting anything or calling its listener.
        if (disposable != null && !disposable.isDisposed()) {
            return;
        }
        // Counts failures across every resubscription of this one call; retryWhen reads it to
        // decide whether to try again.
        final AtomicInteger downloadErrorCount = new AtomicInteger(0);
        disposable = Observable.create(new ObservableOnSubscribe<Pair<String, Integer>>() {
            @Override
            public void subscribe(final ObservableEmitter<Pair<String, Integer>> emitter) throws Exception {
                sLogger.d("try to download json file from camera");
                // Runs on every attempt, retries included, so an HTTP request left over from a
                // previous attempt is cancelled before a new one starts.
                cancelCurrentDownload();
                // The callback reports an error code, the file's path on the camera and a version
                // number; only code 0 moves on, and any other code becomes an error that retryWhen
                // handles.
                camera.getCameraFile(3, (err, filePath, version) -> {
                    sLogger.i("getCameraFile, errorCode = " + err + ", filePath = " + filePath + ", version = " + version);
                    // Skips emitting if the chain was disposed while the camera call was pending.
                    if (!emitter.isDisposed()) {
                        if (err == 0) {
                            emitter.onNext(new Pair<String, Integer>(filePath, version));
                            emitter.onComplete();
                        } else {
                            emitter.onError(new Throwable("get camera file info error. code=" + err));
                        }
                    }
                });
            }
        }).flatMap(new Function<Pair<String, Integer>, ObservableSource<File>>() {
            @Override
            public ObservableSource<File> apply(final Pair<String, Integer> pair) throws Exception {
                // The URL is built by plain string concatenation of host, port and the returned
                // path, with no separators added.
                String uri = camera.getCameraHost() + camera.getPort() + pair.first;
                return Observable.create(new ObservableOnSubscribe<File>() {
                    @Override
                    public void subscribe(final ObservableEmitter<File> emitter) throws Exception {
                        // 如果本地缓冲有文件，先用本地的。
                        final File cachedParamsFile = new File(getParamsFilePath(pair.second, camera.getSerial()));
                        // The version is the cache key: for serial S1 and version 5 the file is
                        // storagePath + /instaSDK/camera/camera_params/S1/5.json, the same name
                        // the FileCallback below writes, so a version already downloaded is reused
                        // without any request.
                        if (cachedParamsFile.exists()) {
                            if (!emitter.isDisposed()) {
                                emitter.onNext(cachedParamsFile);
                                emitter.onComplete();
                            }
                            return;
                        }
                        // Tagged with downloadTag so cancelCurrentDownload can cancel it; the file
                        // is saved into the serial's directory as the version followed by .json.
                        OkGo.<File>get(uri).tag(downloadTag).execute(new FileCallback(getParamsDirPath(camera.getSerial()), pair.second + ".json") {
                            @Override
                            public void downloadProgress(Progress progress) {
                                int value = (int) (progress.currentSize * 100);
                                CameraParamsDownloader.getLogger().d("download progress：" + value + "%");
                            }

                            @Override
                            public void onError(Response<File> response) {
                                // Once the chain is disposed, the result is dropped instead of
                                // being fed to the emitter.
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                String savedDir = CameraParamsDownloader.getParamsDirBySerial(camera.getSerial());
                                File dirFile = new File(savedDir);
                                // listFiles returns null when the directory is missing or cannot
                                // be read, hence the null check before indexing.
                                File[] files = dirFile.listFiles();

                                // On a failed download any file saved earlier for this serial is
                                // used instead, namely the first entry listFiles returns, which
                                // may hold a different version than requested; only an empty or
                                // absent directory turns into an error and a retry.
                                if (dirFile.exists() && dirFile.isDirectory() && files != null && files.length > 0) {
                                    CameraParamsDownloader.getLogger().d("using the previous json");
                                    emitter.onNext(files[0]);
                                    emitter.onComplete();
                                } else {
                                    emitter.onError(response.getException());
                                }
                            }

                            @Override
                            public void onSuccess(Response<File> response) {
                                if (emitter.isDisposed()) {
                                    return;
                                }
                                File file = response.body();
                                emitter.onNext(file);
                                emitter.onComplete();
                            }
                        });
                    }
                });
            }
        }).retryWhen(new Function<Observable<Throwable>, ObservableSource<?>>() {

            @Override
            public ObservableSource<?> apply(Observable<Throwable> throwableObservable) throws Exception {

                return throwableObservable.flatMap(new Function<Throwable, ObservableSource<?>>() {
                    @Override
                    public ObservableSource<?> apply(Throwable throwable) throws Exception {
                        sLogger.w("error ==> " + throwable.getMessage());
                        int retryCount = downloadErrorCount.incrementAndGet();
                        // With maxRetryCount 3, failures 1 to 3 each resubscribe the whole chain
                        // after interval ms, camera query included, and failure 4 ends it with an
                        // error, so at most four attempts are made.
                        if (retryCount <= maxRetryCount) {
                            // 当失败数不超过最大失败数的时候，interval 毫秒后重试下载
                            return Observable.timer(interval, java.util.concurrent.TimeUnit.MILLISECONDS);
                        }
                        // 大于最大失败数时,不再进行失败重试
                        return Observable.<File>error(new Throwable("download fail,reached maximum retry count"));
                    }
                });
            }
        }).subscribeOn(Schedulers.io()).observeOn(Schedulers.computation()).subscribe(new Consumer<File>() {
            // The camera query and download start on the io scheduler and the listener runs on the
            // computation scheduler, not the main thread; onSuccess always receives true, with the
            // cached, earlier saved or freshly downloaded file.
            @Override
            public void accept(File downloadedFile) throws Exception {
                if (listener != null) {
                    listener.onSuccess(true, downloadedFile);
                }
            }
        }, new Consumer<Throwable>() {
            // Reached once retries are exhausted, whether from camera error codes or HTTP
            // failures; the listener gets only the message.
            @Override
            public void accept(Throwable throwable) throws Exception {
                if (listener != null) {
                    listener.onFailed(throwable.getMessage());
                }
            }
        });
    }

    /**
     * Directory for one camera's files: storagePath + /instaSDK/camera/camera_params/ + serial +
     * /, the trailing slash letting a file name be appended directly.
     */
    private static String getParamsDirPath(String serial) {
        StringBuilder sb = new StringBuilder();
        sb.append(StorageConfig.storagePath + "/instaSDK/camera/camera_params/");
        sb.append(serial).append("/");
        return sb.toString();
    }

    /**
     * Appends the version and .json to the serial's directory, matching the name the download
     * writes.
     */
    private static String getParamsFilePath(int version, String serial) {
        StringBuilder sb = new StringBuilder();
        sb.append(getParamsDirPath(serial));
        sb.append(version).append(".json");
        return sb.toString();
    }

    /**
     * At most one of these is called per started download, and neither if it is cancelled first.
     */
    public interface CameraParamsFileDownloadListener {

        void onSuccess(boolean success, File file);

        void onFailed(String error);
    }

    /**
     * Exposes the logger to the anonymous FileCallback, which logs progress and fallbacks through
     * it.
     */
    public static CameraLogger getLogger() {
        return sLogger;
    }

    /**
     * Public alias for getParamsDirPath, also used by the download error path to find earlier
     * files.
     */
    public static String getParamsDirBySerial(String serial) {
        return CameraParamsDownloader.getParamsDirPath(serial);
    }
}
