package com.melsatra.onecamera.camerarequest;

/**
 * Stand-in: the camera's Wi-Fi settings.
 */
public class WifiInfo {

    private String ssid;
    private String pwd;
    public int channel;
    public int state;
    public int mode;
    public int pwdVersion;

    public String getSsid() {
        return ssid;
    }

    public void setSsid(String ssid) {
        this.ssid = ssid;
    }

    public String getPwd() {
        return pwd;
    }

    public void setPwd(String pwd) {
        this.pwd = pwd;
    }

    public int getChannel() {
        return channel;
    }

    public int getState() {
        return state;
    }

    public int getMode() {
        return mode;
    }

    public int getPwdVersion() {
        return pwdVersion;
    }
}
