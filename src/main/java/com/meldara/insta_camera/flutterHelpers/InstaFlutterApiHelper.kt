/*
 * Sends camera, capture and Bluetooth events from Android to the Dart side. Each public send
 * method builds a map of string values from its arguments and pairs it with a fixed event code and
 * a Chinese description. It passes all three to sendMessageToFlutter, which wraps them in
 * InstaMessageData and hands them to InstaFlutterApi.listen together with the caller's callback.
 * The single shared instance needs init called with the engine's BinaryMessenger before any send
 * has an effect.
 */
package com.meldara.insta_camera.flutterHelpers

import android.util.Log
import com.melsatra.sdkcamera.camera.model.TemperatureLevel
import com.clj.fastble.data.BleDevice
import io.flutter.plugin.common.BinaryMessenger
import unnamed.InstaFlutterApi
import unnamed.InstaMessageData

class InstaFlutterApiHelper private constructor() {
    private val TAG= "InstaFlutterApiHelper"
    /**
     * Null until init runs; each later init replaces it with an API bound to the new messenger.
     */
    var flutterApi: InstaFlutterApi? = null
    companion object {
        @Volatile
        private var instance: InstaFlutterApiHelper? = null
        /**
         * Double-checked locking: the volatile read skips the lock once the instance exists, and
         * the second check inside synchronized stops two threads from each creating one.
         */
        fun getInstance(): InstaFlutterApiHelper {
            return instance ?: synchronized(this) {
                instance ?: InstaFlutterApiHelper().apply { instance = this }
            }
        }
    }
    fun init(argBinaryMessenger :BinaryMessenger) {
        Log.d(TAG,"init: ")
        flutterApi = InstaFlutterApi(argBinaryMessenger)
    }
    /**
     * Every public send method funnels through here, and the callback is handed to listen
     * unchanged.
     */
    private fun sendMessageToFlutter(code:String, message: String, data: Map<String, String?>, callback: ((Result<String>) -> Unit)) {
        Log.d(TAG,"sendMessageToFlutter: $code $message $data")
        val req = InstaMessageData(code, message, data)
        // If init has not run, the safe call skips listen, so the event is dropped and the
        // callback is never invoked.
        flutterApi?.listen(req,callback)
    }
//    相机初始化操作

    fun sendCameraConnectError( errorCode:Long,callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CameraConnectError", message = "相机连接错误",
            data = mapOf("errorCode" to errorCode.toString()), callback = callback)
    }
    /**
     * Numbers and booleans go out as strings: level 80 while charging gives batteryLevel "80" and
     * isCharging "true".
     */
    fun sendCameraBatteryUpdate(batteryLevel:Int,isCharging: Boolean ,callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CameraBatteryUpdate", message = "相机电池状态更新",
            data = mapOf("batteryLevel" to batteryLevel.toString(), "isCharging" to isCharging.toString()), callback = callback)
    }
    fun sendCameraBatteryLow(callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CameraBatteryLow", message = "相机电量过低",
            data = mapOf(), callback = callback)
    }

    fun sendCameraPreviewStreamParamsChanged(isPreviewStreamParamsChanged:Boolean,callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CameraPreviewStreamParamsChanged", message = "相机预览流参数改变",
            data = mapOf("isPreviewStreamParamsChanged" to isPreviewStreamParamsChanged.toString()), callback = callback)
    }

    fun sendCameraStorageChanged(freeSpace:Long,totalSpace: Long,callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CameraStorageChanged", message = "SD卡存储状态改变",
            data = mapOf("freeSpace" to freeSpace.toString(), "totalSpace" to totalSpace.toString()), callback = callback)
    }

    /**
     * The map key is enabled, not isEnabled, and connectType is sent as its decimal string.
     */
    fun sendCameraStatusChanged(isEnabled:Boolean,connectType:Long ,callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CameraStatusChanged", message = "相机状态改变",
            data = mapOf("enabled" to isEnabled.toString(), "connectType" to connectType.toString()), callback = callback)
    }

    fun sendCameraSDCardStateChanged(enabled:Boolean,callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CameraSDCardStateChanged", message = "SD卡状态改变",
            data = mapOf("enabled" to enabled.toString()), callback = callback)
    }

    fun sendCameraSensorModeChanged(cameraSensorMode:Long,callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CameraSensorModeChanged", message = "相机传感器模式改变",
            data = mapOf("cameraSensorMode" to cameraSensorMode.toString()), callback = callback)
    }

    /**
     * A null level still sends the event, with tempLevel mapped to null; otherwise the name of the
     * enum constant is sent.
     */
    fun sendCameraTemperatureChanged(tempLevel: TemperatureLevel?, callback: ((Result<String>) -> Unit)) {
        sendMessageToFlutter(code="CameraTemperatureChanged", message = "相机温度改变",
            data = mapOf("tempLevel" to tempLevel?.name), callback = callback)

    }

//    拍摄回调操作

    fun sendCaptureError(errorCode:Long,callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CaptureError", message = "拍摄错误",
        data = mapOf("errorCode" to errorCode.toString()), callback = callback)
    }
    fun sendCaptureStarting(callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CaptureStarting", message = "拍摄即将开始",
            data = mapOf(), callback = callback)
    }

    fun sendCaptureStopping(callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CaptureStopping", message = "拍摄即将结束",
            data = mapOf(), callback = callback)
    }

    fun sendCaptureWorking(callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CaptureWorking", message = "拍摄中",
            data = mapOf(), callback = callback)
    }

    /**
     * Paths are joined with commas, so ["a.jpg", "b.jpg"] becomes "a.jpg,b.jpg"; a null array
     * sends filePaths as null.
     */
    fun sendCaptureFinish(filePaths:Array<String>?,callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CaptureFinish", message = "拍摄结束",
            data = mapOf("filePaths" to filePaths?.joinToString(",")), callback = callback)
    }

    fun sendCaptureCountChanged(captureCount:Long,callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CaptureCountChanged", message = "拍摄张数变化",
            data = mapOf("captureCount" to captureCount.toString()), callback = callback)
    }

    fun sendCaptureTimeChanged(captureTime:Long,callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="CaptureTimeChanged", message = "录制时间变化",
            data = mapOf("captureTime" to captureTime.toString()), callback = callback)
    }

//    蓝牙相关操作

    fun sendBleScanStartSuccess(callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="BleScanStartSuccess", message = "蓝牙扫描开始成功",
            data = mapOf(), callback = callback)
    }

    fun sendBleScanStartFailed( callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="BleScanStartFailed", message = "蓝牙扫描开始失败",
            data = mapOf(), callback = callback)
    }
    /**
     * A null device sends an empty map; otherwise only the device name is forwarded.
     */
    fun sendBleScanning( bleDevice: BleDevice?, callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="BleScanning", message = "扫描蓝牙中发现设备",
            data = bleDevice?.let { device -> mapOf("name" to device.name) } ?: mapOf(), callback = callback)
    }
    /**
     * All found device names are joined with commas under the single key name, so devices A and B
     * give name "A,B"; a null list sends an empty map.
     */
    fun sendBleScanFinished(devices: List<BleDevice>?, callback: ((Result<String>) -> Unit)){
        sendMessageToFlutter(code="BleScanFinished", message = "扫描结束",
            data = devices?.let { deviceList ->
                mapOf("name" to deviceList.joinToString(",") { it.name })
            } ?: mapOf(), callback = callback)
    }

}
