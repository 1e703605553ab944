/*
 * Loads a camera capability description from JSON into static lookup maps and answers which
 * capture modes, settings and setting values the camera offers, where the allowed values of a
 * setting may hinge on the camera's current values of other settings. initCameraParams parses on
 * an IO thread, flattens nested objects into '#'-joined keys whose leaves are string lists, and
 * reports back on the main thread; until it has filled the maps, every query returns an empty
 * list. Value queries translate enums to config names through the transform maps, read current
 * values from the BaseCamera, build a combination key and fall back to the list's default entry.
 * The maps are static, so every instance sees the most recently loaded config.
 */
package com.melsatra.sdkcamera.camera.config.json;

import com.melsatra.insta360.basecamera.camera.BaseCamera;
import com.melsatra.insta360.basecamera.camera.CameraType;
import com.melsatra.insta360.basecamera.log.CameraLogger;
import com.melsatra.onecamera.cameraresponse.RenderVlpRes;
import com.melsatra.sdkcamera.camera.model.AEB;
import com.melsatra.sdkcamera.camera.model.BurstCapture;
import com.melsatra.sdkcamera.camera.model.CaptureMode;
import com.melsatra.sdkcamera.camera.model.CaptureSetting;
import com.melsatra.sdkcamera.camera.model.DarkEisType;
import com.melsatra.sdkcamera.camera.model.EV;
import com.melsatra.sdkcamera.camera.model.EVInterval;
import com.melsatra.sdkcamera.camera.model.Exposure;
import com.melsatra.sdkcamera.camera.model.GammaMode;
import com.melsatra.sdkcamera.camera.model.HdrStatus;
import com.melsatra.sdkcamera.camera.model.ILogStatus;
import com.melsatra.sdkcamera.camera.model.ISO;
import com.melsatra.sdkcamera.camera.model.ISOTopLimit;
import com.melsatra.sdkcamera.camera.model.InternalSplicing;
import com.melsatra.sdkcamera.camera.model.Interval;
import com.melsatra.sdkcamera.camera.model.LiveBitrate;
import com.melsatra.sdkcamera.camera.model.PanoExposureMode;
import com.melsatra.sdkcamera.camera.model.PhotoResolution;
import com.melsatra.sdkcamera.camera.model.RawType;
import com.melsatra.sdkcamera.camera.model.RecordDuration;
import com.melsatra.sdkcamera.camera.model.RecordResolution;
import com.melsatra.sdkcamera.camera.model.ResolutionType;
import com.melsatra.sdkcamera.camera.model.Shutter;
import com.melsatra.sdkcamera.camera.model.ShutterMode;
import com.melsatra.sdkcamera.camera.model.WB;
import com.melsatra.sdkcamera.camera.model.proto.PhotoHdrType;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Objects;
import java.util.function.Function;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;

import app.exposure.ExposureHelper;

import app.camera.resolution.RecordResolutionSelector;

/**
 * 用于读取JSON配置文件中相机参数的工具类。
 */
public class CameraParamsParser {

    /**
     * Fixed key names in the config JSON. KEY_LIST is also matched as a suffix while parsing, and
     * MAP_KEY_DELIMITER joins path segments into flat map keys.
     */
    private static final String KEY_SUPPORT_ATTRS = "support_attrs";
    private static final String KEY_DEPEND_ON = "depend_on";
    private static final String KEY_LIST = "list";
    private static final String KEY_VIDEO_SUB_MODE = "video_sub_mode";
    private static final String KEY_PHOTO_SUB_MODE = "photo_sub_mode";
    private static final String KEY_LIVE_SUB_MODE = "live_sub_mode";
    private static final String KEY_DEFAULT_VALUE = "default";
    private static final String KEY_HDR_SUPPORT = "hdr_support";
    private static final String KEY_ONETAKE_SUPPORT = "onetake_support";
    private static final String MAP_KEY_DELIMITER = "#";

    /**
     * Capture modes paired with the mode names used as top-level config keys and in the sub-mode
     * lists. The instance is a LinkedHashMap, so the reverse lookup in findCaptureModeByName walks
     * entries in this insertion order. A mode missing here is looked up under an empty mode name.
     */
    private static final HashMap<CaptureMode, String> captureModeTransformMap = new LinkedHashMap<CaptureMode, String>() {{
        {
            put(CaptureMode.RECORD_NORMAL, "VIDEO_NORMAL");
            put(CaptureMode.BULLETTIME, "VIDEO_BULLETTIME");
            put(CaptureMode.TIMELAPSE, "VIDEO_TIMELAPSE");
            put(CaptureMode.HDR_RECORD, "VIDEO_HDR");
            put(CaptureMode.TIME_SHIFT, "VIDEO_TIMESHIFT");
            put(CaptureMode.SUPER_RECORD, "VIDEO_SUPER");
            put(CaptureMode.LOOPER_RECORDING, "VIDEO_LOOPRECORDING");
            put(CaptureMode.SLOW_MOTION, "VIDEO_SLOW_MOTION");
            put(CaptureMode.SELFIE_RECORD, "VIDEO_SELFIE");
            put(CaptureMode.PURE_RECORD, "VIDEO_PURE");

            put(CaptureMode.CAPTURE_NORMAL, "PHOTO_SINGLE");
            put(CaptureMode.HDR_CAPTURE, "PHOTO_HDR");
            put(CaptureMode.INTERVAL_SHOOTING, "PHOTO_INTERVAL");
            put(CaptureMode.BURST, "PHOTO_BURST");
            put(CaptureMode.NIGHT_SCENE, "PHOTO_AEB_NIGHT");
            put(CaptureMode.STARLAPSE_SHOOTING, "PHOTO_STARLAPSE");

            put(CaptureMode.LIVE, "VIDEO_LIVING_MODE_PANO");
            put(CaptureMode.LIVE_ANIMATION, "VIDEO_LIVING_MODE_WIDE");
        }
    }};

    /**
     * Settings paired with their config names. EV and EV_INTERVAL share exposure_bias, and reverse
     * lookups take the first match in insertion order, so exposure_bias resolves to EV unless
     * findCaptureSettingByName remaps it. The map is public, and getDependOnList and
     * getDependOnValue read it directly.
     */
    public static final HashMap<CaptureSetting, String> captureSettingTransformMap = new LinkedHashMap<CaptureSetting, String>() {
        {
            put(CaptureSetting.RECORD_RESOLUTION, "record_resolution");
            put(CaptureSetting.PHOTO_RESOLUTION, "photo_resolution");
            put(CaptureSetting.EXPOSURE, "exposure_program");
            put(CaptureSetting.SHUTTER, "exposure_shutter_speed");
            put(CaptureSetting.ISO, "exposure_iso");
            put(CaptureSetting.ISO_TOP_LIMIT, "video_iso_top_limit");
            put(CaptureSetting.EV, "exposure_bias");
            put(CaptureSetting.EV_INTERVAL, "exposure_bias");
            put(CaptureSetting.WB, "white_balance");
            put(CaptureSetting.AEB, "aeb_capture_num");
            put(CaptureSetting.INTERVAL, "lapse_time");
            put(CaptureSetting.GAMMA_MODE, "color_mode");
            put(CaptureSetting.RAW_TYPE, "raw_capture_type");
            put(CaptureSetting.RECORD_DURATION, "record_duration");
            put(CaptureSetting.DARK_EIS_ENABLE, "dark_eis_enable");

            put(CaptureSetting.BURST_CAPTURE, "burst_capture_params");
            put(CaptureSetting.PANO_EXPOSURE_MODE, "exposure_individual");
            put(CaptureSetting.INTERNAL_SPLICING, "splicing_base_enable");
            put(CaptureSetting.HDR_STATUS, "hdr_switch");
            put(CaptureSetting.PHOTO_HDR_TYPE, "hdr_photo_mode");

            put(CaptureSetting.LIVE_BITRATE, "living_bitrate");
            put(CaptureSetting.I_LOG, "i_log_switch");
        }
    };

    /**
     * Photo HDR types paired with hdr_photo_mode strings. hdrTypeTransform reads this map in
     * reverse, and an unlisted string yields null.
     */
    private static final HashMap<PhotoHdrType, String> hdrTypeTransformMap = new LinkedHashMap<PhotoHdrType, String>() {{
        {
            put(PhotoHdrType.HDR_OFF, "OFF");
            put(PhotoHdrType.HDR_ON, "ON");
            put(PhotoHdrType.HDR_AEB, "AEB");
        }
    }};

    /**
     * Gamma modes paired with color_mode strings, used both ways: transformSettingValueToJsonValue
     * writes the camera's current mode into a combination key, and gammaModeTransform parses
     * config lists back into modes.
     */
    private static final HashMap<GammaMode, String> gammaModeTransformMap = new LinkedHashMap<GammaMode, String>() {{
        {
            put(GammaMode.STAND, "STANDARD");
            put(GammaMode.LOG, "LOG");
            put(GammaMode.VIVID, "VIVID");
            put(GammaMode.FLAT, "FLAT");
        }
    }};

    /**
     * Pano exposure modes paired with exposure_individual strings. Unlike the other value maps
     * these strings are lower case, and every comparison against them is case-sensitive.
     */
    private static final HashMap<PanoExposureMode, String> panoExposureModeTransformMap = new LinkedHashMap<PanoExposureMode, String>() {{
        {
            put(PanoExposureMode.OFF, "off");
            put(PanoExposureMode.LIGHT, "light_individual");
            put(PanoExposureMode.LSOLATED, "individual");
        }
    }};

    /**
     * Exposure programs paired with exposure_program strings. They are read forward when building
     * combination keys and backward by exposureTransform.
     */
    private static final HashMap<Exposure, String> exposureTransformMap = new LinkedHashMap<Exposure, String>() {{
        {
            put(Exposure.AUTO, "AUTO");
            put(Exposure.ADAPTIVE, "ADAPTIVE");
            put(Exposure.MANUAL, "MANUAL");
            put(Exposure.ISO_FIRST, "ISO_PRIORITY");
            put(Exposure.SHUTTER_FIRST, "SHUTTER_PRIORITY");
            put(Exposure.FULL_AUTO, "FULL_AUTO");
        }
    }};

    /**
     * RAW capture types paired with raw_capture_type strings. DNG is both written and read as RAW.
     */
    private static final HashMap<RawType, String> rawTypeTransformMap = new LinkedHashMap<RawType, String>() {{
        {
            put(RawType.OFF, "OFF");
            put(RawType.DNG, "RAW");
            put(RawType.PURESHOT, "PURESHOT");
            put(RawType.PURESHOT_RAW, "PURESHOT_RAW");
            put(RawType.INSP, "INSP");
            put(RawType.INSP_RAW, "INSP_RAW");
        }
    }};

    /**
     * Camera that supplies the current setting values used to choose between a list's combination
     * entries and its default.
     */
    private final BaseCamera baseCamera;

    private CameraLogger sLogger = CameraLogger.getLogger(CameraParamsParser.class.getSimpleName());

    /**
     * Passed only to RecordResolutionSelector when the current record resolution is read.
     */
    private final boolean supportNewCaptureControlFlow;

    /**
     * The parser keeps no per-instance config; both arguments only affect how current camera
     * values are read.
     */
    public CameraParamsParser(BaseCamera baseCamera, boolean supportNewCaptureControlFlow) {
        this.baseCamera = baseCamera;
        this.supportNewCaptureControlFlow = supportNewCaptureControlFlow;
    }

    /**
     * Flattened config: each '#'-joined path from the root to an array maps to that array's values
     * as strings, e.g. VIDEO_NORMAL#exposure_program#depend_on.
     */
    private static final Map<String, List<String>> cameraParamMap = new HashMap<String, List<String>>();

    /**
     * For each path ending in "list", the names of its array-valued children in JSON order, such
     * as default and each combination key. getDependOnValue splits these names to recover possible
     * dependency values.
     */
    private static final Map<String, List<String>> dependOnMap = new HashMap<String, List<String>>();

    /**
     * Compiled depend_on patterns cached per mode name. getDependOnList fills this lazily, and
     * each reload clears it.
     */
    private static final Map<String, Pattern> dependOnPatternMap = new HashMap<>();

    /**
     * Parses configString, takes the object under configKey, and rebuilds all three static maps
     * from it. The work runs on an RxJava IO thread, and onSuccess or onFailed runs on the Android
     * main thread, so callers must wait for the callback before querying. Malformed JSON, a
     * missing configKey, or a value that is neither an object nor an array throws inside the
     * emitter. Each such error arrives as onFailed with the exception message.
     */
    public static void initCameraParams(String configKey, String configString, CameraParamsParserCallback callback) {
        Observable.create(emitter -> {
            // The cast assumes the root is an object; a root array or primitive throws
            // ClassCastException and ends in onFailed.
            JsonObject cameraConfig = ((JsonObject) new JsonParser().parse(configString)).getAsJsonObject(configKey);
            // Clearing happens only after the JSON has parsed and its configKey member has been
            // fetched. A syntax error therefore leaves the previous config in place, while a
            // failure during flattening leaves the maps partly rebuilt.
            cameraParamMap.clear();
            dependOnMap.clear();
            dependOnPatternMap.clear();
            parsesCameraParamsJson(cameraConfig, "");
            // Emits a single value and never completes; the subscriber only needs onNext to call
            // onSuccess.
            emitter.onNext(0);
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(o -> callback.onSuccess(), e -> callback.onFailed(e.getMessage()));
    }

    /**
     * Depth-first walk in which modeName is the path so far: objects recurse with the extended
     * path and arrays become leaves. Example:
     * {"VIDEO_NORMAL":{"exposure_program":{"list":{"default":["AUTO"]}}}} stores
     * VIDEO_NORMAL#exposure_program#list#default -> [AUTO] in cameraParamMap. It also adds default
     * under VIDEO_NORMAL#exposure_program#list in dependOnMap.
     */
    private static void parsesCameraParamsJson(JsonObject cameraConfig, String modeName) {
        for (Map.Entry<String, JsonElement> configObject : cameraConfig.entrySet()) {
            JsonElement jsonElement = configObject.getValue();
            // Top-level keys keep their bare names, which is how video_sub_mode and the other
            // sub-mode lists are stored without a prefix.
            String key = modeName.isEmpty() ? configObject.getKey() : getMapKey(modeName, configObject.getKey());
            if (jsonElement.isJsonArray()) {
                // The suffix test is a plain string check on the parent path, so the array
                // children of any parent key ending in "list" are recorded here.
                if (modeName.endsWith(KEY_LIST)) {
                    if (!dependOnMap.containsKey(modeName)) {
                        dependOnMap.put(modeName, new ArrayList<>());
                    }
                    dependOnMap.get(modeName).add(configObject.getKey());
                }
                List<String> dependOnValues = new ArrayList<>();
                for (JsonElement dependOnElement : (JsonArray) jsonElement) {
                    // getAsString turns numbers and booleans into their text, so 30 becomes "30"
                    // and true becomes "true". A JSON null or object element throws and ends the
                    // load in onFailed.
                    dependOnValues.add(dependOnElement.getAsString());
                }
                // Both depend_on arrays and list entries land in this map; only their last path
                // segment tells them apart.
                cameraParamMap.put(key, dependOnValues);
            } else {
                // The cast assumes every non-array value is an object; a string, number or null
                // value throws ClassCastException and fails the load.
                parsesCameraParamsJson((JsonObject) jsonElement, key);
            }
        }
    }

    /**
     * Concatenates video, photo and live modes in that order, each in its config order. A name
     * present in two sub-mode lists appears twice.
     */
    public List<CaptureMode> getAllSupportCaptureMode() {
        List<CaptureMode> allCaptureModes = new ArrayList<>();
        allCaptureModes.addAll(getSupportVideoCaptureMode());
        allCaptureModes.addAll(getSupportPhotoCaptureMode());
        allCaptureModes.addAll(getSupportLiveCaptureMode());
        return allCaptureModes;
    }

    /**
     * Each getDependOn* wrapper like this one delegates to getDependOnValue with its own setting
     * and parser. It returns the values of that setting found in the combination keys of
     * targetCaptureSetting's list for this mode.
     */
    public List<AEB> getDependOnAEB(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.AEB, this::aebTransform);
    }

    public List<BurstCapture> getDependOnBurstCapture(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.BURST_CAPTURE, this::burstCaptureTransform);
    }

    public List<DarkEisType> getDependOnDarkEis(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.DARK_EIS_ENABLE, this::darkEisTypeTransform);
    }

    public List<EV> getDependOnEV(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.EV, this::evTransform);
    }

    public List<EVInterval> getDependOnEVInterval(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.EV_INTERVAL, this::evIntervalTransform);
    }

    public List<Exposure> getDependOnExposure(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.EXPOSURE, this::exposureTransform);
    }

    public List<GammaMode> getDependOnGammaMode(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.GAMMA_MODE, this::gammaModeTransform);
    }

    public List<ISO> getDependOnISO(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.ISO, this::isoTransform);
    }

    public List<ISOTopLimit> getDependOnISOTopLimit(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.ISO_TOP_LIMIT, this::isoTopLimitTransform);
    }

    public List<InternalSplicing> getDependOnInternalSplicing(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.INTERNAL_SPLICING, this::internalSplicingTransform);
    }

    public List<Interval> getDependOnInterval(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.INTERVAL, this::intervalTransform);
    }

    /**
     * Inverse of getDependOnValue: lists the settings of this mode whose depend_on array names
     * targetCaptureSetting. Example: if VIDEO_NORMAL#exposure_shutter_speed#depend_on holds
     * exposure_iso, asking for ISO in RECORD_NORMAL yields SHUTTER. A config name shared by
     * several settings adds each of them, so a hit on exposure_bias adds both EV and EV_INTERVAL.
     */
    public List<CaptureSetting> getDependOnList(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        String modeName = captureModeTransformMap.getOrDefault(captureMode, "");
        String targetCaptureSettingName = captureSettingTransformMap.getOrDefault(targetCaptureSetting, "");

        List<CaptureSetting> dependCaptureSettingList = new ArrayList<>();

        Pattern regex = dependOnPatternMap.get(modeName);
        if (regex == null) {
            // The group accepts only lower-case letters and underscores, and matches() must cover
            // the whole key. Only keys of the form MODE#name#depend_on for this mode therefore
            // yield a setting name.
            regex = Pattern.compile(modeName + MAP_KEY_DELIMITER + "([a-z_]*)" + MAP_KEY_DELIMITER + KEY_DEPEND_ON);
            dependOnPatternMap.put(modeName, regex);
        }

        for (Map.Entry<String, List<String>> entry : cameraParamMap.entrySet()) {
            // Skips the target's own depend_on entry, so a depend_on array that lists the target
            // itself does not report the target.
            if (Objects.equals(entry.getKey(), getMapKey(modeName, targetCaptureSettingName, KEY_DEPEND_ON))) {
                continue;
            }
            List<String> s = entry.getValue();
            // The containment test runs on every flattened entry, list values included. The regex
            // match below is what limits hits to depend_on arrays of this mode.
            if (s.contains(targetCaptureSettingName)) {
                // 命中
                Matcher matcher = regex.matcher(entry.getKey());
                if (matcher.matches()) {
                    String captureSetting = matcher.group(1);
                    if (captureSetting != null) {
                        for (Map.Entry<CaptureSetting, String> entry1 : captureSettingTransformMap.entrySet()) {
                            if (captureSetting.equals(entry1.getValue())) {
                                dependCaptureSettingList.add(entry1.getKey());
                            }
                        }
                    }
                }
            }
        }

        return dependCaptureSettingList;
    }

    public List<PanoExposureMode> getDependOnPanoExposureMode(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.PANO_EXPOSURE_MODE, this::panoExposureModeTransform);
    }

    public List<PhotoResolution> getDependOnPhotoResolution(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.PHOTO_RESOLUTION, this::photoResolutionTransform);
    }

    public List<RawType> getDependOnRawType(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.RAW_TYPE, this::rawTypeTransform);
    }

    public List<RecordDuration> getDependOnRecordDuration(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.RECORD_DURATION, this::recordDurationTransform);
    }

    /**
     * Passes the mode's live flag to the parser, so RecordResolution.sizeValueOf can resolve the
     * same text differently for live modes.
     */
    public List<RecordResolution> getDependOnRecordResolution(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.RECORD_RESOLUTION,
                value -> videoResolutionTransform(value, captureMode.isLiveMode()));
    }

    public List<Shutter> getDependOnShutter(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.SHUTTER, this::shutterTransform);
    }

    public List<WB> getDependOnWB(CaptureMode captureMode, CaptureSetting targetCaptureSetting) {
        return getDependOnValue(captureMode, targetCaptureSetting, CaptureSetting.WB, this::wbTransform);
    }

    /**
     * Like the other getSupport*List methods, takes the list that getParamFromCaptureMode picks
     * from the camera's current dependency values. It parses each string and drops those that
     * yield null. An empty result comes from a list with neither a matching combination nor a
     * default, or from one where no value parses.
     */
    public List<AEB> getSupportAEBList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.AEB).stream()
                .map(this::aebTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<BurstCapture> getSupportBurstCaptureList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.BURST_CAPTURE).stream()
                .map(this::burstCaptureTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Reads MODE#support_attrs and maps each name to a setting, dropping unknown names and keeping
     * only the first of any duplicates. In HDR_CAPTURE, exposure_bias becomes EV_INTERVAL through
     * findCaptureSettingByName. These names are settings rather than values, so the camera is not
     * queried here.
     */
    public List<CaptureSetting> getSupportCaptureSettings(CaptureMode captureMode) {
        String modeName = captureModeTransformMap.getOrDefault(captureMode, "");
        return cameraParamMap.getOrDefault(getMapKey(modeName, KEY_SUPPORT_ATTRS), new ArrayList<>()).stream()
                .map(name -> findCaptureSettingByName(name, captureMode))
                .filter(Objects::nonNull)
                .distinct()
                .collect(Collectors.toList());
    }

    public List<DarkEisType> getSupportDarkEisList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.DARK_EIS_ENABLE).stream()
                .map(this::darkEisTypeTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<EVInterval> getSupportEVIntervalList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.EV_INTERVAL).stream()
                .map(this::evIntervalTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<EV> getSupportEVList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.EV).stream()
                .map(this::evTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<Exposure> getSupportExposureList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.EXPOSURE).stream()
                .map(this::exposureTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<GammaMode> getSupportGammaModeList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.GAMMA_MODE).stream()
                .map(this::gammaModeTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Explicit hdr_switch values take precedence. Otherwise HDR support is inferred from the
     * hdr_support list: photo resolutions for photo modes and record resolutions for all others,
     * and no entries give an empty result. When resolutions exist, ON and OFF are offered only if
     * the mode has no hdr_photo_mode types. A mode with such types gets an empty list here, and
     * its HDR choices come from getSupportPhotoHdrTypeList.
     */
    public List<HdrStatus> getSupportHDRStatusList(CaptureMode captureMode) {
        List<HdrStatus> hdrStatusList = getParamFromCaptureMode(captureMode, CaptureSetting.HDR_STATUS).stream()
                .map(this::hdrStatusTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        if (!hdrStatusList.isEmpty()) {
            return hdrStatusList;
        }
        // getParamFromCaptureMode treats hdr_support like any setting name, so its list may also
        // depend on current values through its own depend_on array.
        List<?> hdrSupportResolutionList = captureMode.isPhotoMode() ? getSupportHdrPhotoResolutionList(captureMode)
                : getSupportHdrRecordResolutionList(captureMode);
        if (hdrSupportResolutionList.isEmpty()) {
            return Collections.emptyList();
        }
        // 自动引申支持status为打开和关闭
        return getSupportPhotoHdrTypeList(captureMode).isEmpty() ? ObjectArgs2ToListC.toList(HdrStatus.ON, HdrStatus.OFF) : Collections.emptyList();
    }

    public List<ILogStatus> getSupportILogStatusList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.I_LOG).stream()
                .map(this::iLogStatusTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<ISO> getSupportISOList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.ISO).stream()
                .map(this::isoTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<ISOTopLimit> getSupportISOTopLimitList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.ISO_TOP_LIMIT).stream()
                .map(this::isoTopLimitTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<InternalSplicing> getSupportInternalSplicingList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.INTERNAL_SPLICING).stream()
                .map(this::internalSplicingTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<Interval> getSupportIntervalList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.INTERVAL).stream()
                .map(this::intervalTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Live bitrate strings keep only their digits before parsing, so "20Mbps" becomes 20, and
     * LiveBitrate.nativeValueOf maps the number. LIVE_BITRATE has no current-value reader, so when
     * another setting lists it in depend_on it is dropped from the combination key.
     */
    public List<LiveBitrate> getSupportLiveBitrateList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.LIVE_BITRATE).stream()
                .map(v -> LiveBitrate.nativeValueOf(convertToInt(v)))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Maps the top-level live_sub_mode list to modes in config order, dropping names missing from
     * captureModeTransformMap; the photo and video variants work the same way on their own lists.
     */
    public List<CaptureMode> getSupportLiveCaptureMode() {
        return cameraParamMap.getOrDefault(KEY_LIVE_SUB_MODE, new ArrayList<>()).stream()
                .map(this::findCaptureModeByName)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<PanoExposureMode> getSupportPanoExposureModeList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.PANO_EXPOSURE_MODE).stream()
                .map(this::panoExposureModeTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<CaptureMode> getSupportPhotoCaptureMode() {
        return cameraParamMap.getOrDefault(KEY_PHOTO_SUB_MODE, new ArrayList<>()).stream()
                .map(this::findCaptureModeByName)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Reads the hdr_photo_mode values OFF, ON and AEB for the mode. getSupportHDRStatusList only
     * checks whether this list is empty.
     */
    public List<PhotoHdrType> getSupportPhotoHdrTypeList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.PHOTO_HDR_TYPE).stream()
                .map(this::hdrTypeTransform)
                .collect(Collectors.toList());
    }

    public List<PhotoResolution> getSupportPhotoResolutionList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.PHOTO_RESOLUTION).stream()
                .map(this::photoResolutionTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<RawType> getSupportRawTypeList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.RAW_TYPE).stream()
                .map(this::rawTypeTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<RecordDuration> getSupportRecordDurationList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.RECORD_DURATION).stream()
                .map(this::recordDurationTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<RecordResolution> getSupportRecordResolutionList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.RECORD_RESOLUTION).stream()
                .map(value -> videoResolutionTransform(value, captureMode.isLiveMode()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<Shutter> getSupportShutterList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.SHUTTER).stream()
                .map(this::shutterTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<CaptureMode> getSupportVideoCaptureMode() {
        return cameraParamMap.getOrDefault(KEY_VIDEO_SUB_MODE, new ArrayList<>()).stream()
                .map(this::findCaptureModeByName)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    public List<WB> getSupportWBList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, CaptureSetting.WB).stream()
                .map(this::wbTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * Collects the possible values of dependCaptureSetting from the combination keys of
     * targetCaptureSetting's list. index is the dependency's position in the target's depend_on
     * array, and each list child name is split on '|' to take that position. Example: depend_on
     * [record_resolution, exposure_program] with children "3840_1920_30|AUTO",
     * "3840_1920_30|MANUAL" and "default" gives AUTO and MANUAL for EXPOSURE. For index 0,
     * "default" reaches videoResolutionTransform, which returns null for it. Results keep list
     * order and are not deduplicated.
     */
    private <T> List<T> getDependOnValue(CaptureMode captureMode, CaptureSetting targetCaptureSetting, CaptureSetting dependCaptureSetting,
                                         Function<String, T> function) {
        String modeName = captureModeTransformMap.getOrDefault(captureMode, "");
        String targetCaptureSettingName = captureSettingTransformMap.getOrDefault(targetCaptureSetting, "");
        String dependCaptureSettingName = captureSettingTransformMap.getOrDefault(dependCaptureSetting, "");

        List<String> dependParamValues = cameraParamMap.get(getMapKey(modeName, targetCaptureSettingName, KEY_DEPEND_ON));
        // With no depend_on array there are no combination positions to read, so the result is
        // empty.
        if (dependParamValues == null || dependParamValues.isEmpty()) {
            return new ArrayList<>();
        } else {
            int index = dependParamValues.indexOf(dependCaptureSettingName);
            if (index == -1) {
                return new ArrayList<>();
            }

            List<T> resultList = new ArrayList<>();
            List<String> allDependParamValues = dependOnMap.get(getMapKey(modeName, targetCaptureSettingName, KEY_LIST));
            if (allDependParamValues == null) {
                return resultList;
            }

            for (String dependParamValuesString : allDependParamValues) {
                // The '|' is escaped because split takes a regex. split drops trailing empty
                // parts, so a part array can be shorter than the depend_on array, and the length
                // check guards that.
                String[] dependParamValuesArray = dependParamValuesString.split("\\|");
                if (index < dependParamValuesArray.length) {
                    T result = function.apply(dependParamValuesArray[index]);
                    if (result != null) {
                        resultList.add(result);
                    }
                }
            }
            return resultList;
        }
    }

    /**
     * Joins segments with '#', the same way parsesCameraParamsJson builds keys: ("VIDEO_NORMAL",
     * "exposure_iso", "list") gives VIDEO_NORMAL#exposure_iso#list. An empty segment still adds
     * its delimiter, so an unknown mode gives a key starting with '#'.
     */
    private static String getMapKey(String... values) {
        StringBuilder key = new StringBuilder();
        for (int i = 0; i < values.length; i++) {
            if (i > 0) {
                key.append(MAP_KEY_DELIMITER);
            }
            key.append(values[i]);
        }
        return key.toString();
    }

    /**
     * An unmapped setting becomes an empty name, so its keys start with the mode name followed by
     * two delimiters.
     */
    private List<String> getParamFromCaptureMode(CaptureMode captureMode, CaptureSetting captureSetting) {
        return getParamFromCaptureMode(captureMode, captureSettingTransformMap.getOrDefault(captureSetting, ""));
    }

    /**
     * Chooses the value list for one setting in one mode. It reads the setting's depend_on names,
     * gets the camera's current value for each, converts each value to config text and joins the
     * texts with '|' into a child key under the setting's list. If that child exists it wins;
     * otherwise list#default is used. Example: depend_on [record_resolution] with the camera at
     * 3840x1920 and 30 fps gives VIDEO_NORMAL#exposure_program#list#3840_1920_30. The camera is
     * queried on every call.
     */
    private List<String> getParamFromCaptureMode(CaptureMode captureMode, String captureSettingName) {
        String modeName = captureModeTransformMap.getOrDefault(captureMode, "");
        String paramKey = getMapKey(modeName, captureSettingName, KEY_LIST);
        StringBuilder valueKey = new StringBuilder();
        String dependOn = getMapKey(modeName, captureSettingName, KEY_DEPEND_ON);
        List<Object> dependCaptureSettingValues = cameraParamMap.getOrDefault(dependOn, new ArrayList<>()).stream()
                .map(name -> {
                    // 取的是 setting 的值
                    CaptureSetting captureSetting = findCaptureSettingByName(name, captureMode);
                    // Names known to captureSettingTransformMap take precedence, so
                    // splicing_base_enable is read as INTERNAL_SPLICING here rather than through
                    // the String overload.
                    if (captureSetting != null) {
                        Object value = getCaptureSettingValue(captureMode, captureSetting);
                        return value == null ? null : transformSettingValueToJsonValue(captureSetting, value);
                    } else {
                        // 取到的是常见的属性参数
                        Object value = getCaptureSettingValue(captureMode, name);
                        return value == null ? null : transformSettingValueToJsonValue(name, value);
                    }
                })
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
        // Joins with '|', the separator getDependOnValue splits on, in depend_on order. Values
        // with no reader or no text form were filtered out above, so the key then has fewer parts
        // than the depend_on array.
        for (int i = 0; i < dependCaptureSettingValues.size(); i++) {
            if (i != 0) {
                valueKey.append('|');
            }
            valueKey.append(dependCaptureSettingValues.get(i));
        }
        String valueParamKey = getMapKey(paramKey, valueKey.toString());
        List<String> paramList;
        // An empty combination key means no dependency value was read, so default is used
        // directly. This avoids looking up a list child with nothing after the delimiter.
        if (valueKey.length() != 0 && cameraParamMap.containsKey(valueParamKey)) {
            paramList = cameraParamMap.getOrDefault(valueParamKey, new ArrayList<>());
        } else {
            // 使用不依赖的参数, 参见list下的default值
            paramList = cameraParamMap.getOrDefault(getMapKey(paramKey, KEY_DEFAULT_VALUE), new ArrayList<>());
        }
        return paramList;
    }

    /**
     * Reads the camera's current value of a setting for this mode, as the model object that
     * transformSettingValueToJsonValue turns into config text. Settings without a reader,
     * LIVE_BITRATE among them, return null. getParamFromCaptureMode then leaves them out of the
     * combination key.
     */
    private Object getCaptureSettingValue(CaptureMode captureMode, CaptureSetting captureSetting) {
        switch (captureSetting) {
            case RECORD_RESOLUTION:
                // A new selector is built on every call; supportNewCaptureControlFlow only matters
                // here.
                return new RecordResolutionSelector(baseCamera, supportNewCaptureControlFlow).getRecordResolution(captureMode);
            case PHOTO_RESOLUTION:
                return PhotoResolution.nativeValueOf(baseCamera.getPhotoResolutionId(captureMode.nativeValue));
            case EXPOSURE:
                return ExposureHelper.getExposure(captureMode, baseCamera, captureMode.nativeValue);
            case SHUTTER:
                return Shutter.nativeValueOf(baseCamera.getShutter(captureMode.nativeValue, captureMode.isVideoMode()));
            case SHUTTER_MODE:
                return ShutterMode.nativeValueOf(baseCamera.getSportModeLevel(captureMode.nativeValue));
            case ISO:
                return ISO.nativeValueOf(baseCamera.getISO(captureMode.nativeValue, captureMode.isVideoMode()));
            case ISO_TOP_LIMIT:
                return ISOTopLimit.nativeValueOf(baseCamera.getISOTopLimit(captureMode.nativeValue));
            case EV:
                return EV.nativeValueOf(baseCamera.getExposureEV(captureMode.nativeValue));
            case EV_INTERVAL:
                // EV and EV_INTERVAL read the same camera exposure value and differ only in the
                // enum that wraps it.
                return EVInterval.nativeValueOf(baseCamera.getExposureEV(captureMode.nativeValue));
            case WB: {
                CameraType cameraType = CameraType.getForType(baseCamera.getCameraType());
                // These four camera types report white balance as an id and are mapped with
                // nativeIdOf; every other type reports a value mapped with nativeValueOf.
                if (cameraType == CameraType.AKIKO || cameraType == CameraType.DRONE
                        || cameraType == CameraType.ONEX2 || cameraType == CameraType.ONEX) {

                    return WB.nativeIdOf(baseCamera.getWhiteBalanceId(captureMode.nativeValue));
                }
                return WB.nativeValueOf(baseCamera.getWhiteBalanceValue(captureMode.nativeValue));
            }
            case AEB:
                return AEB.nativeValueOf(baseCamera.getAEBCaptureNum(captureMode.nativeValue));
            case INTERVAL:
                // The interval comes from the timelapse parameters of the mode's timelapse mode.
                // Its mIntervalMs value is later divided by 1000 by
                // transformSettingValueToJsonValue.
                return Interval.nativeValueOf(baseCamera.getTimelapseParams(captureMode.getTimelapseMode()).mIntervalMs);
            case GAMMA_MODE:
                return GammaMode.nativeValueOf(baseCamera.getGammaMode(captureMode.nativeValue));
            case RAW_TYPE:
                return RawType.nativeValueOf(baseCamera.getRawType(captureMode.nativeValue));
            case RECORD_DURATION:
                int value = 0;
                CameraType type = CameraType.getForType(baseCamera.getCameraType());
                // For this one camera type, every mode except LOOPER_RECORDING reports its maximum
                // record time, and looper recording reports its record duration. Other cameras use
                // the timelapse duration when the mode has a timelapse mode (not -1) and the
                // record duration otherwise.
                if (type == CameraType.X4) {
                    if (captureMode != CaptureMode.LOOPER_RECORDING) {
                        value = baseCamera.getMaxRecordTime(captureMode.nativeValue);
                    } else {
                        value = baseCamera.getRecordDurationS(captureMode.nativeValue);
                    }
                } else {
                    if (captureMode.getTimelapseMode() != -1) {
                        value = baseCamera.getTimelapseParams(captureMode.getTimelapseMode()).mDurationS;
                    } else {
                        value = baseCamera.getRecordDurationS(captureMode.nativeValue);
                    }
                }
                return RecordDuration.nativeValueOf(value);
            case DARK_EIS_ENABLE:
                return DarkEisType.nativeValueOf(baseCamera.getDarkEisEnable(captureMode.nativeValue));
            case PANO_EXPOSURE_MODE:
                return PanoExposureMode.nativeValueOf(baseCamera.getPanoExposureMode(captureMode.nativeValue));
            case BURST_CAPTURE:
                // Built from the burst count and time, in that order; only the count goes into a
                // combination key.
                return BurstCapture.valueOf(baseCamera.getBurstCaptureNum(captureMode.nativeValue),
                        baseCamera.getBurstCaptureTime(captureMode.nativeValue));
            case INTERNAL_SPLICING:
                return InternalSplicing.nativeValueOf(baseCamera.getInternalSplicingEnable());
            case HDR_STATUS:
                return HdrStatus.nativeValueOf(baseCamera.getHdrStatus(captureMode.nativeValue));
            case PHOTO_HDR_TYPE:
                return PhotoHdrType.nativeValueOf(baseCamera.getPhotoHdrType(captureMode.nativeValue));
            case I_LOG:
                return ILogStatus.nativeValueOf(baseCamera.getILogSwitchStatus(captureMode.nativeValue));
            // LIVE_BITRATE and any setting without a case yield null, which keeps them out of
            // combination keys.
            case LIVE_BITRATE:
            default:
                return null;
        }
    }

    /**
     * Current values for depend_on names that have no CaptureSetting; an unknown name yields null
     * and is dropped from the combination key. For the wide-angle resolution, a missing render
     * response passes -1 to RecordResolution.nativeValueOf instead of a sub-resolution.
     */
    private Object getCaptureSettingValue(CaptureMode captureMode, String captureSetting) {
        if (RECORD_RESOLUTION_WIDE_ANGLE.equals(captureSetting)) {
            RenderVlpRes renderVlpRes = baseCamera.getRenderVlpRes(captureMode.nativeValue);
            int cameraRecordResolution = renderVlpRes != null ? renderVlpRes.subRes : -1;
            return RecordResolution.nativeValueOf(cameraRecordResolution, false, null);
        } else if (FOV_TYPE_SLIDE.equals(captureSetting)) {
            return baseCamera.getRenderVlpZoom(captureMode.nativeValue);
        } else if (GIMBAL_VIEW.equals(captureSetting)) {
            return baseCamera.getRenderVlpSelectFov(captureMode.nativeValue);
        } else if (PURE_VIDEO_ENHANCE_SWITCH.equals(captureSetting)) {
            return baseCamera.getPureVideoEnhanceSwitch(captureMode.nativeValue);
        } else if (SPLICING_BASE_ENABLE.equals(captureSetting)) {
            return baseCamera.getInternalSplicingEnable();
        }
        return null;
    }

    /**
     * Writes a current value in the text form the config uses, so each case must mirror its
     * parser. A resolution becomes width_height_fps, a photo resolution width_height, and a mapped
     * enum its map string. A null result, such as for a value absent from its transform map, drops
     * the value from the key.
     */
    private String transformSettingValueToJsonValue(CaptureSetting captureSetting, Object value) {
        switch (captureSetting) {
            case RECORD_RESOLUTION:
                RecordResolution recordResolution = (RecordResolution) value;
                return new StringBuilder().append(recordResolution.width)
                        .append("_")
                        .append(recordResolution.height)
                        .append("_")
                        .append(recordResolution.fps).toString();
            case PHOTO_RESOLUTION:
                PhotoResolution photoResolution = (PhotoResolution) value;
                return new StringBuilder().append(photoResolution.width)
                        .append("_")
                        .append(photoResolution.height).toString();
            case EXPOSURE:
                return exposureTransformMap.get((Exposure) value);
            case SHUTTER:
                return String.valueOf(((Shutter) value).nativeValue);
            case SHUTTER_MODE:
                return String.valueOf(((ShutterMode) value).nativeValue);
            case ISO:
                return String.valueOf(((ISO) value).nativeValue);
            case ISO_TOP_LIMIT:
                return String.valueOf(((ISOTopLimit) value).nativeValue);
            case EV:
                int evNativeValue = ((EV) value).nativeValue;
                // EV is stored in tenths and written as a decimal: 10 gives "1.0", -10 gives
                // "-1.0", -5 gives "-0.5" and 0 gives "0.0". These are the forms Double.toString
                // produces, so combination keys must spell EV values that way to match.
                return evNativeValue % 10 == 0 ? String.valueOf((double) Math.floorDiv(evNativeValue, 10)) : String.valueOf(evNativeValue / 10.0);
            case EV_INTERVAL:
                int evIntervalNativeValue = ((EVInterval) value).nativeValue;
                return evIntervalNativeValue % 10 == 0 ? String.valueOf((double) Math.floorDiv(evIntervalNativeValue, 10)) : String.valueOf(evIntervalNativeValue / 10.0);
            case WB:
                return String.valueOf(((WB) value).nativeValue);
            case AEB:
                return String.valueOf(((AEB) value).nativeValue);
            case INTERVAL:
                int intervalNativeValue = ((Interval) value).nativeValue;
                // The stored interval is divided by 1000 for the key: 2000 gives "2.0" and 500
                // gives "0.5", the inverse of intervalTransform's multiply by 1000.
                return intervalNativeValue % 1000 == 0 ? String.valueOf((double) Math.floorDiv(intervalNativeValue, 1000)) : String.valueOf(intervalNativeValue / 1000.0);
            case GAMMA_MODE:
                return gammaModeTransformMap.get((GammaMode) value);
            case RAW_TYPE:
                return rawTypeTransformMap.get((RawType) value);
            case RECORD_DURATION:
                return String.valueOf(((RecordDuration) value).nativeValue);
            case DARK_EIS_ENABLE:
                return String.valueOf(((DarkEisType) value).nativeValue);
            case PANO_EXPOSURE_MODE:
                return panoExposureModeTransformMap.get((PanoExposureMode) value);
            case BURST_CAPTURE:
                // Only the burst count is written, while burstCaptureTransform parses "count/time"
                // text.
                return String.valueOf(((BurstCapture) value).num);
            case INTERNAL_SPLICING:
                return String.valueOf(((InternalSplicing) value).nativeValue);
            case HDR_STATUS:
                return String.valueOf(((HdrStatus) value).nativeValue);
            case PHOTO_HDR_TYPE:
                // The HDR type writes its own jsonKey field instead of going through
                // hdrTypeTransformMap.
                return ((PhotoHdrType) value).jsonKey;
            case I_LOG:
                return String.valueOf(((ILogStatus) value).nativeValue);
            case LIVE_BITRATE:
            default:
                return null;
        }
    }

    /**
     * The wide-angle resolution adds its type as a fourth part when it is not NORMAL, matching
     * videoResolutionTransform's optional fourth part. FOV zoom is written as an integer and the
     * two switches as "true" or "false". Gimbal view is written as whatever key
     * CameraProtoValueParser gives for the number.
     */
    private String transformSettingValueToJsonValue(String captureSettingName, Object value) {
        if (RECORD_RESOLUTION_WIDE_ANGLE.equals(captureSettingName)) {
            RecordResolution recordResolution = (RecordResolution) value;
            String reslutionKey = new StringBuilder().append(recordResolution.width)
                    .append("_")
                    .append(recordResolution.height)
                    .append("_")
                    .append(recordResolution.fps).toString();
            if (recordResolution.type == ResolutionType.NORMAL) {
                return reslutionKey;
            } else {
                return reslutionKey + "_" + recordResolution.type.type;
            }
        } else if (FOV_TYPE_SLIDE.equals(captureSettingName)) {
            return String.valueOf((int) value);
        } else if (GIMBAL_VIEW.equals(captureSettingName)) {
            return CameraProtoValueParser.getProtoKeyByValue(GIMBAL_VIEW, (int) value);
        } else if (PURE_VIDEO_ENHANCE_SWITCH.equals(captureSettingName)) {
            return String.valueOf((boolean) value);
        } else if (SPLICING_BASE_ENABLE.equals(captureSettingName)) {
            return String.valueOf((boolean) value);
        }
        return null;
    }

    /**
     * Reverse lookup by first match in insertion order, so exposure_bias gives EV; unknown names
     * return null.
     */
    private CaptureSetting findCaptureSettingByName(String name, CaptureMode captureMode) {
        CaptureSetting captureSetting = captureSettingTransformMap.entrySet()
                .stream()
                .filter(entry -> entry.getValue().equals(name))
                .map(Map.Entry::getKey)
                .findFirst()
                .orElse(null);
        // In HDR_CAPTURE, exposure_bias stands for EV_INTERVAL, both in support_attrs and when the
        // current value is read for a combination key.
        if (captureMode == CaptureMode.HDR_CAPTURE && captureSetting == CaptureSetting.EV) {
            return CaptureSetting.EV_INTERVAL;
        }
        return captureSetting;
    }

    /**
     * Linear scan returning the first mode whose name equals, or null.
     */
    private CaptureMode findCaptureModeByName(String name) {
        for (Map.Entry<CaptureMode, String> entry : captureModeTransformMap.entrySet()) {
            if (Objects.equals(entry.getValue(), name)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Reads the hdr_support list like a setting and parses it as photo resolutions; only
     * getSupportHDRStatusList calls this and the record variant below.
     */
    private List<PhotoResolution> getSupportHdrPhotoResolutionList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, KEY_HDR_SUPPORT).stream()
                .map(this::photoResolutionTransform)
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    private List<RecordResolution> getSupportHdrRecordResolutionList(CaptureMode captureMode) {
        return getParamFromCaptureMode(captureMode, KEY_HDR_SUPPORT).stream()
                .map(value -> videoResolutionTransform(value, captureMode.isLiveMode()))
                .filter(Objects::nonNull)
                .collect(Collectors.toList());
    }

    /**
     * The try-based parsers from here on swallow any exception and return null, and their list
     * callers drop nulls, so a value that does not parse drops out of the result.
     */
    private AEB aebTransform(String value) {
        AEB aeb = null;
        try {
            aeb = AEB.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignored) {
        }
        return aeb;
    }

    private ISOTopLimit isoTopLimitTransform(String value) {
        ISOTopLimit isoTopLimit = null;
        try {
            isoTopLimit = ISOTopLimit.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignored) {
        }
        return isoTopLimit;
    }

    /**
     * Parses "count/time": "10/3" gives valueOf(10, 3), the same argument order as the camera
     * read. Fewer than two parts returns null, and extra parts are ignored.
     */
    private BurstCapture burstCaptureTransform(String value) {
        BurstCapture burstCapture = null;
        String[] burstCaptureValueArray = value.split("/");
        if (burstCaptureValueArray.length >= 2) {
            try {
                burstCapture = BurstCapture.valueOf(Integer.parseInt(burstCaptureValueArray[0]), Integer.parseInt(burstCaptureValueArray[1]));
            } catch (Exception ignored) {
            }
        }
        return burstCapture;
    }

    /**
     * parseBoolean accepts only "true" in any case. Any other text, "default" included, yields the
     * false type rather than null.
     */
    private DarkEisType darkEisTypeTransform(String value) {
        DarkEisType darkEisType = null;
        try {
            darkEisType = DarkEisType.nativeValueOf(Boolean.parseBoolean(value.toLowerCase(Locale.ENGLISH)));
        } catch (Exception ignored) {
        }
        return darkEisType;
    }

    /**
     * The config holds whole steps, which are stored in tenths: "1" becomes 10 and "2" becomes 20.
     * A decimal such as "0.5" fails parseInt and yields null.
     */
    private EVInterval evIntervalTransform(String value) {
        EVInterval evInterval = null;
        try {
            evInterval = EVInterval.nativeValueOf(Integer.parseInt(value) * 10);
        } catch (Exception ignored) {
        }
        return evInterval;
    }

    /**
     * Converts a decimal EV to tenths, truncated toward zero by the int cast: "1.5" becomes 15 and
     * "-0.5" becomes -5.
     */
    private EV evTransform(String value) {
        EV ev = null;
        try {
            ev = EV.nativeValueOf((int) (Double.parseDouble(value) * 10));
        } catch (Exception ignored) {
        }
        return ev;
    }

    private Exposure exposureTransform(String propValue) {
        for (Map.Entry<Exposure, String> entry : exposureTransformMap.entrySet()) {
            if (entry.getValue().equals(propValue)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private GammaMode gammaModeTransform(String propValue) {
        for (Map.Entry<GammaMode, String> entry : gammaModeTransformMap.entrySet()) {
            if (entry.getValue().equals(propValue)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private RawType rawTypeTransform(String propValue) {
        for (Map.Entry<RawType, String> entry : rawTypeTransformMap.entrySet()) {
            if (entry.getValue().equals(propValue)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * parseBoolean is case-insensitive, so "TRUE" and "true" both read as true, and any other text
     * reads as false.
     */
    private HdrStatus hdrStatusTransform(String propValue) {
        HdrStatus hdrStatus = null;
        try {
            hdrStatus = HdrStatus.nativeValueOf(Boolean.parseBoolean(propValue));
        } catch (Exception ignored) {
        }
        return hdrStatus;
    }

    private ILogStatus iLogStatusTransform(String propValue) {
        ILogStatus iLogStatus = null;
        try {
            iLogStatus = ILogStatus.nativeValueOf(Boolean.parseBoolean(propValue));
        } catch (Exception ignored) {
        }
        return iLogStatus;
    }

    private InternalSplicing internalSplicingTransform(String value) {
        InternalSplicing recordDuration = null;
        try {
            recordDuration = InternalSplicing.nativeValueOf(Boolean.parseBoolean(value.toLowerCase(Locale.ENGLISH)));
        } catch (Exception ignored) {
        }
        return recordDuration;
    }

    /**
     * Parsed as a float, multiplied by 1000 and truncated: "0.5" becomes 500 and "2" becomes 2000.
     */
    private Interval intervalTransform(String value) {
        Interval interval = null;
        try {
            interval = Interval.nativeValueOf((int) (Float.parseFloat(value) * 1000));
        } catch (Exception ignored) {
        }
        return interval;
    }

    private ISO isoTransform(String value) {
        ISO iso = null;
        try {
            iso = ISO.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignored) {
        }
        return iso;
    }

    private PanoExposureMode panoExposureModeTransform(String value) {
        for (Map.Entry<PanoExposureMode, String> entry : panoExposureModeTransformMap.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    private PhotoHdrType hdrTypeTransform(String value) {
        for (Map.Entry<PhotoHdrType, String> entry : hdrTypeTransformMap.entrySet()) {
            if (entry.getValue().equals(value)) {
                return entry.getKey();
            }
        }
        return null;
    }

    /**
     * Exactly two parts are width and height, so "4000_3000" gives sizeValueOf(4000, 3000); any
     * other part count gives null. A non-numeric part makes Integer.parseInt throw out of this
     * method.
     */
    private PhotoResolution photoResolutionTransform(String value) {
        String[] photoResolutionArray = value.split("_");
        Integer width = null;
        Integer height = null;
        if (photoResolutionArray.length == 2) {
            width = Integer.parseInt(photoResolutionArray[0]);
            height = Integer.parseInt(photoResolutionArray[1]);
        }
        return width != null ? PhotoResolution.sizeValueOf(width, height) : null;
    }

    private RecordDuration recordDurationTransform(String value) {
        RecordDuration recordDuration = null;
        try {
            recordDuration = RecordDuration.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignored) {
        }
        return recordDuration;
    }

    /**
     * With at least three parts, the first three are width, height and fps. Exactly four parts add
     * a ResolutionType read from the last one, while five or more keep NORMAL. "3840_1920_30"
     * gives a NORMAL resolution and "default" gives null. A non-numeric part makes
     * Integer.parseInt throw out of this method.
     */
    private RecordResolution videoResolutionTransform(String value, boolean isLive) {
        String[] videoResolutionArray = value.split("_");
        Integer width = null, height = null, fps = null;
        ResolutionType resolutionType = ResolutionType.NORMAL;
        if (videoResolutionArray.length >= 3) {
            width = Integer.parseInt(videoResolutionArray[0]);
            height = Integer.parseInt(videoResolutionArray[1]);
            fps = Integer.parseInt(videoResolutionArray[2]);
        }
        if (videoResolutionArray.length == 4) {
            resolutionType = ResolutionType.typeValueOf(videoResolutionArray[3]);
        }
        return width != null ? RecordResolution.sizeValueOf(width, height, fps, resolutionType, isLive) : null;
    }

    /**
     * "a/b" is divided as doubles, so "1/120" gives 1.0/120, and "1/0" gives Infinity rather than
     * an exception. A plain number is parsed directly, and other text yields null.
     */
    private Shutter shutterTransform(String value) {
        Shutter shutter = null;
        String[] shutterValueArray = value.split("/");
        try {
            if (shutterValueArray.length >= 2) {
                Double son = Double.parseDouble(shutterValueArray[0]);
                Double mum = Double.parseDouble(shutterValueArray[1]);
                shutter = Shutter.nativeValueOf(son / mum);
            } else {
                shutter = Shutter.nativeValueOf(Double.parseDouble(value));
            }
        } catch (Exception ignored) {
        }
        return shutter;
    }

    private WB wbTransform(String value) {
        WB wb = null;
        try {
            wb = WB.nativeValueOf(Integer.parseInt(value));
        } catch (Exception ignored) {
        }
        return wb;
    }

    /**
     * Depend_on names that have no CaptureSetting. The String overloads of getCaptureSettingValue
     * and transformSettingValueToJsonValue read and write these.
     */
    private static final String RECORD_RESOLUTION_WIDE_ANGLE = "record_resolution_wide_angle";

    private static final String FOV_TYPE_SLIDE = "fov_type_slide";

    private static final String GIMBAL_VIEW = "gimbal_view";

    private static final String PURE_VIDEO_ENHANCE_SWITCH = "pure_video_enhance_switch";

    private static final String SPLICING_BASE_ENABLE = "splicing_base_enable";

    private static final String VIDEO_SELFIE_TYPE = "video_selfie_type";

    /**
     * Keeps only the digits and parses them, so "20Mbps" gives 20 and "1.5" gives 15. Text with no
     * digits leaves an empty string, and Integer.parseInt then throws NumberFormatException.
     */
    private int convertToInt(String value) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < value.length(); i++) {
            char c = value.charAt(i);
            if (Character.isDigit(c)) {
                builder.append(c);
            }
        }
        return Integer.parseInt(builder.toString());
    }

}
