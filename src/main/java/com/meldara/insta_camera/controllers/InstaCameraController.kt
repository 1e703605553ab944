/*
 * Bridges a camera SDK manager to Flutter through one shared controller. init must run first,
 * because it is the only place that sets cameraManager. Every public operation goes through
 * runWithManager, which returns false and skips the work while that field is null, so no reply is
 * sent before init. Query methods read a manager property and reply at once with its value as a
 * string. Operation methods hand the SDK a callback that replies later. Three listener objects
 * forward SDK events to InstaFlutterApiHelper, and the scan listener also fills bleDevices, which
 * connectBle reads, so a scan has to come before a connect.
 */
package com.meldara.insta_camera.controllers

import android.app.Application
import android.util.Log
import com.melsatra.sdkcamera.InstaCameraSDK
import com.melsatra.sdkcamera.camera.InstaCameraManager
import com.melsatra.sdkcamera.camera.callback.ICameraChangedCallback
import com.melsatra.sdkcamera.camera.callback.ICameraOperateCallback
import com.melsatra.sdkcamera.camera.callback.ICaptureStatusListener
import com.melsatra.sdkcamera.camera.callback.ICaptureSupportConfigCallback
import com.melsatra.sdkcamera.camera.callback.IScanBleListener
import com.melsatra.sdkcamera.camera.model.CaptureMode
import com.melsatra.sdkcamera.camera.model.Interval
import com.melsatra.sdkcamera.camera.model.RecordResolution
import com.melsatra.sdkcamera.camera.model.SensorMode
import com.melsatra.sdkcamera.camera.model.TemperatureLevel
import com.clj.fastble.data.BleDevice
import com.meldara.insta_camera.flutterHelpers.InstaFlutterApiHelper

class InstaCameraController {
    /**
     * Null until init runs; runWithManager uses it as the readiness gate for every operation.
     */
    private var cameraManager: InstaCameraManager? = null
    private val tag: String = "InstaCameraController"

    companion object {
        private var instance: InstaCameraController? = null

        /**
         * The first check runs without the lock so calls after creation skip synchronization; the
         * check inside the lock stops a thread that waited from building a second controller.
         */
        fun getInstance(): InstaCameraController {
            return instance ?: synchronized(this) {
                instance ?: InstaCameraController().also { instance = it }
            }
        }
    }

    /**
     * The SDK is initialized before its manager is fetched; calling init again repeats both steps
     * and replaces cameraManager.
     */
    fun init(application: Application) {
        Log.d(tag, "init")
        // Initialize the SDK
        InstaCameraSDK.init(application)
        // Get the SDK manager
        cameraManager = InstaCameraManager.getInstance()
    }


    /** 仅在 SDK 管理器已初始化时执行，否则返回 false */
    fun runWithManager(block: () -> Boolean): Boolean {
      // The elvis fallback only applies when cameraManager is null, because block always returns a
      // non-null Boolean; a block that returns false, as connectBle does, looks the same to the
      // caller as a missing manager.
      return  cameraManager?.let {
            block()
        } ?: false

    }


    /** 获取您的当前模式是否操作全景模式 */
    fun getCurrentSensorModeRight(callback:(Result<String>) -> Unit): Boolean {  
        return runWithManager {
            // The result is the string "true" or "false", never a failure Result; any sensor mode
            // other than PANORAMA gives "false".
            var currentSensorModeRight = cameraManager?.currentSensorMode == SensorMode.PANORAMA
            Log.d(tag, "getCurrentSensorModeRight: $currentSensorModeRight")
            callback(Result.success(currentSensorModeRight.toString()))
            true
        }
    }
    
    /** 判断当前拍摄模式是否为延时摄影 */
    fun getCurrentCaptureModeRight(callback:(Result<String>) -> Unit): Boolean {  
        return runWithManager {
            // Only TIMELAPSE counts, so other capture modes reply "false".
            var currentCaptureModeRight = cameraManager?.currentCaptureMode == CaptureMode.TIMELAPSE
            Log.d(tag, "getCurrentCaptureModeRight: $currentCaptureModeRight")
            callback(Result.success(currentCaptureModeRight.toString()))
            true
        }
    }

    /** 切换到全景模式 */
    fun switchToPanoramaMode(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            // All three SDK outcomes reply with Result.success, so Flutter tells them apart by the
            // string; connection errors and failures both give "false".
            cameraManager?.switchPanoramaSensorMode(object:ICameraOperateCallback{
                override fun onCameraConnectError() {
                    callback(Result.success("false"))
                }
                override fun onFailed() {  
                    callback(Result.success("false"))
                }
                override fun onSuccessful() {
                    callback(Result.success("true"))
                }
            })
            // Returning true only means the switch was requested; the real outcome arrives later
            // through the callback.
            true
        }
    }

    /** 同步相机参数 */
    fun syncCameraParams(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            // Each outcome replies with its own string ("connect error", "fail" or "success")
            // rather than a failure Result, so the caller must compare strings.
            cameraManager?.fetchCameraOptions(object:ICameraOperateCallback{
                override fun onCameraConnectError() {
                    Log.d(tag, "同步相机参数失败，相机连接错误")
                    callback(Result.success("connect error"))
                }
                override fun onFailed() {  
                    Log.d(tag, "同步相机参数失败")
                    callback(Result.success("fail"))
                }
                override fun onSuccessful() {  
                    Log.d(tag, "同步相机参数成功")
                    callback(Result.success("success"))
                }
            })
            true
        }
    }

    /** 判断相机是否处于工作状态 */
    fun isCameraWorking(callback:(Result<String>) -> Unit): Boolean {
        // The reply is "true" if either check holds; for example, a general check of false with a
        // time-lapse check of true replies "true".
        return runWithManager {
            /** 相机是否处于工作状态 */
            val isCameraWorking = cameraManager?.isCameraWorking == true
            /** 延时摄影模式是否处于工作状态 */
            val isCameraWorkingTimeLapse = cameraManager?.isCameraWorking(CaptureMode.TIMELAPSE) == true
            Log.d(tag, "isCameraWorking: $isCameraWorking, TIMELAPSE$isCameraWorkingTimeLapse")
            callback(Result.success((isCameraWorking || isCameraWorkingTimeLapse).toString()))
            true
        }
    }

   
    /** 获取相机当前电池电量 */
    fun getBatteryLevel(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            // A null level falls back to 0, so Flutter receives "0" and cannot tell it apart from
            // a real zero reading.
            val batteryLevel = cameraManager?.cameraCurrentBatteryLevel?: 0
            callback(Result.success(batteryLevel.toString()))
            true
        }
    }

    /** 获取 SD 卡总空间 */
    fun getSDCardTotalSpace(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            // Null falls back to 0, sent as "0"; the free-space query below uses the same
            // fallback.
            val cameraStorageTotalSpace = cameraManager?.cameraStorageTotalSpace ?: 0
            callback(Result.success(cameraStorageTotalSpace.toString()))
            true
        }
    }


    /** 获取 SD 卡剩余空间 */
    fun getSDCardFreeSpace(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            val cameraStorageFreeSpace = cameraManager?.cameraStorageFreeSpace ?: 0
            callback(Result.success(cameraStorageFreeSpace.toString()))
            true
        }
    }

    /** 检测 SD 卡可用状态 */
    fun isSDCardAvailable(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            // A null flag reports the card as unavailable.
            val isSdCardEnabled = cameraManager?.isSdCardEnabled ?: false
            callback(Result.success(isSdCardEnabled.toString()))
            true
        }
    }

 


    /** 获取相机类型 */
    fun getCameraType(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            // A null type becomes an empty string, so the reply is empty rather than an error.
            val cameraType = cameraManager?.cameraType ?: ""
            callback(Result.success(cameraType.toString()))
            true
        }
    }

    /** 获取相机激活时间 */
    fun getCameraActivateTime(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            val activeTime = cameraManager?.activeTime ?: ""
            callback(Result.success(activeTime.toString()))
            true
        }
    }

    /** 判断相机是否支持延时摄影 */
    fun isCaptureSupported(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            // A null mode list counts as unsupported, and only TIMELAPSE is checked.
            val supportCaptureMode = cameraManager?.supportCaptureMode?.contains(CaptureMode.TIMELAPSE)?:false
            callback(Result.success(supportCaptureMode.toString()))
            true
        }
    }




    /** 手动初始化支持拍摄的模式 */
    fun initSupportedCaptureModes(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            // Both outcomes reply with success, carrying "true" or "false"; the error message from
            // onFailed is dropped.
            cameraManager?.initCameraSupportConfig(object: ICaptureSupportConfigCallback {
                override fun onComplete() {
                    callback(Result.success("true"))
                }
                override fun onFailed(errMessage: String?) {
                    callback(Result.success("false"))
                }
            })
            true
        }
    }




    /** 判断相机是否通过蓝牙连接 */
   fun getCameraConnectedInBle(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            // The reply is "true" only when the connected type equals 3; any other value gives
            // "false".
            val isCameraConnectedInBle = cameraManager?.cameraConnectedType == 3
            callback(Result.success(isCameraConnectedInBle.toString()))
            true
        }
    }

    /** 获取相机固件版本 */
   fun getCameraFirmwareVersion(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            val cameraFirmwareVersion = cameraManager?.cameraVersion ?: ""
            callback(Result.success(cameraFirmwareVersion.toString()))
            true
        }
    }

    /** 开始查找蓝牙设备 */
    fun startBleScan(): Boolean {
        return runWithManager {
            // Scan results reach Flutter only through scanBleListener, and only after
            // startScanBleListener(true) has installed it.
            cameraManager?.startBleScan()
            true
        }
    }



    /** 停止查找蓝牙设备   */
    fun stopBleScan(): Boolean {
        return runWithManager {
            // Stop is issued only while a scan is running, so calling this when idle does nothing
            // and still returns true.
            if (cameraManager?.isBleScanning == true) {
                cameraManager?.stopBleScan()
            }
            true
        }
    }

    /** 断开蓝牙连接 */
    fun disconnectBle(): Boolean {
        return runWithManager {
            cameraManager?.disconnectBle()
            true
        }
    }

  /**
     * 配置拍照参数
     */
    fun setCaptureParameters(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            // The resolution list comes back for TIMELAPSE; a null or empty list skips the
            // resolution step and sets only the interval.
            val supportResolutionList = cameraManager?.getSupportRecordResolutionList(CaptureMode.TIMELAPSE)
            Log.d(tag, "supportResolutionList: $supportResolutionList")
            if (supportResolutionList.isNullOrEmpty()){
                cameraManager?.setInterval(CaptureMode.TIMELAPSE, Interval.INTERVAL_0P5) { list:List<Interval?> ->
                    Log.d(tag, "setIntervalCaptureParameters onSetOptionsResult: $list")
                    callback(Result.success("true"))
                }
            }else{
              // The first supported resolution is the default; for example, a list of [A,
              // CAPTURE_5760_2880_30FPS] picks the second entry instead.
              var resolution =   supportResolutionList[0]
                // 5.7K 30FPS
                if (supportResolutionList.contains(RecordResolution.CAPTURE_5760_2880_30FPS)){
                    resolution = RecordResolution.CAPTURE_5760_2880_30FPS
                }

             // The interval is set inside the resolution callback, so it always follows the
             // resolution change; the resolution result itself is ignored.
             cameraManager?.setRecordResolution(CaptureMode.TIMELAPSE, resolution) { _ ->
                    cameraManager?.setInterval(CaptureMode.TIMELAPSE, Interval.INTERVAL_0P5) { list:List<Interval?> ->
                        Log.d(tag, "setIntervalCaptureParameters onSetOptionsResult: $list")
                        callback(Result.success("true"))

                    }
                }
            }
            // Flutter gets one reply, once the camera has answered the interval set.
            true
        }
    }

    /** 设置拍摄模式为延时摄影 */
    fun setCaptureMode(callback:(Result<String>) -> Unit): Boolean {
        return runWithManager {
            cameraManager?.setCaptureMode(CaptureMode.TIMELAPSE 
            ) { num ->
                Log.d(tag, "setCaptureMode onSetOptionsResult: $num")
                // A result code of 0 replies "true", and any other code replies "false".
                callback(Result.success(if (num == 0) "true" else "false"))
            }
            true
        }
    }

    /** 注册或注销相机状态回调 */
    fun startCameraChangedListener(enable:Boolean): Boolean {  
        // The same listener instance is used for both calls, so unregister matches the object that
        // register added; the Boolean picks which call runs.
        return runWithManager {
            if (enable) {
                cameraManager?.registerCameraChangedCallback(cameraChangedListener)
            } else {
                cameraManager?.unregisterCameraChangedCallback(cameraChangedListener)
            }
        
            true
        }
    }
    
    /** 设置或清除蓝牙扫描回调 */
    fun startScanBleListener(enable:Boolean): Boolean {  
        return runWithManager {
            if (enable) {
                // Passing null clears the scan listener, so later scan events are no longer
                // forwarded and bleDevices stops updating.
                cameraManager?.setScanBleListener(scanBleListener)
            } else {
                cameraManager?.setScanBleListener(null)
            }
        
            true
        }
    }

    fun startShooting(): Boolean {
        Log.d(tag, "startShooting")
        return runWithManager {
            // Progress and results reach Flutter only through captureStatusListener, and only if
            // bindCaptureStatusListener was called first.
            cameraManager?.startTimeLapse()
            true
        }
    }

    fun stopShooting(): Boolean {
        Log.d(tag, "stopShooting")
        return runWithManager {
            cameraManager?.stopTimeLapse()
            true
        }
    }

    /** 注册拍摄状态回调 */
    fun bindCaptureStatusListener(): Boolean {  
        return runWithManager {
            Log.d(tag, "setCaptureStatusListener")  
            // Installs the shared listener object; releaseCaptureStatusListener clears it by
            // setting null.
            cameraManager?.setCaptureStatusListener(captureStatusListener)
        
            true
        }
    }

    /** 释放拍摄状态回调 */
    fun releaseCaptureStatusListener(): Boolean { 
        return runWithManager { 
            Log.d(tag, "releaseCaptureStatusListener")  
            cameraManager?.setCaptureStatusListener(null)
        
            true
        }
    }


    /** ble 扫描列表 */
    private var bleDevices: MutableList<BleDevice> = mutableListOf()
    
    /** 连接扫描列表中指定名称的蓝牙设备 */
    fun connectBle(deviceName:String): Boolean {  
        return runWithManager {
            // The first device whose name matches wins when names repeat; with no match the lambda
            // returns false, so the caller gets false without a connect attempt.
            val bleDevice = bleDevices.firstOrNull { it.name == deviceName } ?: return@runWithManager false
            cameraManager?.connectBle(bleDevice)
            true
        }
    }
       /**  拍摄状态回调 */
  private  val captureStatusListener = object:ICaptureStatusListener{
        /**
         * 拍摄进行中回调
         */
        override fun onCaptureWorking() {
            Log.d(tag, "拍摄中")
            InstaFlutterApiHelper.getInstance().sendCaptureWorking { result ->
                Log.d(tag, "onCaptureWorking response $result")
            }
 
        }
        /**
         * 拍摄错误回调
         * @param errorType 错误码
         */
        override fun onCaptureError(errorType: Int) {
            Log.d(tag, "拍摄失败，错误码: $errorType")
            InstaFlutterApiHelper.getInstance().sendCaptureError(errorType.toLong()) { result ->
                Log.d(tag, "onCaptureError response $result")
            }
        }

        /**
         * 拍摄完成回调
         * @param filePaths 文件路径
         */
        override fun onCaptureFinish(filePaths: Array<String>?) {
           
            Log.d(tag, "拍摄结束，文件路径: ${filePaths?.joinToString(",")}")
            // filePaths may be null; it is forwarded unchanged, and the log line prints "null" in
            // that case.
            InstaFlutterApiHelper.getInstance().sendCaptureFinish(filePaths) { result ->
                Log.d(tag, "onCaptureFinish response $result")
            }
        }

        /**
         * 拍摄即将开始回调
         */
        override fun onCaptureStarting() {
            Log.d(tag, "拍摄即将开始")
            InstaFlutterApiHelper.getInstance().sendCaptureStarting { result ->
                Log.d(tag, "onCaptureStarting response $result")
            }
        }
        
        /**
         * 录制时间变化回调
         */
        override fun onCaptureTimeChanged(captureTime: Long) {
            Log.d(tag, "录制时间变化: $captureTime")
            InstaFlutterApiHelper.getInstance().sendCaptureTimeChanged(captureTime) { result ->
                Log.d(tag, "onCaptureTimeChanged response $result")
            }
        }
        
        /**
         * 拍摄即将结束回调
         */
        override fun onCaptureStopping() {
            Log.d(tag, "拍摄即将结束")
            InstaFlutterApiHelper.getInstance().sendCaptureStopping { result ->
                Log.d(tag, "onCaptureStopping response $result")
            }
        }

        /**
         * 拍摄张数变化回调
         */
        override fun onCaptureCountChanged(count: Int) {
            Log.d(tag, "拍摄张数变化: $count")
            InstaFlutterApiHelper.getInstance().sendCaptureCountChanged(count.toLong()) { result ->
                Log.d(tag, "onCaptureCountChanged response $result")
            }
        }
    }

    /** 蓝牙扫描监听 */
    private val scanBleListener = object : IScanBleListener {
        /**
         * 扫描到蓝牙设备时回调
         */
        override fun onScanning(scanDevice: BleDevice?) {
            Log.d(tag, "扫描到蓝牙设备: ${scanDevice?.name}, MAC: ${scanDevice?.mac}")
            // A null device is kept out of the list but is still forwarded to Flutter; a device
            // already in the list, by equality, is not added again.
            if (scanDevice!= null && !bleDevices.contains(scanDevice)) {
                bleDevices.add(scanDevice)
            }
            InstaFlutterApiHelper.getInstance().sendBleScanning(scanDevice) { result ->
                Log.d(tag, "onScanning response $result")
            }
        }

        /**
         * 扫描结束后回调
         */
        override fun onScanFinish(scanResultList: List<BleDevice>?) {
            Log.d(tag, "扫描结束")
            // The list is replaced inside the Flutter reply callback, so bleDevices changes only
            // after Flutter answers; a null result list leaves it as it was.
            InstaFlutterApiHelper.getInstance().sendBleScanFinished(scanResultList) { result ->
                // 当扫描结束时，更新bleDevices列表
                scanResultList?.let {
                    bleDevices.clear()
                    bleDevices.addAll(it)
                }
                Log.d(tag, "onScanFinish response ${bleDevices.map { it.name }}")
            }
        }

        /** 开始扫描失败  */
        override fun onScanStartFail() {
            // The list is cleared only once Flutter has replied to the failure event.
            InstaFlutterApiHelper.getInstance().sendBleScanStartFailed() { result ->
                bleDevices.clear()
                Log.d(tag, "onScanStartFail response $result")
            }
        }

         /** 开始扫描成功  */
        override fun onScanStartSuccess() {
            // Clearing when a scan starts drops devices from an earlier scan; this too waits for
            // Flutter's reply.
            InstaFlutterApiHelper.getInstance().sendBleScanStartSuccess() { result ->
                bleDevices.clear()
                Log.d(tag, "onScanStartSuccess response $result")
            }
        }
    }
    
    /** 相机状态监听 */
    private val cameraChangedListener = object : ICameraChangedCallback {
        /** 相机电量变化回调 */
        override fun onCameraBatteryUpdate(batteryLevel: Int, isBatteryCharging: Boolean) {
            Log.d(tag, "相机电量: $batteryLevel, 是否充电: $isBatteryCharging")
            InstaFlutterApiHelper.getInstance().sendCameraBatteryUpdate(batteryLevel, isBatteryCharging) { result ->
                Log.d(tag, "onCameraBatteryUpdate response $result")
            }
        }

         /** 相机电量过低回调  */
          override fun onCameraBatteryLow() {
            Log.d(tag, "相机电量过低")
            InstaFlutterApiHelper.getInstance().sendCameraBatteryLow() { result ->
                Log.d(tag, "onCameraBatteryLow response $result")
            }
        }

        /** 相机传感器模式变化回调  */
        override fun onCameraSensorModeChanged(mode: Int) {
            Log.d(tag, "相机传感器模式: $mode")
            InstaFlutterApiHelper.getInstance().sendCameraSensorModeChanged(mode.toLong()) { result ->
                Log.d(tag, "onCameraSensorModeChanged response $result")
            }
        }

        /** 相机 sd 卡状态变化回调  */
        override fun onCameraSDCardStateChanged(enabled: Boolean) {
            Log.d(tag, "SD卡状态改变: $enabled")
            InstaFlutterApiHelper.getInstance().sendCameraSDCardStateChanged(enabled) { result ->
                Log.d(tag, "onCameraSDCardStateChanged response $result")
            }
        }

        /** 相机容量变化回调  */
        override fun onCameraStorageChanged(freeSpace: Long, totalSpace: Long) {
            Log.d(tag, "SD卡剩余空间: $freeSpace, SD卡总空间: $totalSpace")
            InstaFlutterApiHelper.getInstance().sendCameraStorageChanged(freeSpace, totalSpace) { result ->
                Log.d(tag, "onCameraStorageChanged response $result")
            }
        }

        /** 相机预览流参数变化回调  */
        override fun onCameraPreviewStreamParamsChanged(isPreviewing: Boolean) {
            Log.d(tag, "相机预览流参数改变: $isPreviewing")
            InstaFlutterApiHelper.getInstance().sendCameraPreviewStreamParamsChanged(isPreviewing) { result ->
                Log.d(tag, "onCameraPreviewStreamParamsChanged response $result")
            }
        }

        /** 相机状态变化回调  */
        override fun onCameraStatusChanged(enabled: Boolean, connectType: Int) {
            Log.d(tag, "相机状态改变: $enabled, 连接类型: $connectType")
            InstaFlutterApiHelper.getInstance().sendCameraStatusChanged(enabled, connectType.toLong()) { result ->
                Log.d(tag, "onCameraStatusChanged response $result")
            }
        }

        /** 相机连接错误回调  */
        override fun onCameraConnectError(errorCode: Int) {
            Log.d(tag, "相机连接错误: $errorCode")
            InstaFlutterApiHelper.getInstance().sendCameraConnectError(errorCode.toLong()) { result ->
                Log.d(tag, "onCameraConnectError response $result")
            }
        }

        /** 相机温度变化回调  */
        override fun onCameraTemperatureChanged(temperatureLevel: TemperatureLevel?) {
            Log.d(tag, "相机温度: $temperatureLevel")
            // temperatureLevel is nullable and is forwarded as it is, including null.
            InstaFlutterApiHelper.getInstance().sendCameraTemperatureChanged(temperatureLevel) { result ->
                Log.d(tag, "onCameraTemperatureChanged response $result")
            }
        }
    }

}
