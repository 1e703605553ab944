/*
 * Loads a two-level string table from the proto.json asset and answers lookups in both directions
 * between names and integer values. initCameraParams fills the static map once, off the main
 * thread, and the lookup methods read it; until that succeeds they return null. The outer key
 * identifies a setting, given directly or translated from a CaptureSetting through
 * CameraParamsParser.captureSettingTransformMap, and the inner map pairs a name with its value
 * stored as a string.
 */
package com.melsatra.sdkcamera.camera.config.json;

import android.content.Context;

import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

public class CameraProtoValueParser {
    
    private static CameraLogger sLogger = CameraLogger.getLogger("CameraProtoValueParser");
    
    /**
     * Setting key to a map of name to value string, replaced as a whole by the Gson result; empty
     * means not yet loaded.
     */
    private static Map<String,Map<String,String>> mLocalProtoValueMap = new HashMap<>();
    
    private static Map<String,Map<String,String>> mCameraProtoValueMap = new HashMap<>();
    
    /**
     * Reverse lookup by linear scan: value 1 becomes "1", and the first entry whose value string
     * equals it gives its name; null when the setting or the value is not in the table.
     */
    public static String getProtoKeyByValue(CaptureSetting captureSetting, Integer value){
        String key = CameraParamsParser.captureSettingTransformMap.get(captureSetting);
        if(mLocalProtoValueMap.containsKey(key)){
            Map<String, String> valueMap = mLocalProtoValueMap.get(key);
            if(valueMap != null){
                for(Map.Entry<String,String> entry : valueMap.entrySet()){
                    if(String.valueOf(value).equals(entry.getValue())){
                        return entry.getKey();
                    }
                }
            }
            
        }
        return null;
    }
    
    
    /**
     * Same reverse lookup as above, with the setting key given directly instead of through a
     * CaptureSetting.
     */
    public static String getProtoKeyByValue(String key, Integer value){
        if(mLocalProtoValueMap.containsKey(key)){
            Map<String, String> valueMap = mLocalProtoValueMap.get(key);
            if(valueMap != null){
                for(Map.Entry<String,String> entry : valueMap.entrySet()){
                    if(String.valueOf(value).equals(entry.getValue())){
                        return entry.getKey();
                    }
                }
            }
            
        }
        return null;
    }
    
    
    /**
     * Forward lookup: with an inner entry "ON" -> "1", key "ON" yields 1; a missing, empty or
     * non-numeric value string yields null instead of throwing.
     */
    public static Integer getProtoValueByKey(CaptureSetting captureSetting, String key){
        String captureKey = CameraParamsParser.captureSettingTransformMap.get(captureSetting);
        if(mLocalProtoValueMap.containsKey(captureKey)){
            Map<String, String> valueMap = mLocalProtoValueMap.get(captureKey);
            if(valueMap != null){
                if(valueMap.containsKey(key)){
                    String s = valueMap.get(key);
                    if(s != null && !s.isEmpty()) {
                        try {
                            return Integer.parseInt(s);
                        } catch (Exception e) {
                            return null;
                        }
                    }
                }
            }
        }
        return null;
    }
    
    /**
     * When the map is already filled, success is reported at once, on the caller's thread;
     * otherwise the asset is read and parsed on the io scheduler and the callback runs on the main
     * thread.
     */
    public static void initCameraParams(final Context context,
                                        final CameraParamsParserCallback callback) {
        // 相机参数已经初始化过
        if(!mLocalProtoValueMap.isEmpty()){
            callback.onSuccess();
            return;
        }
        Observable.create(new ObservableOnSubscribe<Integer>() {
            @Override
            public void subscribe(ObservableEmitter<Integer> emitter) throws Exception {
                String json = readJsonFromAssets(context);
                // An empty string also results when reading the asset failed, so a missing
                // proto.json reaches callback.onFailed.
                if(json.isEmpty()){
                    emitter.onError(new RuntimeException("camera json config is empty"));
                }else{
                    Type type = new TypeToken<Map<String,Map<String, String>>>() {}.getType();
                    Gson gson = new Gson();
                    // Malformed JSON makes fromJson throw, which Observable.create routes to
                    // onError and so to onFailed; the map is replaced only after a successful
                    // parse.
                    mLocalProtoValueMap = gson.fromJson(json,type);
                    emitter.onNext(0);
                }
            }
        }).subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(new Consumer<Integer>() {
                @Override
                public void accept(Integer integer) throws Exception {
                    callback.onSuccess();
                }
            }, new Consumer<Throwable>() {
                @Override
                public void accept(Throwable throwable) throws Exception {
                    callback.onFailed(throwable.getMessage());
                }
            });
    }
    
    /**
     * Joins the asset's lines without their line breaks, which keeps the JSON intact as long as no
     * string value spans lines; any IOException is logged and becomes an empty string.
     */
    private static String readJsonFromAssets(final Context context){
        StringBuilder stringBuilder = new StringBuilder();
        try {
            
            InputStream inputStream = context.getAssets().open("proto.json");
            
            InputStreamReader streamReader = new InputStreamReader(inputStream);
            BufferedReader reader = new BufferedReader(streamReader);
    
            String lineBuffer;
            while ((lineBuffer = reader.readLine()) != null){
                stringBuilder.append(lineBuffer);
            }
    
            reader.close();
            streamReader.close();
            inputStream.close();
        } catch (IOException e) {
            sLogger.d("Json parsing failed : " + e.getMessage());
            return "";
        }
        return stringBuilder.toString();
    }
}
