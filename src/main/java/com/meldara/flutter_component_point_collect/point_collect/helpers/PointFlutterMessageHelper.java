/*
 * Receives Flutter commands for the point-collection 3D view over the pigeon host API and turns
 * each one into a call on the ZHD3DViewHelper singleton. Each message carries a code, which is
 * matched by exact name to an enum constant, and a map of string values that are parsed here into
 * ints, floats, doubles or booleans, or decoded by Gson into lists. callAsync answers through a
 * Messages.Result, either at once with an empty string or later from a completion callback that it
 * passes to the view helper. call returns a Boolean straight away. init must run with the engine's
 * BinaryMessenger before Flutter can reach either method, and the shared instance comes from
 * getInstance.
 */
package com.meldara.flutter_component_point_collect.point_collect.helpers;

import android.content.Context;
import android.graphics.Color;
import android.util.Log;

import androidx.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.meldara.flutter_component_point_collect.point_collect.enums.FlutterCallAsyncMsgTypes;
import com.meldara.flutter_component_point_collect.point_collect.enums.FlutterCallMsgTypes;
import com.meldara.flutter_component_point_collect.point_collect.models.CollectOptions;
import com.meldara.flutter_component_point_collect.point_collect.models.MarkerEntity;
import com.meldara.flutter_component_point_collect.point_collect.pigeon.Messages;
import com.meldara.osg.bean.PointD;

import io.flutter.plugin.common.BinaryMessenger;

import java.lang.reflect.Type;
import java.util.List;
import java.util.Objects;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Implements the pigeon-generated PointCollectHostApi interface, so once init has registered an
 * instance, Flutter's requests land on its two overrides, callAsync and call.
 */
public class PointFlutterMessageHelper implements Messages.PointCollectHostApi {
    private final static String TAG = PointFlutterMessageHelper.class.getSimpleName();
    /**
     * Assigned on the first getInstance call and never reset in this class, so the same handler
     * serves every later request.
     */
    private static PointFlutterMessageHelper mInstance;
    private Context mContext;
    private final ExecutorService mCameraService = Executors.newSingleThreadExecutor();
    public Messages.Result<String> cameraFrameResult = null;

    /**
     * Returns the shared handler and creates it on the first call. Later calls return that same
     * object, which is the one init registers when it is reached through getInstance.
     */
    public static PointFlutterMessageHelper getInstance() {
        if (mInstance == null) {
            mInstance = new PointFlutterMessageHelper();
        }
        return mInstance;
    }

    //region pigeon相关
    @Override
    public void callAsync(@NonNull Messages.PointMessageData arg, @NonNull Messages.Result<String> result) {
        // Logs the raw code and map before parsing, so a code that makes valueOf throw still
        // leaves a trace in the log.
        Log.d(TAG,"callAsync ---- "+arg.getCode()+"--"+arg.getData());
        // valueOf needs the code to match a FlutterCallAsyncMsgTypes constant name exactly,
        // including case. An unknown code throws IllegalArgumentException and a null code throws
        // NullPointerException, both before any branch can call result.
        FlutterCallAsyncMsgTypes flutterCallAsyncMsgTypes = FlutterCallAsyncMsgTypes.valueOf(arg.getCode());
        // Every branch either calls result.success itself or hands result, or a callback that
        // calls it, to ZHD3DViewHelper. A new branch must do the same, or the Flutter-side future
        // never completes.
        switch (flutterCallAsyncMsgTypes) {
            case createTexture -> {
                // id, width and height must all be present, and each is parsed as an int; for
                // example "3", "1080" and "720" give createTexture(3, 1080, 720, result), and the
                // view helper then owns the answer. If any key is missing, the answer is an empty
                // string; a non-numeric value throws NumberFormatException.
                if (!arg.getData().isEmpty() && arg.getData().get("id")!=null && arg.getData().get("width")!=null && arg.getData().get("height")!=null){
                    ZHD3DViewHelper.getInstance().createTexture(Integer.parseInt(Objects.requireNonNull(arg.getData().get("id"))),Integer.parseInt(Objects.requireNonNull(arg.getData().get("width"))),Integer.parseInt(Objects.requireNonNull(arg.getData().get("height"))),result);
                }else{
                    result.success("");
                }
            }
            case addPointMarker -> {
                // marker holds a JSON array of MarkerEntity objects. When it is absent or an empty
                // string, the request finishes at once with an empty answer.
                if (arg.getData().containsKey("marker") &&!Objects.equals(arg.getData().get("marker"), "") ) {
                    // isRestore defaults to false and becomes true only for a value that parses to
                    // 1. "0" or "2" give false, and a non-numeric value throws
                    // NumberFormatException.
                    boolean isRestore = false;
                    if(arg.getData().containsKey("isRestore") &&!Objects.equals(arg.getData().get("isRestore"), "")){
                        isRestore = Integer.parseInt(Objects.requireNonNull(arg.getData().get("isRestore"))) == 1;
                    }
                    String json = arg.getData().get("marker");
                    // The anonymous TypeToken subclass keeps the generic List<MarkerEntity> type
                    // at runtime, so Gson builds MarkerEntity elements rather than generic maps.
                    Type data = new TypeToken<List<MarkerEntity>>() {}.getType();
                    // fromJson yields null for the JSON text null, and the next check treats that
                    // the same way as an empty array.
                    List<MarkerEntity> list = new Gson().fromJson(json, data);
                    // addTraceMarkerWithList answers only when it reaches the last marker, so an
                    // empty list must be answered here, or the future would hang.
                    if(list != null && !list.isEmpty()){
                        if(isRestore){
                            // In restore mode the existing trace markers are cleared first, and
                            // adding starts only inside the clear callback. This keeps the clear
                            // from running after, and removing, the markers that were just sent.
                            ZHD3DViewHelper.getInstance().clearTraceMarkers(() -> {
                                addTraceMarkerWithList(list,result);
                            });
                        }else{
                            addTraceMarkerWithList(list,result);
                        }
                    }else{
                        result.success("");
                    }
                }else{
                    result.success("");
                }
            }
            case deletePointMarker -> {
                // name selects the trace marker to delete. The answer is sent only from the
                // helper's completion callback, so the Flutter future waits for the deletion to
                // finish.
                if (arg.getData().containsKey("name") &&!Objects.equals(arg.getData().get("name"), "") ) {
                    String name = arg.getData().get("name");
                    ZHD3DViewHelper.getInstance().deleteTraceMarker(name,()->{
                        result.success("");
                    });
                }else{
                    result.success("");
                }
            }
            case clearPointMarker -> {
                // Removes all trace markers and completes the future only after the helper signals
                // that clearing is done.
                ZHD3DViewHelper.getInstance().clearTraceMarkers(()->{
                    result.success("");
                });
            }
            case enterEarthworkReady -> {
                // The only branch that answers with a value computed on the spot: the String
                // returned by enterEarthworkReady is sent back unchanged.
                result.success(ZHD3DViewHelper.getInstance().enterEarthworkReady());
            }
            case addAreaPoints -> {
                // x and y must be present and are parsed as doubles; insertIndex must also exist
                // as a key.
                if (!arg.getData().isEmpty() && arg.getData().get("x")!=null && arg.getData().get("y")!=null){
                    // Without insertIndex, the request answers with an empty string and adds
                    // nothing.
                    if(!arg.getData().containsKey("insertIndex")){
                        result.success("");
                    }else{
                        Log.d(TAG, "addAreaPoints x:"+arg.getData().get("x")+ " y:"+arg.getData().get("y")+" insertId:"+arg.getData().get("insertIndex"));
                        // For example, x "12.5", y "-3.0" and insertIndex "2" give
                        // addAreaPoints(12.5, -3.0, 2, result), and the view helper then owns the
                        // answer.
                        ZHD3DViewHelper.getInstance().addAreaPoints(Double.parseDouble(Objects.requireNonNull(arg.getData().get("x"))), Double.parseDouble(Objects.requireNonNull(arg.getData().get("y"))), Integer.parseInt(Objects.requireNonNull(arg.getData().get("insertIndex"))),result);
                    }
                }else{
                    result.success("");
                }
            }
            case addInclinedDatumPoint -> {
                // index, x and y are all required. index is parsed as an int and passed first,
                // followed by x and y as doubles, with result passed on for the helper to answer.
                if (!arg.getData().isEmpty() && arg.getData().get("index")!=null && arg.getData().get("x")!=null && arg.getData().get("y")!=null){
                        Log.d(TAG, "addInclinedDatumPoint x:"+arg.getData().get("x")+ " y:"+arg.getData().get("y"));
                        ZHD3DViewHelper.getInstance().addInclinedDatumPoint(Integer.parseInt(Objects.requireNonNull(arg.getData().get("index"))),Double.parseDouble(Objects.requireNonNull(arg.getData().get("x"))), Double.parseDouble(Objects.requireNonNull(arg.getData().get("y"))),result);
                }else{
                    result.success("");
                }
            }
            case setInclinedDatumPointZValue ->{
                // Only zValue is checked here. index is read through requireNonNull as well, so a
                // request carrying zValue but no index throws NullPointerException instead of
                // answering.
                if (!arg.getData().isEmpty() && arg.getData().get("zValue")!=null){
                    Log.d(TAG, "setInclinedDatumPointZValue zValue:"+arg.getData().get("zValue"));
                    // index is parsed as an int and zValue as a float, so "2" and "1.25" give
                    // setInclinedDatumPointZValue(2, 1.25f, result).
                    ZHD3DViewHelper.getInstance().setInclinedDatumPointZValue(Integer.parseInt(Objects.requireNonNull(arg.getData().get("index"))),Float.parseFloat(Objects.requireNonNull(arg.getData().get("zValue"))),result);
                }else{
                    result.success("");
                }

            }
            case getSelectedCloudPoints -> {
                // No input is read; result is passed straight on, and the helper supplies the
                // answer string.
                ZHD3DViewHelper.getInstance().getSelectedCloudPoints(result);
            }
            case setPointCloudOutOfRangeVisible -> {
                // enable goes through Boolean.parseBoolean, so "true" in any letter case gives
                // true, and anything else, including "1", gives false.
                if(!arg.getData().isEmpty()&&arg.getData().get("enable")!=null){
                    ZHD3DViewHelper.getInstance().setPointCloudOutOfRangeVisiable(Boolean.parseBoolean(arg.getData().get("enable")));
                    // Both branches answer with an empty string, so Flutter gets no sign of
                    // whether the visibility changed.
                    result.success("");
                }else{
                    result.success("");
                }
            }
            // Codes that are valid enum constants but have no branch here still complete the
            // future with an empty string.
            default -> result.success("");
        }
    }

    /**
     * Adds markers one at a time: each addTraceMarker call starts the next marker only from its
     * own completion callback, and the last callback sends the single success. With three markers,
     * position 0 is added, and its callback sees 0 < 2 and moves to 1, then to 2; the callback for
     * 2 sees 2 < 2 as false and answers. A position at or past the end returns without answering.
     */
    private void addTraceMarkerWithList(List<MarkerEntity> list, int position, Messages.Result<String> result) {
        if(position < list.size()){
            MarkerEntity entity = list.get(position);
            // Coordinates and name are passed straight from the MarkerEntity getters, with no
            // range or null checks here.
            ZHD3DViewHelper.getInstance().addTraceMarker(entity.getX(),entity.getY(),entity.getZ(),entity.getName(),()->{
                if(position < list.size()-1){
                    addTraceMarkerWithList(list,position+1,result);
                }else{
                    result.success("");
                }
            });
        }
    }

    /**
     * Starts the chain at the first marker; callers only pass non-empty lists.
     */
    private void addTraceMarkerWithList(List<MarkerEntity> list, Messages.Result<String> result) {
        addTraceMarkerWithList(list, 0,result);
    }

    /**
     * Synchronous counterpart to callAsync: it returns a Boolean to Flutter directly. Branches
     * without their own return fall through to the final return true, so true there means only
     * that the request was dispatched. Branches that return the helper's Boolean, or false for
     * missing keys, report more.
     */
    @Override
    @NonNull
    public Boolean call(@NonNull Messages.PointMessageData arg) {
        // Matches the code against FlutterCallMsgTypes by exact name. An unknown or null code
        // throws before any branch runs, just as in callAsync.
        FlutterCallMsgTypes flutterCallMsgTypes = FlutterCallMsgTypes.valueOf(arg.getCode());
        switch (flutterCallMsgTypes) {
            case initPlugin -> {
                boolean isShowInit = true;
                // showFrequency defaults to true and stays true only for a value that parses to 1;
                // other numbers give false.
                if(arg.getData().containsKey("showFrequency") && !Objects.equals(arg.getData().get("showFrequency"), "")){
                    isShowInit = Integer.parseInt(Objects.requireNonNull(arg.getData().get("showFrequency"))) == 1;
                }
                // Exceptions from initSub are printed and swallowed, so call still returns true
                // after a failed init.
                try {
                    ZHD3DViewHelper.getInstance().initSub(isShowInit);
                }catch (Exception e){
                    e.printStackTrace();
                }
            }
            case disposeTexture -> {
                ZHD3DViewHelper.getInstance().disposeTexture();
            }
            case pointerDown -> {
                 // pointerDown, pointerUp and pointerMove share one layout: id as an int, and x
                 // and y as floats. For example, "0", "120.5" and "48" give pointerDown(0, 120.5f,
                 // 48.0f). A missing key throws NullPointerException through requireNonNull rather
                 // than returning false.
                 ZHD3DViewHelper.getInstance().pointerDown(Integer.parseInt(Objects.requireNonNull(arg.getData().get("id"))),Float.parseFloat(Objects.requireNonNull(arg.getData().get("x"))),Float.parseFloat(Objects.requireNonNull( arg.getData().get("y"))));
            }
            case pointerUp -> {
                 ZHD3DViewHelper.getInstance().pointerUp(Integer.parseInt(Objects.requireNonNull(arg.getData().get("id"))),Float.parseFloat(Objects.requireNonNull(arg.getData().get("x"))),Float.parseFloat(Objects.requireNonNull( arg.getData().get("y"))));
            }
            case pointerMove -> {
                ZHD3DViewHelper.getInstance().pointerMove(Integer.parseInt(Objects.requireNonNull(arg.getData().get("id"))),Float.parseFloat(Objects.requireNonNull(arg.getData().get("x"))),Float.parseFloat(Objects.requireNonNull( arg.getData().get("y"))));
            }
            case changeSize ->{
                // width and height are parsed as ints, so a value such as "720.0" throws
                // NumberFormatException.
                ZHD3DViewHelper.getInstance().changeSize(Integer.parseInt(Objects.requireNonNull(arg.getData().get("width"))), Integer.parseInt(Objects.requireNonNull( arg.getData().get("height"))));
            }
            case addCircle -> {
                // The colour is fixed to Color.RED. name is passed as read, so it may be null, and
                // radius is a double. pointX, pointY and pointZ are parsed as ints, so "1.5"
                // throws NumberFormatException.
                ZHD3DViewHelper.getInstance().addCircle(Color.RED,arg.getData().get("name"),Double.parseDouble(Objects.requireNonNull( arg.getData().get("radius"))), Integer.parseInt(Objects.requireNonNull( arg.getData().get("pointX"))), Integer.parseInt(Objects.requireNonNull( arg.getData().get("pointY"))), Integer.parseInt(Objects.requireNonNull( arg.getData().get("pointZ"))));
            }
            case checkClearData -> ZHD3DViewHelper.getInstance().checkClearCloudPointsData();
            // Both codes build the same options. A non-empty path decides which helper method
            // runs, whichever of the two codes was sent.
            case addPointCloudTest,addPointCloudWithPath ->{
                // Starts from the CollectOptions defaults. Each setter below runs only when its
                // key is present and not an empty string, so an omitted field keeps its default.
                CollectOptions options = new CollectOptions();
                if(arg.getData().containsKey("x") && !arg.getData().get("x").equals("")){
                    options.setX(Float.parseFloat(Objects.requireNonNull( arg.getData().get("x"))));
                }
                if(arg.getData().containsKey("y") && !arg.getData().get("y").equals("")){
                    options.setY(Float.parseFloat(Objects.requireNonNull( arg.getData().get("y"))));
                }
                if(arg.getData().containsKey("z") && !arg.getData().get("z").equals("")){
                    options.setZ(Float.parseFloat(Objects.requireNonNull( arg.getData().get("z"))));
                }
                if(arg.getData().containsKey("sample1") && !arg.getData().get("sample1").equals("")){
                    options.setSample1(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample1"))));
                }
                if(arg.getData().containsKey("sample2") && !arg.getData().get("sample2").equals("")){
                    options.setSample2(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample2"))));
                }
                if(arg.getData().containsKey("sample3") && !arg.getData().get("sample3").equals("")){
                    options.setSample3(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample3"))));
                }
                if(arg.getData().containsKey("sample4") && !arg.getData().get("sample4").equals("")){
                    options.setSample4(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample4"))));
                }
                if(arg.getData().containsKey("sample5") && !arg.getData().get("sample5").equals("")){
                    options.setSample5(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample5"))));
                }
                if(arg.getData().containsKey("sample6") && !arg.getData().get("sample6").equals("")){
                    options.setSample6(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample6"))));
                }
                if(arg.getData().containsKey("distanceMode") && !arg.getData().get("distanceMode").equals("")){
                    // distanceMode and the pixel values below are parsed as ints, while sample and
                    // distance values are parsed as floats.
                    options.setDistanceMode(Integer.parseInt(Objects.requireNonNull( arg.getData().get("distanceMode"))));
                }
                if(arg.getData().containsKey("distance12") && !arg.getData().get("distance12").equals("")){
                    options.setDistance12(Float.parseFloat(Objects.requireNonNull( arg.getData().get("distance12"))));
                }
                if(arg.getData().containsKey("distance23") && !arg.getData().get("distance23").equals("")){
                    options.setDistance23(Float.parseFloat(Objects.requireNonNull( arg.getData().get("distance23"))));
                }
                if(arg.getData().containsKey("distance34") && !arg.getData().get("distance34").equals("")){
                    options.setDistance34(Float.parseFloat(Objects.requireNonNull( arg.getData().get("distance34"))));
                }
                if(arg.getData().containsKey("distance45") && !arg.getData().get("distance45").equals("")){
                    options.setDistance45(Float.parseFloat(Objects.requireNonNull( arg.getData().get("distance45"))));
                }
                if(arg.getData().containsKey("distance56") && !arg.getData().get("distance56").equals("")){
                    options.setDistance56(Float.parseFloat(Objects.requireNonNull( arg.getData().get("distance56"))));
                }
                if(arg.getData().containsKey("pixel12") && !arg.getData().get("pixel12").equals("")){
                    options.setPixel12(Integer.parseInt(Objects.requireNonNull( arg.getData().get("pixel12"))));
                }
                if(arg.getData().containsKey("pixel23") && !arg.getData().get("pixel23").equals("")){
                    options.setPixel23(Integer.parseInt(Objects.requireNonNull( arg.getData().get("pixel23"))));
                }
                if(arg.getData().containsKey("pixel34") && !arg.getData().get("pixel34").equals("")){
                    options.setPixel34(Integer.parseInt(Objects.requireNonNull( arg.getData().get("pixel34"))));
                }
                if(arg.getData().containsKey("pixel45") && !arg.getData().get("pixel45").equals("")){
                    options.setPixel45(Integer.parseInt(Objects.requireNonNull( arg.getData().get("pixel45"))));
                }
                if(arg.getData().containsKey("pixel56") && !arg.getData().get("pixel56").equals("")){
                    options.setPixel56(Integer.parseInt(Objects.requireNonNull( arg.getData().get("pixel56"))));
                }
                // type defaults to 1 and pointSize to 1.0f when they are absent or empty.
                int type =1;
                if(arg.getData().containsKey("type") && !arg.getData().get("type").equals("")){
                    type = Integer.parseInt(Objects.requireNonNull( arg.getData().get("type")));
                }
                float pointSize = 1.0f;
                if(arg.getData().containsKey("pointSize") && !arg.getData().get("pointSize").equals("")){
                    pointSize = Float.parseFloat(Objects.requireNonNull(arg.getData().get("pointSize")));
                }
                // With a non-empty path, the cloud is loaded from that path; otherwise
                // addPointCloudForTest runs. Either way the helper's Boolean is returned instead
                // of the closing true.
                if(arg.getData().containsKey("path") && !Objects.equals(arg.getData().get("path"), "")){
                    String path = arg.getData().get("path");
                    return ZHD3DViewHelper.getInstance().addPointCloudWithPath(options,path,type,pointSize);
                }
                return ZHD3DViewHelper.getInstance().addPointCloudForTest(options,type,pointSize);
            }
            case addPointCloud -> {
                // Uses the same option parsing as the two codes above, but the data source here is
                // udpAddress.
                CollectOptions options = new CollectOptions();
                if(arg.getData().containsKey("x") && !arg.getData().get("x").equals("")){
                    options.setX(Float.parseFloat(Objects.requireNonNull( arg.getData().get("x"))));
                }
                if(arg.getData().containsKey("y") && !arg.getData().get("y").equals("")){
                    options.setY(Float.parseFloat(Objects.requireNonNull( arg.getData().get("y"))));
                }
                if(arg.getData().containsKey("z") && !arg.getData().get("z").equals("")){
                    options.setZ(Float.parseFloat(Objects.requireNonNull( arg.getData().get("z"))));
                }
                if(arg.getData().containsKey("sample1") && !arg.getData().get("sample1").equals("")){
                    options.setSample1(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample1"))));
                }
                if(arg.getData().containsKey("sample2") && !arg.getData().get("sample2").equals("")){
                    options.setSample2(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample2"))));
                }
                if(arg.getData().containsKey("sample3") && !arg.getData().get("sample3").equals("")){
                    options.setSample3(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample3"))));
                }
                if(arg.getData().containsKey("sample4") && !arg.getData().get("sample4").equals("")){
                    options.setSample4(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample4"))));
                }
                if(arg.getData().containsKey("sample5") && !arg.getData().get("sample5").equals("")){
                    options.setSample5(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample5"))));
                }
                if(arg.getData().containsKey("sample6") && !arg.getData().get("sample6").equals("")){
                    options.setSample6(Float.parseFloat(Objects.requireNonNull( arg.getData().get("sample6"))));
                }
                if(arg.getData().containsKey("distanceMode") && !arg.getData().get("distanceMode").equals("")){
                    options.setDistanceMode(Integer.parseInt(Objects.requireNonNull( arg.getData().get("distanceMode"))));
                }
                if(arg.getData().containsKey("distance12") && !arg.getData().get("distance12").equals("")){
                    options.setDistance12(Float.parseFloat(Objects.requireNonNull( arg.getData().get("distance12"))));
                }
                if(arg.getData().containsKey("distance23") && !arg.getData().get("distance23").equals("")){
                    options.setDistance23(Float.parseFloat(Objects.requireNonNull( arg.getData().get("distance23"))));
                }
                if(arg.getData().containsKey("distance34") && !arg.getData().get("distance34").equals("")){
                    options.setDistance34(Float.parseFloat(Objects.requireNonNull( arg.getData().get("distance34"))));
                }
                if(arg.getData().containsKey("distance45") && !arg.getData().get("distance45").equals("")){
                    options.setDistance45(Float.parseFloat(Objects.requireNonNull( arg.getData().get("distance45"))));
                }
                if(arg.getData().containsKey("distance56") && !arg.getData().get("distance56").equals("")){
                    options.setDistance56(Float.parseFloat(Objects.requireNonNull( arg.getData().get("distance56"))));
                }
                if(arg.getData().containsKey("pixel12") && !arg.getData().get("pixel12").equals("")){
                    options.setPixel12(Integer.parseInt(Objects.requireNonNull( arg.getData().get("pixel12"))));
                }
                if(arg.getData().containsKey("pixel23") && !arg.getData().get("pixel23").equals("")){
                    options.setPixel23(Integer.parseInt(Objects.requireNonNull( arg.getData().get("pixel23"))));
                }
                if(arg.getData().containsKey("pixel34") && !arg.getData().get("pixel34").equals("")){
                    options.setPixel34(Integer.parseInt(Objects.requireNonNull( arg.getData().get("pixel34"))));
                }
                if(arg.getData().containsKey("pixel45") && !arg.getData().get("pixel45").equals("")){
                    options.setPixel45(Integer.parseInt(Objects.requireNonNull( arg.getData().get("pixel45"))));
                }
                if(arg.getData().containsKey("pixel56") && !arg.getData().get("pixel56").equals("")){
                    options.setPixel56(Integer.parseInt(Objects.requireNonNull( arg.getData().get("pixel56"))));
                }
                int type =1;
                if(arg.getData().containsKey("type") && !arg.getData().get("type").equals("")){
                    type = Integer.parseInt(Objects.requireNonNull( arg.getData().get("type")));
                }
                float pointSize = 1.0f;
                if(arg.getData().containsKey("pointSize") && !arg.getData().get("pointSize").equals("")){
                    pointSize = Float.parseFloat(Objects.requireNonNull(arg.getData().get("pointSize")));
                }
                // Without a non-empty udpAddress, the options are built and then dropped without
                // any helper call. The branch returns true either way, because the helper's
                // outcome is not returned.
                if(arg.getData().containsKey("udpAddress") && !Objects.equals(arg.getData().get("udpAddress"), "")){
                    String ip = Objects.requireNonNull(arg.getData().get("udpAddress"));
                    Log.d(TAG, "addPointCloud--udpAddress:"+ip);
                    ZHD3DViewHelper.getInstance().addPointCloud(options,type,pointSize,ip);
                }
            }
            case updatePointCloudUrl -> {
                // Returns the helper's Boolean for a non-empty udpAddress, and false when the
                // address is missing or empty.
                if(arg.getData().containsKey("udpAddress") && !Objects.equals(arg.getData().get("udpAddress"), "")){
                    String ip = Objects.requireNonNull(arg.getData().get("udpAddress"));
                    return ZHD3DViewHelper.getInstance().updatePointCloudURL(ip);
                }else {
                    return false;
                }
            }
            case setPointSize -> {
                // A missing or empty size is ignored, and the request still returns true.
                if(arg.getData().containsKey("size") && !arg.getData().get("size").equals("")){
                    float size = Float.parseFloat(Objects.requireNonNull( arg.getData().get("size")));
                    ZHD3DViewHelper.getInstance().setPointSize(size);
                    Log.d(TAG, "setPointSize--:"+size);
                }
            }
            case setFollowingMode -> {
                ZHD3DViewHelper.getInstance().setFollowingMode();
            }
            case setFlyingMode -> {
                // setFlyingMode is carried out by cancelling following mode; there is no separate
                // flying call.
                ZHD3DViewHelper.getInstance().cancelFollowingMode();
            }
            case restoreFollowingMode -> {
                ZHD3DViewHelper.getInstance().restoreFollowingMode();
            }
            case addPointLine -> {
                // Only x is checked. y, z, roll, pitch, yaw and accuracy must also be present,
                // since requireNonNull throws otherwise. accuracy is parsed as an int and the rest
                // as doubles.
                if(arg.getData().isEmpty() || arg.getData().get("x")==null) return false;
                ZHD3DViewHelper.getInstance().traceLineUpdate(Double.parseDouble(Objects.requireNonNull(arg.getData().get("x"))),Double.parseDouble(Objects.requireNonNull(arg.getData().get("y"))),Double.parseDouble(Objects.requireNonNull(arg.getData().get("z"))),Double.parseDouble(Objects.requireNonNull(arg.getData().get("roll"))),Double.parseDouble(Objects.requireNonNull(arg.getData().get("pitch"))),Double.parseDouble(Objects.requireNonNull(arg.getData().get("yaw"))),Integer.parseInt(Objects.requireNonNull(arg.getData().get("accuracy"))));
            }
            case addPointLineList ->{
                if(arg.getData().isEmpty() || arg.getData().get("list")==null) return false;
                // Existing trace lines are cleared before the list is applied, so sending the full
                // list replaces the lines rather than appending to them.
                ZHD3DViewHelper.getInstance().clearTraceLines();
                // The list string is passed through unparsed, and reading its format is left to
                // traceLineUpdateByList.
                ZHD3DViewHelper.getInstance().traceLineUpdateByList(arg.getData().get("list"));
            }
            case setViewType ->{
                if(arg.getData().isEmpty() || arg.getData().get("type")==null) return false;
                // type is parsed as an int; a missing type returns false instead of true.
                ZHD3DViewHelper.getInstance().setViewType(Integer.parseInt(Objects.requireNonNull( arg.getData().get("type"))));
            }
            case setRenderType ->{
                if(arg.getData().isEmpty() || arg.getData().get("type")==null) return false;
                // Same input rule as setViewType; the int type is forwarded to seRenderType.
                ZHD3DViewHelper.getInstance().seRenderType(Integer.parseInt(Objects.requireNonNull( arg.getData().get("type"))));
            }
            case clearLines -> {
                ZHD3DViewHelper.getInstance().clearTraceLines();
            }
            case clearEarthworkPainting -> {
                ZHD3DViewHelper.getInstance().clearEarthworkPainting();
            }
            case enterAreaCal -> ZHD3DViewHelper.getInstance().enterAreaCal();
            case setAreaMarkerDraggable -> {
                if(arg.getData().isEmpty() || arg.getData().get("isDraggable")==null) return false;
                // parseBoolean gives true only for "true" in any letter case, so "1" leaves
                // markers not draggable.
                boolean isDraggable = Boolean.parseBoolean(Objects.requireNonNull(arg.getData().get("isDraggable")));
                ZHD3DViewHelper.getInstance().setAreaMarkerDraggable(isDraggable);
            }
            case setAreaMarkerSelectable -> {
                if(arg.getData().isEmpty() || arg.getData().get("isSelectable")==null) return false;
                // Same rule as setAreaMarkerDraggable: only "true", ignoring case, enables
                // selection.
                boolean isSelectable = Boolean.parseBoolean(Objects.requireNonNull(arg.getData().get("isSelectable")));
                ZHD3DViewHelper.getInstance().setAreaMarkerSelectable(isSelectable);
            }
            case updateAreaDisplay -> {
                ZHD3DViewHelper.getInstance().updateAreaDisplay();
            }
            case setHorizontalDatumZValue -> {
                if(arg.getData().isEmpty() || arg.getData().get("zValue")==null) return false;
                // Returns true after setting the value; unlike enterDatumHorizon, this branch does
                // not report the helper's outcome.
                ZHD3DViewHelper.getInstance().setHorizontalDatumZValue(Float.parseFloat(Objects.requireNonNull(arg.getData().get("zValue"))));
            }
            case enterDatumHorizon -> {
                if(arg.getData().isEmpty() || arg.getData().get("zValue")==null) return false;
                // zValue is parsed as a float, and the helper's Boolean becomes the answer.
                float zValue = Float.parseFloat(Objects.requireNonNull(arg.getData().get("zValue")));
                return ZHD3DViewHelper.getInstance().enterDatumHorizon(zValue);
            }
            case enterDatumInclined -> {
                if(arg.getData().isEmpty() || arg.getData().get("points")==null) return false;
                String json = arg.getData().get("points");
                // The TypeToken keeps List<PointD> at runtime, so Gson creates PointD elements
                // from the JSON array in points.
                Type data = new TypeToken<List<PointD>>() {}.getType();
                List<PointD> list = new Gson().fromJson(json, data);
                return ZHD3DViewHelper.getInstance().enterDatumInclined(list);
            }
            case setAreaZValue -> {
                if(arg.getData().isEmpty() || arg.getData().get("zValue")==null || arg.getData().get("isLess")==null) return false;
                // isLess is true only for a value that parses to 1, and zValue is read as a float;
                // "1" and "3.5" give setAreaZValue(true, 3.5f).
                boolean isLess = Integer.parseInt(Objects.requireNonNull(arg.getData().get("isLess"))) == 1;
                float zValue = Float.parseFloat(Objects.requireNonNull(arg.getData().get("zValue")));
                return ZHD3DViewHelper.getInstance().setAreaZValue(isLess,zValue);
            }
            case deleteAreaPointWithId -> {
                if(arg.getData().isEmpty() || arg.getData().get("id")==null) return false;
                // id is parsed as an int, and the helper's Boolean is returned.
                int id = Integer.parseInt(Objects.requireNonNull(arg.getData().get("id")));
                return ZHD3DViewHelper.getInstance().deleteAreaPointWithId(id);
            }
            case updateInclinedDatumPointStyle ->{
                if(arg.getData().isEmpty() || arg.getData().get("index")==null) return false;
                // index is parsed as an int, and the helper's Boolean is the answer.
                return  ZHD3DViewHelper.getInstance().updateInclinedDatumPointStyle(Integer.parseInt(Objects.requireNonNull(arg.getData().get("index"))));
            }
            case deleteInclinedDatumPoint -> {
                if(arg.getData().isEmpty() || arg.getData().get("index")==null) return false;
                int index = Integer.parseInt(Objects.requireNonNull(arg.getData().get("index")));
                return ZHD3DViewHelper.getInstance().deleteInclinedDatumPoint(index);
            }
            case enterCalculateCheck -> {
                // Both index, as an int, and pointZ, as a double, are required, and a missing one
                // returns false.
                if(arg.getData().isEmpty() || arg.getData().get("index")==null || arg.getData().get("pointZ")==null) return false;
                int index = Integer.parseInt(Objects.requireNonNull(arg.getData().get("index")));
                double pointZ = Double.parseDouble(Objects.requireNonNull(arg.getData().get("pointZ")));
                return ZHD3DViewHelper.getInstance().enterCalculateCheck(index,pointZ);
            }
            case showTracePainting -> {
                ZHD3DViewHelper.getInstance().showTracePainting();
            }
            case setGlobalTopView -> {
                ZHD3DViewHelper.getInstance().setGlobalTopView();
            }
            // Codes that exist in FlutterCallMsgTypes but have no branch here throw
            // IllegalStateException, whereas callAsync answers such codes with an empty string.
            default -> throw new IllegalStateException("Unexpected value: " + arg.getCode());
        }
        // Reached by every branch that has no return of its own.
        return true;
    }
    //endregion

    public void init(BinaryMessenger binaryMessenger) {
        // Registers this object as the PointCollectHostApi handler on the given messenger; until
        // this runs, Flutter's requests have no handler on this side.
        Messages.PointCollectHostApi.setUp(binaryMessenger, this);
    }
}
