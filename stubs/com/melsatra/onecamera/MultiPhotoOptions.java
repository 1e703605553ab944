package com.melsatra.onecamera;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in: the camera's single-sensor options as the camera driver hands them over, keyed by the
 * protocol keys (OneDriverInfo.MultiVideoOptions).
 */
public class MultiPhotoOptions extends OptionValues {

    public MultiPhotoOptions() {
        super(new HashMap<>());
    }

    public MultiPhotoOptions(Map<String, Object> values) {
        super(values);
    }

    public int getResolution() {
        return intValue("resolution");
    }

    public void setResolution(int resolution) {
        values.put("resolution", resolution);
    }

    public int getVisionType() {
        return intValue("vision_type");
    }

    public void setVisionType(int visionType) {
        values.put("vision_type", visionType);
    }

    public int getDimensionType() {
        return intValue("dimension_type");
    }

    public void setDimensionType(int dimensionType) {
        values.put("dimension_type", dimensionType);
    }

    public boolean getFlowState() {
        return booleanValue("photography_flowstate");
    }

    public void enableFlowState(boolean enable) {
        values.put("photography_flowstate", enable);
    }
}
