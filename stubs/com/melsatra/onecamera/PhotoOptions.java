package com.melsatra.onecamera;

import com.melsatra.onecamera.cameraresponse.RenderVlpEuler;
import com.melsatra.onecamera.cameraresponse.RenderVlpRes;
import com.melsatra.onecamera.cameraresponse.ResolutionLimit;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in: the camera's photography options of one capture mode as the camera driver hands them
 * over, keyed by the protocol keys (OneDriverInfo.PhotographyOptions).
 */
public class PhotoOptions extends OptionValues {

    public PhotoOptions() {
        super(new HashMap<>());
    }

    public PhotoOptions(Map<String, Object> values) {
        super(values);
    }

    @SuppressWarnings("unchecked")
    public List<ResolutionLimit> getResRecLimit() {
        return (List<ResolutionLimit>) values.get("limit_time");
    }

    public void setResRecLimit(List<ResolutionLimit> value) {
        values.put("limit_time", value);
    }

    public int getWhiteBalance() {
        return intValue("white_balance");
    }

    public void setWhiteBalance(int value) {
        values.put("white_balance", value);
    }

    public int getSharpness() {
        return intValue("sharpness");
    }

    public void setSharpness(int value) {
        values.put("sharpness", value);
    }

    public int getContrast() {
        return intValue("contrast");
    }

    public void setContrast(int value) {
        values.put("contrast", value);
    }

    public int getSaturation() {
        return intValue("saturation");
    }

    public void setSaturation(int value) {
        values.put("saturation", value);
    }

    public int getHue() {
        return intValue("hue");
    }

    public void setHue(int value) {
        values.put("hue", value);
    }

    public int getVideoResolution() {
        return intValue("record_resolution");
    }

    public void setVideoResolution(int value) {
        values.put("record_resolution", value);
    }

    public int getFaceOptimizeMode() {
        return intValue("face_optimize_mode");
    }

    public void setFaceOptimizeMode(int value) {
        values.put("face_optimize_mode", value);
    }

    public int getMaxRecTime() {
        return intValue("max_rec_time");
    }

    public void setMaxRecTime(int value) {
        values.put("max_rec_time", value);
    }

    public int getFlicker() {
        return intValue("flicker");
    }

    public void setFlicker(int value) {
        values.put("flicker", value);
    }

    public int getVideoExposureOptionProgram() {
        return intValue("video_exposure_options-program");
    }

    public int getVideoExposureOptionISO() {
        return intValue("video_exposure_options-iso");
    }

    public double getVideoExposureOptionShutter() {
        return doubleValue("video_exposure_options-shutter");
    }

    public void setVideoExposureOption(int program, int iso, double shutter) {
        values.put("video_exposure_options-program", program);
        values.put("video_exposure_options-iso", iso);
        values.put("video_exposure_options-shutter", shutter);
    }

    public int getStillExposureOptionProgram() {
        return intValue("still_exposure_options-program");
    }

    public int getStillExposureOptionISO() {
        return intValue("still_exposure_options-iso");
    }

    public double getStillExposureOptionShutter() {
        return doubleValue("still_exposure_options-shutter");
    }

    public void setStillExposureOption(int program, int iso, double shutter) {
        values.put("still_exposure_options-program", program);
        values.put("still_exposure_options-iso", iso);
        values.put("still_exposure_options-shutter", shutter);
    }

    public int getPhotoSize() {
        return intValue("photo_size_id");
    }

    public void setPhotoSize(int value) {
        values.put("photo_size_id", value);
    }

    public int getWhiteBalanceValue() {
        return intValue("white_balance_value");
    }

    public void setWhiteBalanceValue(int value) {
        values.put("white_balance_value", value);
    }

    public int getPhotoHdrType() {
        return intValue("photo_hdr_type");
    }

    public void setPhotoHdrType(int value) {
        values.put("photo_hdr_type", value);
    }

    public int getExposureBias() {
        return intValue("exposure_bias");
    }

    public void setExposureBias(int value) {
        values.put("exposure_bias", value);
    }

    public boolean getMeteringEnable() {
        return booleanValue("metering_enable");
    }

    public void setMeteringEnable(boolean value) {
        values.put("metering_enable", value);
    }

    public boolean getDarkEisEnable() {
        return booleanValue("dark_eis_enable");
    }

    public void setDarkEisEnable(boolean value) {
        values.put("dark_eis_enable", value);
    }

    public int getPhotoSelfTimer() {
        return intValue("photo_self_timer");
    }

    public void setPhotoSelfTimer(int value) {
        values.put("photo_self_timer", value);
    }

    public int getFovType() {
        return intValue("fov_type");
    }

    public void setFovType(int value) {
        values.put("fov_type", value);
    }

    public int getStarLapseExportType() {
        return intValue("starlapse_export_type");
    }

    public void setStarLapseExportType(int value) {
        values.put("starlapse_export_type", value);
    }

    public boolean getFlowStateEnable() {
        return booleanValue("flowstate_enable");
    }

    public void setFlowStateEnable(boolean value) {
        values.put("flowstate_enable", value);
    }

    public boolean getFlowStateVideoEnable() {
        return booleanValue("flowstate_video_enable");
    }

    public void setFlowStateVideoEnable(boolean value) {
        values.put("flowstate_video_enable", value);
    }

    public int getPureVideoEnhanceType() {
        return intValue("pure_video_enhance_type");
    }

    public void setPureVideoEnhanceType(int value) {
        values.put("pure_video_enhance_type", value);
    }

    public int getRemainingTime() {
        return intValue("remaining_time");
    }

    public void setRemainingTime(int value) {
        values.put("remaining_time", value);
    }

    public int getFlowStateLevel() {
        return intValue("flowstate_level");
    }

    public void setFlowStateLevel(int value) {
        values.put("flowstate_level", value);
    }

    public boolean getColorRecoverySwitch() {
        return booleanValue("color_recovery_switch");
    }

    public void setColorRecoverySwitch(boolean value) {
        values.put("color_recovery_switch", value);
    }

    public boolean getHdrSwitchStatus() {
        return booleanValue("hdr_switch_status");
    }

    public void setHdrSwitchStatus(boolean value) {
        values.put("hdr_switch_status", value);
    }

    public int getVideoISOTopLimit() {
        return intValue("video_iso_top_limit");
    }

    public void setVideoISOTopLimit(int value) {
        values.put("video_iso_top_limit", value);
    }

    public boolean getCacheCaptureEnable() {
        return booleanValue("cache_capture_enable");
    }

    public void setCacheCaptureEnable(boolean value) {
        values.put("cache_capture_enable", value);
    }

    public int getAccelerateFrequency() {
        return intValue("accelerate_frequency");
    }

    public void setAccelerateFrequency(int value) {
        values.put("accelerate_frequency", value);
    }

    public int getAEManualMeterWeight() {
        return intValue("manual_meter_weights");
    }

    public void setAEManualMeterWeight(int value) {
        values.put("manual_meter_weights", value);
    }

    public int getAEMeterMode() {
        return intValue("meter_mode");
    }

    public void setAEMeterMode(int value) {
        values.put("meter_mode", value);
    }

    public int getBurstCaptureNum() {
        return intValue("burst_capture_num");
    }

    public void setBurstCaptureNum(int value) {
        values.put("burst_capture_num", value);
    }

    public int getCacheCaptureNum() {
        return intValue("cache_capture_num");
    }

    public void setCacheCaptureNum(int value) {
        values.put("cache_capture_num", value);
    }

    public int getBurstCaptureTime() {
        return intValue("burst_capture_time");
    }

    public void setBurstCaptureTime(int value) {
        values.put("burst_capture_time", value);
    }

    public int getAEBCaptureNum() {
        return intValue("aeb_capture_num");
    }

    public void setAEBCaptureNum(int value) {
        values.put("aeb_capture_num", value);
    }

    public int getBrightness() {
        return intValue("brightness");
    }

    public void setBrightness(int value) {
        values.put("brightness", value);
    }

    public boolean getPreviewSportModeModeEnable() {
        return booleanValue("preview_sport_mode_enable");
    }

    public void setPreviewSportModeModeEnable(boolean value) {
        values.put("preview_sport_mode_enable", value);
    }

    public int getFlowStateLevelByCv5() {
        return intValue("flow_state_level_by_cv5");
    }

    public void setFlowStateLevelByCv5(int value) {
        values.put("flow_state_level_by_cv5", value);
    }

    public int getRenderVlpAction() {
        return intValue("render_vlp_action");
    }

    public void setRenderVlpAction(int value) {
        values.put("render_vlp_action", value);
    }

    public int getRawCaptureType() {
        return intValue("raw_capture_type");
    }

    public void setRawCaptureType(int value) {
        values.put("raw_capture_type", value);
    }

    public int getFlowstateHorizonEnable() {
        return intValue("flowstate_horizon_enable");
    }

    public void setFlowstateHorizonEnable(int value) {
        values.put("flowstate_horizon_enable", value);
    }

    public int getPreviewSportLevel() {
        return intValue("preview_sport_level");
    }

    public void setPreviewSportLevel(int value) {
        values.put("preview_sport_level", value);
    }

    public int getRecordDuration() {
        return intValue("record_duration");
    }

    public void setRecordDuration(int value) {
        values.put("record_duration", value);
    }

    public int getChannel() {
        return intValue("channel");
    }

    public void setChannel(int value) {
        values.put("channel", value);
    }

    public int getPanoExposureMode() {
        return intValue("pano_exposure_mode");
    }

    public void setPanoExposureMode(int value) {
        values.put("pano_exposure_mode", value);
    }

    public int getRenderVlpSelectFov() {
        return intValue("render_vlp_fov");
    }

    public void setRenderVlpSelectFov(int value) {
        values.put("render_vlp_fov", value);
    }

    public int getRenderVlpFixedFov() {
        return intValue("render_vlp_fixed_fov");
    }

    public void setRenderVlpFixedFov(int value) {
        values.put("render_vlp_fixed_fov", value);
    }

    @SuppressWarnings("unchecked")
    public RenderVlpEuler getRenderVlpEuler() {
        return (RenderVlpEuler) values.get("render_vlp_euler");
    }

    public void setRenderVlpEuler(RenderVlpEuler value) {
        values.put("render_vlp_euler", value);
    }

    @SuppressWarnings("unchecked")
    public RenderVlpRes getRenderVlpRes() {
        return (RenderVlpRes) values.get("render_vlp_res");
    }

    public void setRenderVlpRes(RenderVlpRes value) {
        values.put("render_vlp_res", value);
    }

    public int getPhotoResolution() {
        return intValue("photo_resolution");
    }

    public void setPhotoResolution(int value) {
        values.put("photo_resolution", value);
    }

    public double getZoomScale() {
        return doubleValue("zoom_scale");
    }

    public void setZoomScale(double value) {
        values.put("zoom_scale", value);
    }

    public boolean getILogSwitchStatus() {
        return booleanValue("i_log_switch");
    }

    public void setILogSwitchStatus(boolean value) {
        values.put("i_log_switch", value);
    }

    public int getRenderDistortionCorrection() {
        return intValue("render_distortion_correction");
    }

    public void setRenderDistortionCorrection(int value) {
        values.put("render_distortion_correction", value);
    }

    public boolean getPreviewMctfEnable() {
        return booleanValue("preview_mctf_enable");
    }

    public void setPreviewMctfEnable(boolean value) {
        values.put("preview_mctf_enable", value);
    }

    public boolean getUnDamageZoomEnable() {
        return booleanValue("double_zoom");
    }

    public void setUnDamageZoomEnable(boolean value) {
        values.put("double_zoom", value);
    }

    public int getRenderVlpZoom() {
        return intValue("ptz_fov_factor");
    }

    public void setRenderVlpZoom(int value) {
        values.put("ptz_fov_factor", value);
    }

    public int getVideoBitrate() {
        return intValue("video_bitrate");
    }

    public void setVideoBitrate(int value) {
        values.put("video_bitrate", value);
    }

    public int getVideoSelfieMode() {
        return intValue("video_selfie_mode");
    }

    public void setVideoSelfieMode(int value) {
        values.put("video_selfie_mode", value);
    }

    public int getGammaMode() {
        return intValue("log_mode_enable");
    }

    public void setGammaMode(int value) {
        values.put("log_mode_enable", value);
    }

    public double getFocalLengthValue() {
        return doubleValue("focal_length_value");
    }

    public void setFocalLengthValue(double value) {
        values.put("focal_length_value", value);
    }
}
