package com.melsatra.fmg.response.model;

/**
 * Stand-in: the gimbal (Flow) protocol's enumerations, as the camera driver (a device) defines
 * them. Only the constants the SDK names are here.
 */
public final class FmgModel {

    public enum PtzAiTrackerAutoStandbyTime {
    }

    public enum PtzAiTrackerOnePlamShoot {
    }

    public enum PtzAiTrackerStandbyMode {
    }

    public enum PtzAngleSqeState {
        GRF_ANGLE_SEQ_PROCESS(1), GRF_INDEX_FINISH(2), GRF_ANGLE_NOT_SUPPORT(3), GRF_ROLL_FINISH(4);

        private final int nativeValue;

        PtzAngleSqeState(int nativeValue) {
            this.nativeValue = nativeValue;
        }

        public int getNativeValue() {
            return nativeValue;
        }
    }

    public enum PtzBaksetballMode {
    }

    public enum PtzBaksetballState {
    }

    public enum PtzBaksetballTransition {
    }

    public enum PtzButtonEvent {
    }

    public enum PtzFollowSpeed {
    }

    public enum PtzGrfState {
        GRF_IDLE, GRF_ANGLE, GRF_SPEED
    }

    public enum PtzHandDrag {
    }

    public enum PtzHvMode {
    }

    public enum PtzMode {
    }

    public enum PtzMotorStrength {
    }

    public enum PtzPanoIndexFrame {
    }

    public enum PtzPanoMode {
    }

    public enum PtzPitchLed {
    }

    public enum PtzQuickStart {
    }

    public enum PtzRcHorizontalDir {
    }

    public enum PtzRcSpeed {
    }

    public enum PtzRcVerticalDir {
    }

    public enum PtzRecMode {
    }

    public enum PtzRoll360 {
    }

    public enum PtzRoll360Action {
        GROLL_INIT, GROLL_MOVE, GROLL_STOP
    }

    public enum PtzSoundMode {
    }

    public enum PtzSwitchModeWay {
    }

    public enum PtzTemMode {
    }

    public enum PtzTemState {
    }

    public enum PtzTrackSensitivityMode {
    }

    public enum PtzZoomSpeed {
    }
}
