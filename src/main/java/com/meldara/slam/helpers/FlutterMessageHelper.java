/*
 * Answers calls that Flutter makes to the native side. The synchronous call handles "proxy", which
 * starts a background GET through the local SOCKS proxy, and "getMobileDataStrength", which
 * reports the cellular signal level. callAsync reports whether NFC is present and switched on.
 * Every reply is a string, with "0" for unknown codes, no mobile connection, no NFC or an
 * unreadable signal. attachContext registers the shared instance with the engine's messenger and
 * stores the Context that the network, telephony and NFC lookups read, so it must run before any
 * call arrives.
 */
package com.meldara.slam.helpers;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.net.ConnectivityManager;
import android.net.Network;
import android.net.NetworkCapabilities;
import android.nfc.NfcAdapter;
import android.telephony.CellInfoCdma;
import android.telephony.CellInfoGsm;
import android.telephony.CellInfoLte;
import android.telephony.CellSignalStrength;
import android.telephony.SignalStrength;
import android.telephony.TelephonyManager;
import android.util.Log;

import androidx.annotation.NonNull;
import android.support.v4.content.ContextCompat;

import com.meldara.slam.pigeon.Messages;
import com.meldara.slam.utils.LocalLogUtil;

import io.flutter.plugin.common.BinaryMessenger;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.util.List;

public class FlutterMessageHelper implements Messages.SlamHostApi {
    public static final String TAG = FlutterMessageHelper.class.getSimpleName();
    public Context context;

    public static FlutterMessageHelper instance;

    public static FlutterMessageHelper getInstance() {
        if (instance == null) {
            instance = new FlutterMessageHelper();
        }
        return instance;
    }

    @NonNull
    @Override
    public String call(@NonNull Messages.MessageData message) {
        if (message.getCode().equals("proxy")) {
            // 在新线程中执行网络请求，避免阻塞主线程
            new Thread(this::requestViaProxy).start();
            // "1" only confirms that the request was started; its outcome is printed on the
            // background thread and never returned to Flutter.
            return "1";
        } else if (message.getCode().equals("getMobileDataStrength")) {
            // 处理移动数据强度查询
            int mobileStrength = getMobileDataStrength();
            // The 0–4 level is returned as text, so level 3 becomes "3".
            return String.valueOf(mobileStrength);
        }
        return "0";
    }

    @Override
    public void callAsync(@NonNull Messages.MessageData message, @NonNull Messages.Result<String> result) {
        // Only "checkNfcDetect" is answered here; result is not called for any other code.
        if (message.getCode().equals("checkNfcDetect")) {
            // "1" when this device has an NFC adapter and it is on, as the sync codes answer.
            NfcAdapter nfcAdapter = NfcAdapter.getDefaultAdapter(context);
            // A null adapter means the device has no NFC and gives "0", as does an adapter that is
            // switched off.
            result.success(nfcAdapter != null && nfcAdapter.isEnabled() ? "1" : "0");
        }
    }

    /**
     * 获取移动数据网络的信号强度等级
     * @return 信号强度等级(0-4)，若未连接移动数据则返回0
     */
    public int getMobileDataStrength() {
        // 获取连接管理器检查是否连接到移动数据网络
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (connectivityManager == null) {
            return 0;
        }

        // A network counts only if it has cellular transport and no Wi-Fi transport; the first
        // match ends the search.
        boolean isMobileDataConnected = false;
        // 检查所有网络是否有移动数据连接
        for (Network network : connectivityManager.getAllNetworks()) {
            NetworkCapabilities capabilities = connectivityManager.getNetworkCapabilities(network);
            if (capabilities != null &&
                    !capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) &&
                    capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR)) {
                isMobileDataConnected = true;
                break;
            }
        }

        // 如果未连接移动数据网络，直接返回0
        if (!isMobileDataConnected) {
            return 0;
        }

        // 获取电话管理器获取信号强度信息
        TelephonyManager telephonyManager = (TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE);
        if (telephonyManager == null) {
            return 0;
        }

        // 根据不同Android版本获取信号强度
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.Q) {
            // From Android 10 the level comes from the first CellSignalStrength entry, whose dBm
            // and level are logged to logcat and through LocalLogUtil; a null signal or an empty
            // list falls through to 0.
            SignalStrength signalStrength = telephonyManager.getSignalStrength();
            if (signalStrength != null) {
                List<CellSignalStrength> strengths = signalStrength.getCellSignalStrengths();
                if (!strengths.isEmpty()) {
                    CellSignalStrength cellSignalStrength = strengths.get(0);
                    Log.d(TAG ,"dbm :" + cellSignalStrength.getDbm() + " level :" + cellSignalStrength.getLevel());
                    LocalLogUtil.getInstance().log("dbm :" + cellSignalStrength.getDbm() + " level :" + cellSignalStrength.getLevel());

                    return strengths.get(0).getLevel();
                }
            }
        } else {
            // Before Android 10, reading cell info needs fine location permission; without it the
            // level is 0.
            if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                return 0;
            }

            List<android.telephony.CellInfo> cellInfos = telephonyManager.getAllCellInfo();
            if (cellInfos != null && !cellInfos.isEmpty()) {
                // Only the first cell is read, and only GSM, CDMA and LTE cells give a level; any
                // other cell type ends in 0.
                android.telephony.CellInfo cellInfo = cellInfos.get(0);
                if (cellInfo instanceof CellInfoGsm) {
                    return ((CellInfoGsm) cellInfo).getCellSignalStrength().getLevel();
                } else if (cellInfo instanceof CellInfoCdma) {
                    return ((CellInfoCdma) cellInfo).getCellSignalStrength().getLevel();
                } else if (cellInfo instanceof CellInfoLte) {
                    return ((CellInfoLte) cellInfo).getCellSignalStrength().getLevel();
                }
            }
        }
        return 0;
    }

    public void attachContext(BinaryMessenger messenger, Context context) {
        // Registers this object as the handler for Flutter's host calls on this messenger; the
        // context assigned next is read by getMobileDataStrength and callAsync.
        Messages.SlamHostApi.setUp(messenger, this);
        this.context = context;
    }

    /**
     * Runs on its own thread from call. It sends a GET to a fixed HTTPS address through a SOCKS
     * proxy at localhost port 10086 and prints the status code. It then reads the body line by
     * line into one string without line breaks and prints it to standard output. An IOException,
     * such as a refused connection when nothing listens on that port, is only printed.
     */
    public final void requestViaProxy() {
        // 配置本地SOCKS代理
        Proxy socksProxy = new Proxy(Proxy.Type.SOCKS,
                new InetSocketAddress("localhost", 10086));

        try {
            // 使用代理连接到https://www.baidu.com
            URL url = new URL("https://www.baidu.com");
            HttpURLConnection connection = (HttpURLConnection) url.openConnection(socksProxy);
            connection.setRequestMethod("GET");

            // 输出响应状态码
            int responseCode = connection.getResponseCode();
            System.out.println("Response Code: " + responseCode);

            // 输出响应内容
            BufferedReader reader = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String inputLine;
            StringBuffer response = new StringBuffer();

            while ((inputLine = reader.readLine()) != null) {
                response.append(inputLine);
            }
            reader.close();

            System.out.println("Response Content: " + response.toString());

        } catch (IOException e) {
            e.printStackTrace();
        }
    }

}
