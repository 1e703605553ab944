/*
 * Holds the mutable fields of one log entry: position, occurrence time, level, type, device
 * details and free text. Callers fill it through setters and read it back through getters; nothing
 * is computed or checked. Numeric fields start at 0 and string fields start at null until set.
 */
package com.meldara.survey.collect.data;

public class CollectLogInfo {
    /**
     * Longitude and latitude are stored as two separate doubles here, whereas RequestLogInfo keeps
     * position as a single ZhdPosition object in its field p.
     */
    private double mLongitude;
    private double mLatitude;
    /**
     * Stored as a raw long with no unit conversion, so whatever scale the caller passes in is kept
     * as is.
     */
    private long mOccurTime;
    /**
     * A plain int that the LogLevel annotation does not restrict, so values outside DEBUG 1 to
     * ERROR 4 are stored unchanged.
     */
    private int mLevel;
    /**
     * Also unconstrained; LogType defines LAUNCH 1 and ERROR 2, but nothing here enforces those
     * values.
     */
    private int mType;
    private String mSeriesNumber;
    private String mFirmWareVersion;
    private String mInfo;
    private String mSystemState;
    private String mUserAccount;
    private String mTag;

    /**
     * Kept as an int rather than a boolean; setIsDev stores any value, so the meaning of values
     * other than 0 and 1 is up to callers.
     */
    private int mIsDev;
    private String mManufacturer;

    private String mModel;

    public String getFirmWareVersion() {
        return mFirmWareVersion;
    }

    public String getInfo() {
        return mInfo;
    }

    public int getIsDev() {
        return mIsDev;
    }

    public double getLatitude() {
        return mLatitude;
    }

    public int getLevel() {
        return mLevel;
    }

    public double getLongitude() {
        return mLongitude;
    }

    public String getManufacturer() {
        return mManufacturer;
    }

    public String getModel() {
        return mModel;
    }

    public long getOccurTime() {
        return mOccurTime;
    }

    public String getSeriesNumber() {
        return mSeriesNumber;
    }

    public String getSystemState() {
        return mSystemState;
    }

    public String getTag() {
        return mTag;
    }

    public int getType() {
        return mType;
    }

    public String getUserAccount() {
        return mUserAccount;
    }

    public void setFirmWareVersion(String firmWareVersion) {
        this.mFirmWareVersion = firmWareVersion;
    }

    public void setInfo(String info) {
        this.mInfo = info;
    }

    public void setIsDev(int isDev) {
        this.mIsDev = isDev;
    }

    public void setLatitude(double latitude) {
        this.mLatitude = latitude;
    }

    public void setLevel(int level) {
        this.mLevel = level;
    }

    public void setLongitude(double longitude) {
        this.mLongitude = longitude;
    }

    public void setManufacturer(String manufacturer) {
        this.mManufacturer = manufacturer;
    }

    public void setModel(String model) {
        this.mModel = model;
    }

    public void setOccurTime(long occurTime) {
        this.mOccurTime = occurTime;
    }

    public void setSeriesNumber(String seriesNumber) {
        this.mSeriesNumber = seriesNumber;
    }

    public void setSystemState(String systemState) {
        this.mSystemState = systemState;
    }

    public void setTag(String tag) {
        this.mTag = tag;
    }

    public void setType(int type) {
        this.mType = type;
    }

    public void setUserAccount(String userAccount) {
        this.mUserAccount = userAccount;
    }

    /**
     * Concatenates every field into one string, and a string field that was never set prints as
     * the literal null.
     */
    @Override
    public String toString() {
        return "CollectLogInfo{" +
                "mLongitude=" + mLongitude +
                ", mLatitude=" + mLatitude +
                ", mOccurTime=" + mOccurTime +
                ", mLevel=" + mLevel +
                ", mType=" + mType +
                ", mSeriesNumber='" + mSeriesNumber + '\'' +
                ", mFirmWareVersion='" + mFirmWareVersion + '\'' +
                ", mInfo='" + mInfo + '\'' +
                ", mSystemState='" + mSystemState + '\'' +
                ", mUserAccount='" + mUserAccount + '\'' +
                ", mTag='" + mTag + '\'' +
                ", mIsDev=" + mIsDev +
                ", mManufacturer='" + mManufacturer + '\'' +
                ", mModel='" + mModel + '\'' +
                '}';
    }

}
