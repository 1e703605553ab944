package com.melsatra.sdkcamera.okgo.callback;

import com.melsatra.sdkcamera.okgo.model.Progress;
import com.melsatra.sdkcamera.okgo.model.Response;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.ResponseBody;

/**
 * Part of the OkGo stand-in (see OkGo): saves a response body as destFileDir/destFileName, reports
 * progress, then onSuccess with the file, or onError with the failure (network error, HTTP status
 * outside 2xx, write error). Callbacks run on OkHttp's thread.
 */
public abstract class FileCallback implements Callback {

    private final String destFileDir;
    private final String destFileName;

    public FileCallback(String destFileDir, String destFileName) {
        this.destFileDir = destFileDir;
        this.destFileName = destFileName;
    }

    public void downloadProgress(Progress progress) {
    }

    public abstract void onSuccess(Response<File> response);

    public void onError(Response<File> response) {
    }

    @Override
    public void onFailure(Call call, IOException e) {
        onError(new Response<>(null, e));
    }

    @Override
    public void onResponse(Call call, okhttp3.Response response) {
        File file = new File(destFileDir, destFileName);
        try (ResponseBody body = response.body()) {
            if (!response.isSuccessful()) {
                throw new IOException("HTTP " + response.code());
            }
            file.getParentFile().mkdirs();
            long total = body.contentLength();
            long done = 0;
            Progress progress = new Progress();
            byte[] buffer = new byte[8192];
            try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(file)) {
                for (int n; (n = in.read(buffer)) != -1; ) {
                    out.write(buffer, 0, n);
                    done += n;
                    progress.currentSize = total > 0 ? (float) done / total : 0;
                    // Runs after every chunk on OkHttp's thread, while OkGo posts progress to the
                    // main thread and limits how often it reports.
                    downloadProgress(progress);
                }
            }
        } catch (IOException e) {
            file.delete();
            onError(new Response<>(null, e));
            return;
        }
        onSuccess(new Response<>(file, null));
    }
}
