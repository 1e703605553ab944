/*
 * Receives the outcome of a camera parameters download for one camera key. A failure is reported
 * to the ICaptureSupportConfigCallback through the manager's main handler. A success marks the key
 * as downloaded on the manager, reads the whole file into a string and hands it to
 * CameraParamsParser together with a SupportConfigParserCallback built around this listener.
 */
package com.melsatra.sdkcamera.camera;

import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsDownloader;
import com.melsatra.sdkcamera.camera.config.json.CameraParamsParser;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Paths;

public final class CameraParamsFileListener implements CameraParamsDownloader.CameraParamsFileDownloadListener {

    public final InstaCameraManager manager;

    public final String cameraKey;

    public final ICaptureSupportConfigCallback callback;

    public CameraParamsFileListener(InstaCameraManager manager, String cameraKey,
                                    ICaptureSupportConfigCallback callback) {
        this.manager = manager;
        this.cameraKey = cameraKey;
        this.callback = callback;
    }

    @Override
    public final void onFailed(final String error) {
        InstaCameraManager.getMainHandler(this.manager).post(new Runnable() {
            @Override
            public void run() {
                callback.onFailed(error);
            }
        });
    }

    @Override
    public final void onSuccess(boolean success, File file) {
        // Runs before the file is read, so the key counts as downloaded even when reading fails
        // and onFailed is reported afterwards.
        InstaCameraManager.onCameraParamsDownloaded(this.manager, this.cameraKey);
        String jsonStr;
        try {
            // Catching Throwable rather than only IOException also covers the java.nio.file
            // classes being absent on Android versions before API level 26.
            byte[] readAllBytes = Files.readAllBytes(Paths.get(file.getAbsolutePath()));
            jsonStr = new String(readAllBytes);
        } catch (Throwable e) {
            // fall back to reading the file with plain streams
            byte[] readAllBytes;
            try (FileInputStream fis = new FileInputStream(file);
                 ByteArrayOutputStream bos = new ByteArrayOutputStream()) {
                // Copies in 1024-byte chunks until read returns -1; a 2500-byte file takes reads
                // of 1024, 1024 and 452 bytes.
                byte[] buffer = new byte[1024];

                int len;
                while ((len = fis.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }

                readAllBytes = bos.toByteArray();
            } catch (IOException ioException) {
                ioException.printStackTrace();
                // The return skips parsing after the error has been posted.
                onFailed(ioException.toString());
                return;
            }
            jsonStr = new String(readAllBytes);
        }

        CameraParamsParser.initCameraParams(this.cameraKey, jsonStr, new SupportConfigParserCallback(this));
    }

}
