/*
 * Receives calls from the Dart side and forwards each one to the shared InstaCameraController by
 * matching the message code. setUp registers the single instance as the InstaHostApi handler on
 * the given messenger. After that, call handles synchronous requests by returning the controller's
 * Boolean, and callAsync hands the Dart callback to the controller so it can reply later. The
 * Start and Release codes for the camera-changed and BLE-scan listeners map onto one controller
 * method each, with true to start and false to release.
 */
package com.meldara.insta_camera.flutterHelpers

import android.util.Log
import com.meldara.insta_camera.controllers.InstaCameraController
import io.flutter.plugin.common.BinaryMessenger
import unnamed.InstaHostApi
import unnamed.InstaMessageData

class InstaFlutterMessageHelper private constructor():InstaHostApi {
    private val TAG= "InstaFlutterMsgHelper"

    companion object {
        @Volatile
        private var instance: InstaFlutterMessageHelper? = null
        /**
         * Uses the same double-checked locking as the event helper, so the registered handler and
         * getInstance share one object.
         */
        fun getInstance(): InstaFlutterMessageHelper {
            return instance ?: synchronized(this) {
                instance ?: InstaFlutterMessageHelper().apply { instance = this }
            }
        }
    }

    fun setUp(binaryMessenger :BinaryMessenger) {
        Log.d(TAG,"init")
        InstaHostApi.setUp(binaryMessenger,this)
    }

    override fun call(req: InstaMessageData): Boolean {
        Log.d(TAG,"call req: ${req.code}")
        val manager = InstaCameraController.getInstance()
        // Unknown codes fall through to else and return true.
        when(req.code){
            "StartCaptureStatusListener" -> return manager.bindCaptureStatusListener()
            "ReleaseCaptureStatusListener" -> return manager.releaseCaptureStatusListener()
            "StartShooting" -> return manager.startShooting()
            "StopShooting" -> return manager.stopShooting()
            "StartCameraChangedListener" ->return manager.startCameraChangedListener(true)
            "ReleaseCameraChangedListener"->return manager.startCameraChangedListener(false)
            "InitScanBleListener" -> return manager.startScanBleListener(true)
            "ReleaseScanBleListener" -> return manager.startScanBleListener(false)
            "StartBleScan" -> return manager.startBleScan()
            "StopBleScan" -> return manager.stopBleScan()
            "ConnectBleDevice" -> {
                // The device name is optional. When the key is missing, the initial value goes to
                // connectBle unchanged; when present, its value is cast to String.
                var deviceName=""
                if(req.data.containsKey("deviceName")) {
                    deviceName = req.data["deviceName"] as String
                }
                return manager.connectBle(deviceName)
            }
            "DisconnectBleDevice" -> return manager.disconnectBle()
            else -> return true
        }
    }

    /**
     * For known codes the callback is passed to the controller, which is left to complete it; only
     * unknown codes are answered here.
     */
    override fun callAsync(
        req: InstaMessageData,
        callback: (Result<String>) -> Unit
    ) {
        val manager = InstaCameraController.getInstance()
        when(req.code){
            "GetCameraType" -> manager.getCameraType(callback)
            "GetCameraActivateTime" -> manager.getCameraActivateTime(callback)
            "GetSDCardTotalSpace" -> manager.getSDCardTotalSpace(callback)
            "GetSDCardFreeSpace" -> manager.getSDCardFreeSpace(callback)
            "IsSDCardAvailable" -> manager.isSDCardAvailable(callback)
            "GetBatteryLevel" -> manager.getBatteryLevel(callback)
            "GetCurrentCaptureModeRight" -> manager.getCurrentCaptureModeRight(callback)
            "SwitchToPanoramaMode" -> manager.switchToPanoramaMode(callback)
            "GetCurrentSensorModeRight" -> manager.getCurrentSensorModeRight(callback)
            "GetCameraFirmwareVersion" -> manager.getCameraFirmwareVersion(callback)
            "SyncCameraParams" -> manager.syncCameraParams(callback)
            "InitSupportedCaptureModes" -> manager.initSupportedCaptureModes(callback)
            "IsCaptureSupported" -> manager.isCaptureSupported(callback)
            "SetCaptureMode" -> manager.setCaptureMode(callback)
            "SetCaptureParameters" -> manager.setCaptureParameters(callback)
            "IsCameraWorking" -> manager.isCameraWorking(callback)
            "GetCameraConnectedInBle" -> manager.getCameraConnectedInBle(callback)
            else -> {
                Log.w(TAG, "Unknown callAsync code: ${req.code}")
                // Replies with a failure naming the code, so the Dart call completes with an
                // error.
                callback(Result.failure(Exception("Unknown callAsync code: ${req.code}")))
            }
        }

    }

}
