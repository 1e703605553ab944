/*
 * Serializable bundle of the values that RequestLogData nests under data. With Gson, each short
 * field name becomes a JSON key as written. Primitive fields always appear, as 0 when unset, while
 * null strings and a null p are left out under Gson's defaults.
 */
package com.meldara.survey.collect.data.send;

import java.io.Serializable;

public class RequestLogInfo implements Serializable {
    private String auth;
    private String code;
    private String fwVer;
    private String info;
    /**
     * Being an int, it is serialized even when never set, appearing as 0.
     */
    private int isDev;
    private int level;
    private String manufacturer;
    private String model;
    /**
     * A primitive long, so an unset value is sent as 0 rather than being left out.
     */
    private long ot;
    /**
     * Serialized as a nested object holding latitude and longitude, or left out entirely when
     * null.
     */
    private ZhdPosition p;
    private String sfVer;
    private String sn;
    private String sysSt;
    private String sysVer;
    private String tag;
    private int type;
    /**
     * The accessors are named getuAcc and setuAcc, with a lowercase u, to match this field name.
     */
    private String uAcc;

    public String getAuth() {
        return auth;
    }

    public String getCode() {
        return code;
    }

    public String getFwVer() {
        return fwVer;
    }

    public String getInfo() {
        return info;
    }

    public int getIsDev() {
        return isDev;
    }

    public int getLevel() {
        return level;
    }

    public String getManufacturer() {
        return manufacturer;
    }

    public String getModel() {
        return model;
    }

    public long getOt() {
        return ot;
    }

    public ZhdPosition getP() {
        return p;
    }

    public String getSfVer() {
        return sfVer;
    }

    public String getSn() {
        return sn;
    }

    public String getSysSt() {
        return sysSt;
    }

    public String getSysVer() {
        return sysVer;
    }

    public String getTag() {
        return tag;
    }

    public int getType() {
        return type;
    }

    public String getuAcc() {
        return uAcc;
    }

    public void setAuth(String auth) {
        this.auth = auth;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setFwVer(String fwVer) {
        this.fwVer = fwVer;
    }

    public void setInfo(String info) {
        this.info = info;
    }

    public void setIsDev(int isDev) {
        this.isDev = isDev;
    }

    public void setLevel(int level) {
        this.level = level;
    }

    public void setManufacturer(String manufacturer) {
        this.manufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.model = model;
    }

    public void setOt(long ot) {
        this.ot = ot;
    }

    public void setP(ZhdPosition p) {
        this.p = p;
    }

    public void setSfVer(String sfVer) {
        this.sfVer = sfVer;
    }

    public void setSn(String sn) {
        this.sn = sn;
    }

    public void setSysSt(String sysSt) {
        this.sysSt = sysSt;
    }

    public void setSysVer(String sysVer) {
        this.sysVer = sysVer;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setuAcc(String uAcc) {
        this.uAcc = uAcc;
    }
}
