/*
 * Hosts the Flutter UI and connects it to native work. On creation it starts a local SOCKS proxy
 * on a background thread and prepares NFC foreground dispatch. It also broadcasts an optimize
 * intent and starts a main-thread poll that sends "get_data_Main" to Flutter every 2 seconds. NFC
 * intents, whether the launch intent or ones delivered to onNewIntent, pass through
 * handleNfcIntent, which forwards an SSID from matching NDEF records to Flutter as "detectNfc".
 * All these sends rely on configureFlutterEngine having given FlutterApiHelper the engine's
 * messenger. onResume and onPause switch foreground dispatch on and off, and onDestroy stops the
 * poll and the proxy.
 */
package com.meldara.slam;

import android.app.ActivityManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.nfc.NdefMessage;
import android.nfc.NdefRecord;
import android.nfc.NfcAdapter;
import android.nfc.tech.MifareClassic;
import android.nfc.tech.MifareUltralight;
import android.nfc.tech.Ndef;
import android.nfc.tech.NdefFormatable;
import android.nfc.tech.NfcA;
import android.nfc.tech.NfcB;
import android.nfc.tech.NfcBarcode;
import android.nfc.tech.NfcF;
import android.nfc.tech.NfcV;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Parcelable;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meldara.flutter_component_point_collect.point_collect.helpers.ZHD3DViewHelper;
import com.meldara.slam.helpers.FlutterApiHelper;
import com.meldara.slam.helpers.FlutterMessageHelper;
import com.meldara.slam.pigeon.Messages;
import com.meldara.slam.proxy.Socks5ProxyServer;
import com.meldara.slam.utils.LocalLogUtil;
import com.meldara.slam.utils.LogCollectManager;

import io.flutter.embedding.android.FlutterActivity;
import io.flutter.embedding.engine.FlutterEngine;

import java.io.File;
import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MainActivity extends FlutterActivity {
    public final String tag = MainActivity.class.getSimpleName();
    /**
     * Assigned on the proxy thread by startProxy, so it can still be null when onDestroy runs,
     * which is why onDestroy checks it first.
     */
    public Socks5ProxyServer proxyServer;
    /**
     * Built in initialize and passed to enableForegroundDispatch in onResume, so tags seen while
     * this activity is resumed come back to this same instance.
     */
    public PendingIntent pendingIntent;
    public NfcAdapter nfcAdapter;
    /**
     * Created with the no-argument constructor while the activity is constructed on the main
     * thread, so it posts to the main looper and dataPollTask runs on the main thread.
     */
    public Handler handler = new Handler();
    /**
     * Sends "get_data_Main" with an empty map, logs the reply or the error message, then reposts
     * itself 2000 ms later; the single post in initialize keeps it going until onDestroy removes
     * it.
     */
    public Runnable dataPollTask = new Runnable() {
        @Override
        public void run() {
            Log.d(tag, "runnable");
            FlutterApiHelper.getInstance().sendMessage("get_data_Main", new HashMap<>(), new Messages.Result<String>() {
                @Override
                public void success(@NonNull String s) {
                    Log.d(tag, s);
                }

                @Override
                public void error(@NonNull Throwable error) {
                    Log.d(tag, error.getMessage());
                }
            });
            // 每2秒执行一次
            handler.postDelayed(this, 2000);
        }
    };
    @Override
    public void configureFlutterEngine(@NonNull FlutterEngine flutterEngine) {
        super.configureFlutterEngine(flutterEngine);
        // Registers the shared FlutterMessageHelper as the handler for host calls from Dart and
        // gives FlutterApiHelper the messenger that every Flutter-bound send in this class goes
        // through.
        FlutterMessageHelper.getInstance().attachContext(flutterEngine.getDartExecutor().getBinaryMessenger(), this);
        FlutterApiHelper.getInstance().setMessenger(flutterEngine.getDartExecutor().getBinaryMessenger());
    }
    /**
     * Every Java platform must support UTF-8, so the catch branch's null is not reached in
     * practice; callers still check for null.
     */
    public static String decodeUtf8(byte[] raw) {
        try {
            return new String(raw, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }
    /**
     * Runs on its own thread from initialize. It makes sure the app's external "proxy" directory
     * exists, then starts the SOCKS server with that path and a fixed address argument. An
     * IOException from construction or start is only printed.
     */
    private void startProxy(){
        try {
            File workDir = getExternalFilesDir("proxy");
            if(!workDir.exists()){
                workDir.mkdirs();
            }
            proxyServer = new Socks5ProxyServer(this,workDir.getPath(),"223.5.5.5");
            proxyServer.start();

        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    /**
     * 手动触发小米游戏加速引擎
     */
    public final void triggerGameOptimize() {
        try {
            // 小米游戏加速专用Action
            Intent optimizeIntent = new Intent("com.miui.securitycenter.GAME_OPTIMIZE_ACTION");
            // The broadcast carries this app's package name and sets the optimize and
            // cloud-control flags with notifications off; any exception is only logged under
            // "GameTurbo".
            optimizeIntent.putExtra("packageName", getPackageName());
            optimizeIntent.putExtra("gameOptimize", true);
            optimizeIntent.putExtra("cloudControl", true);
            optimizeIntent.putExtra("notificationEnable", false);
            sendBroadcast(optimizeIntent);
        } catch (Exception e) {
            Log.e("GameTurbo", "Trigger failed: " + e.getMessage());
        }
    }
    public final void handleNfcIntent(Intent intent) {
        // Called for the launch intent from initialize and for every NFC intent from onNewIntent;
        // only the first NDEF message and its first record are read, and intents without NDEF
        // messages return here with no effect.
        Parcelable[] rawMsgs = intent.getParcelableArrayExtra(NfcAdapter.EXTRA_NDEF_MESSAGES);
        if (rawMsgs == null || rawMsgs.length == 0) {
            return;
        }
        NdefMessage msg = (NdefMessage) rawMsgs[0];
        NdefRecord record = msg.getRecords()[0];

        // 检查记录类型
        String type = decodeUtf8(record.getType());
        if (type != null && type.equals("zhd/*")) {
            String payLoad = decodeUtf8(record.getPayload());
            if(payLoad != null){
                Log.d("TAG",payLoad);
                // split takes a regex and drops trailing empty strings: "zhd::Office::x" gives
                // ["zhd","Office","x"] and sends ssid "Office", but "zhd::Office::" yields only
                // two tokens and is ignored.
                String[] tokens = payLoad.split("::");
                if(tokens.length>=3){
                    if(Objects.equals(tokens[0],"zhd")){
                        // 处理WiFi NFC数据
                        Log.d("TAG", tokens[1]);

                        // 创建包含WiFi NFC数据的map
                        Map<String, String> nfcData = new HashMap<>();
                        nfcData.put("ssid", tokens[1]);

                        // 通过FlutterApiHelper发送到Flutter层
                        FlutterApiHelper.getInstance().sendMessage("detectNfc", nfcData, new Messages.Result<String>() {
                            @Override
                            public void success(@NonNull String s) {
                                // 可以在这里处理回调结果（如果需要）
                            }

                            @Override
                            public void error(@NonNull Throwable error) {
                                // 错误处理（如果需要）
                            }
                        });

                    }

                }

            }
        }
    }
    public final void initialize(){
        Log.d(tag,"start the Proxy");
        // Starting the proxy on a separate thread keeps directory creation and server start off
        // the main thread; the rest of initialize goes on without waiting for it.
        Thread proxyThread = new Thread(this::startProxy);
        proxyThread.start();
        // Null on devices without NFC; onResume and onPause check for that before touching
        // foreground dispatch.
        nfcAdapter = NfcAdapter.getDefaultAdapter(this);
        // 创建PendingIntent用于处理NDEF数据
        Intent intent;
      //  在Android 12及以上版本适应
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // From Android 12 a PendingIntent must declare its mutability; it is mutable here so
            // the system can add the tag extras when dispatching. Both branches target this
            // activity with SINGLE_TOP and request code 123, so a tag seen while it is on top
            // reaches onNewIntent instead of creating a new instance.
            intent = new Intent(this, this.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pendingIntent = PendingIntent.getActivity(this, 123, intent, PendingIntent.FLAG_MUTABLE);
        }else{
            intent = new Intent(this, this.getClass())
                    .addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            pendingIntent = PendingIntent.getActivity(this, 123, intent, 0);
        }
        // 检查启动时的Intent
        if (getIntent() != null) {
            // When the activity itself was started by a tag, that intent never passes through
            // onNewIntent, so it is checked here.
            String action = getIntent().getAction();
            if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) ||
                    NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) ||
                    NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
                handleNfcIntent(getIntent()); // 手动调用处理方法
            }
        }
        // 在应用启动时触发优化
        triggerGameOptimize();
        ZHD3DViewHelper.getInstance().initResources(
                R.mipmap.point_trace_marker,
                R.mipmap.point_trace_start,
                R.mipmap.point_trace_end);
        // Starts the first poll at once; each run schedules the next one.
        handler.post(dataPollTask);
    }
    /**
     * True only when a running process whose name equals the package name has foreground
     * importance; a null process list gives false, and a process named with a suffix such as
     * ":remote" never matches.
     */
    public boolean isAppInForeground(Context context) {
        ActivityManager activityManager =
                (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);

        List<ActivityManager.RunningAppProcessInfo> appProcesses =
                activityManager.getRunningAppProcesses();
        if (appProcesses == null) return false;

        String packageName = context.getPackageName();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.importance ==
                    ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND &&
                    appProcess.processName.equals(packageName)) {
                return true;
            }
        }
        return false;
    }
    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because FlutterActivity configures the engine there, and the
        // poll and NFC sends started by initialize need that messenger.
        initialize();
        LogCollectManager.init(this);
        LocalLogUtil.getInstance().setContext(this);


    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Log.v("MainActivity", "onDestroy");
        // Stops the two-second poll, whose runnable refers to this activity and would otherwise
        // keep sending after it is gone.
        handler.removeCallbacks(dataPollTask);
        if(proxyServer !=null){
            try {
                proxyServer.stop();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        LogCollectManager.release();

    }


    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // 处理前台调度的Intent
        setIntent(intent);
        String action = intent.getAction();
        // Only the three NFC discovery actions are handled; any other new intent is just stored.
        if (NfcAdapter.ACTION_NDEF_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TAG_DISCOVERED.equals(action) ||
                NfcAdapter.ACTION_TECH_DISCOVERED.equals(action)) {
            // The tag is handled here in both cases. In the foreground the launch intent is also
            // started with SINGLE_TOP.
            if (!isAppInForeground(this)) {
                handleNfcIntent(intent);
            } else {
                handleNfcIntent(intent);
                // 重新启动 Activity 以触发新 Intent 处理
                Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getPackageName());
                if (launchIntent != null) {
                    launchIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK |
                            Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(launchIntent);
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        if (nfcAdapter != null) {
            // Foreground dispatch may only be active while the activity is resumed, so it is
            // turned off here and turned back on in onResume.
            nfcAdapter.disableForegroundDispatch(this);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // 准备NDEF过滤器
        IntentFilter[] intentFilters = new IntentFilter[] {
                new IntentFilter(NfcAdapter.ACTION_NDEF_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TAG_DISCOVERED),
                new IntentFilter(NfcAdapter.ACTION_TECH_DISCOVERED),
        };

        // 支持的技术类型
        String[][] techList = new String[][] {
                new String[] {
                        Ndef.class.getName(),
                        NfcA.class.getName(),
                        NfcB.class.getName(),
                        NfcF.class.getName(),
                        NfcV.class.getName(),
                        NdefFormatable.class.getName(),
                        MifareClassic.class.getName(),
                        MifareUltralight.class.getName(),
                        NfcBarcode.class.getName()
                }
        };
        // The filters cover NDEF, tech and generic tag discovery; matching tags are delivered
        // through pendingIntent to onNewIntent.
        if (nfcAdapter != null) {
            nfcAdapter.enableForegroundDispatch(
                    this,
                    pendingIntent,
                    intentFilters,
                    techList
            );
        }
    }
}
