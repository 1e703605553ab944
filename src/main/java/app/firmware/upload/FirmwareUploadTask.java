/*
 * Uploads a firmware file to a camera as one multipart/form-data HTTP POST on an AsyncTask worker
 * thread, reporting progress and outcome to an upgrade listener. doInBackground prefers a Wi-Fi
 * network for Wi-Fi-connected cameras and streams the file in chunks while publishing fractions
 * from 0 to 1. It returns 0 on HTTP 200, -14004 on any other status, -14005 on an I/O failure, or
 * -14046 when cancelled. The UI thread may call cancelUpload at any time, sharing the volatile
 * connection field with the worker, and onPostExecute or onCancelled then notifies the listener
 * once on the main thread.
 */
package app.firmware.upload;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkInfo;
import android.os.AsyncTask;

import com.melsatra.insta360.basecamera.CameraModule;
import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.sdkcamera.upgrade.FwUpgradeListener;
import com.melsatra.sdkcamera.upgrade.MainThreadUpgradeListener;

import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.UUID;

final public class FirmwareUploadTask extends AsyncTask<String, Double, Integer> {

    public static final CameraLogger LOGGER = CameraLogger.getLogger(FirmwareUploadTask.class);

    /**
     * The worker writes this field and cancelUpload reads it from another thread, which is why it
     * is volatile; it is null whenever no request is open.
     */
    public volatile HttpURLConnection connection;
    public final File file;
    public FwUpgradeListener listener;
    public final String boundary;
    public final BaseCamera camera;

    public FirmwareUploadTask(BaseCamera camera, String filePath, MainThreadUpgradeListener callback) {
        file = new File(filePath);
        listener = callback;
        // A random UUID string is always 36 characters, so the boundary lines have a fixed size.
        boundary = UUID.randomUUID().toString();
        this.camera = camera;
    }

    /**
     * cancel(false) does not interrupt the worker, so disconnecting the live connection is what
     * unblocks a pending write or response read. AsyncTask then routes the result to onCancelled
     * instead of onPostExecute. The field is copied first because the worker may set it to null
     * between the check and the disconnect.
     */
    public final void cancelUpload() {
        cancel(false);
        HttpURLConnection current = connection;
        if (current != null) {
            current.disconnect();
        }
    }

    @Override
    public final Integer doInBackground(String... params) {
        // -14046: 用户取消
        if (isCancelled()) {
            return -14046;
        }

        publishProgress(0D);

        try {
            FileInputStream ftpInputStream = new FileInputStream(file);
            String mCameraAddress = camera.getCameraHost() + camera.getPort() + camera.getFirmwareUploadPath();

            URL url = new URL(mCameraAddress);
            // 若连接类型为WIFI，则使用WIFI网络创建连接实例
            Network wifiNetwork = null;
            // Opening through the Wi-Fi Network object sends the request over Wi-Fi even when
            // another network is the system default; if none is found, url.openConnection uses the
            // default.
            if (camera.getConnectType() == BaseCamera.ConnectType.WIFI) {
                ConnectivityManager connectivityManager = (ConnectivityManager) CameraModule.getApplication().getSystemService(Context.CONNECTIVITY_SERVICE);
                for (Network network : connectivityManager.getAllNetworks()) {
                    NetworkInfo networkInfo = connectivityManager.getNetworkInfo(network);
                    if (networkInfo != null && networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                        wifiNetwork = network;
                        break;
                    }
                }
            }
            connection = wifiNetwork != null ? (HttpURLConnection) wifiNetwork.openConnection(url) : (HttpURLConnection) url.openConnection();
            // 设置允许输出
            connection.setDoOutput(true);
            // 关闭缓存
            connection.setUseCaches(false);
            // 设置不允许用户交互
            connection.setAllowUserInteraction(false);

            // 计算请求体总长度
            long totalLength = 0;
            // The total must equal exactly the bytes written later, because fixed-length streaming
            // fails the request on any other body size. Each string here mirrors one writeBytes
            // call below, so the two must change together. Example: a 36-character boundary and a
            // file named fw.bin give 40 + 64 + 40 + 2 + 2 + 42 = 190 bytes, plus the file length.
            totalLength += new StringBuilder("--" + boundary + "\r\n").toString().getBytes("UTF-8").length;
            totalLength += new StringBuilder("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n").toString().getBytes("UTF-8").length;
            totalLength += new StringBuilder("Content-Type:application/octet-stream \r\n").toString().getBytes("UTF-8").length;
            totalLength += new StringBuilder("\r\n").toString().getBytes("UTF-8").length;
            totalLength += new StringBuilder("\r\n").toString().getBytes("UTF-8").length;
            totalLength += new StringBuilder("--" + boundary + "--\r\n").toString().getBytes("UTF-8").length;
            totalLength += file.length();
            LOGGER.i("totalLength: " + totalLength);

            // This must be set before connect, and it streams the body out instead of buffering
            // the whole firmware in memory.
            connection.setFixedLengthStreamingMode(totalLength);

            // 设置请求方法为post
            connection.setRequestMethod("POST");
            // 请求完成后关闭连接
            connection.setRequestProperty("Connection", "Close");
            // 设置请求内容类型
            connection.setRequestProperty("Content-Type", "multipart/form-data;boundary=" + boundary);
            // 设置超时时间
            connection.setConnectTimeout(30000);
            connection.setReadTimeout(60000);

            // 连接
            connection.connect();

            DataOutputStream outputStream = new DataOutputStream(connection.getOutputStream());

            // 写文件标头
            outputStream.writeBytes("--" + boundary + "\r\n");
            outputStream.writeBytes("Content-Disposition: form-data; name=\"file\"; filename=\"" + file.getName() + "\"\r\n");
            outputStream.writeBytes("Content-Type:application/octet-stream \r\n");
            outputStream.writeBytes("\r\n");
            // 写文件数据
            int chunkSize = 262144;
            // An empty file yields a zero-length read, so the loop is skipped and only progress 0
            // and 1 are published.
            int bytesAvailable = Math.min(ftpInputStream.available(), chunkSize);
            byte[] buffer = new byte[bytesAvailable];
            int bytesRead = ftpInputStream.read(buffer, 0, bytesAvailable);
            long hasRead = 0;

            while (bytesRead > 0) {
                // 判断是否被用户取消
                if (isCancelled()) {
                    return -14046;
                }

                outputStream.write(buffer, 0, bytesAvailable);

                hasRead += bytesAvailable;
                // For a 600,000-byte file read in 262,144-byte chunks, progress goes 0.437, 0.874,
                // then 1.0.
                double progress = hasRead * 1.0 / file.length();
                publishProgress(progress);

                bytesAvailable = Math.min(ftpInputStream.available(), chunkSize);
                bytesRead = ftpInputStream.read(buffer, 0, bytesAvailable);
            }

            // 写结尾
            outputStream.writeBytes("\r\n");
            outputStream.writeBytes("--" + boundary + "--\r\n");

            // 更新界面进度
            publishProgress(1D);

            // This completes the request and waits up to the 60-second read timeout for the
            // camera's reply.
            int responseCode = connection.getResponseCode();
            String message = connection.getResponseMessage();
            LOGGER.d("update firmware to camera, http url connection: response code: " + responseCode + ", response message: " + message);

            // 文件传输完成，关闭流
            ftpInputStream.close();
            outputStream.flush();
            outputStream.close();

            if(connection!= null){
                connection.disconnect();
                connection = null;
            }

            // 判断是否被用户取消
            if (isCancelled()) {
                return -14046;
            }

            if (responseCode == HttpURLConnection.HTTP_OK) {
                LOGGER.d("camera upload firmware ok");
                return 0;
            } else {
                // 400 and 500 are only logged differently; every non-200 status returns the same
                // -14004.
                if (responseCode == HttpURLConnection.HTTP_BAD_REQUEST) {
                    LOGGER.e("camera upload firmware http error " + HttpURLConnection.HTTP_BAD_REQUEST);
                } else if (responseCode == HttpURLConnection.HTTP_INTERNAL_ERROR) {
                    LOGGER.e("camera upload firmware http error " + HttpURLConnection.HTTP_INTERNAL_ERROR);
                } else {
                    LOGGER.e("camera upload firmware http error other");
                }
                return -14004;
            }

        } catch (IOException e) {
            LOGGER.e("camera upload firmware io exception");
            e.printStackTrace();
            if(connection != null){
                connection.disconnect();
                connection = null;
            }
            return -14005;
        }
    }

    @Override
    public final void onCancelled() {
        LOGGER.d("upload firmware to camera cancel");
        super.onCancelled();
        if (listener != null) {
            listener.onUpgradeCancel();
            listener = null;
        }
    }

    @Override
    public final void onPostExecute(Integer result) {
        LOGGER.d("upload firmware to camera result: " + result);
        if (listener != null) {
            if (result == 0) {
                listener.onUpgradeSuccess();
            } else if (result == -14046) {
                listener.onUpgradeCancel();
            } else {
                listener.onUpgradeFail(result, "Http Server Error");
            }

            // Clearing the listener means it receives at most one terminal callback.
            listener = null;
        }
    }

    @Override
    public final void onProgressUpdate(Double... values) {
        LOGGER.d("upload firmware to camera progress: " + values[0]);
        if (listener != null) {
            listener.onUpgradeProgress(values[0]);
        }
    }
}
