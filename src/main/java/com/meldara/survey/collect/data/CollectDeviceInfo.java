/*
 * Holds the configuration a collector needs: an app code, a key, version strings, a cache
 * directory and a cap on cached log files. The cache directory is fixed at construction, while
 * every other value can be replaced through its setter.
 */
package com.meldara.survey.collect.data;

public class CollectDeviceInfo {

    private String mAppCode;
    private String mKey;
    /**
     * Starts as an empty string rather than null, so reading it before any setter call returns "".
     */
    private String mSoftWareVersion = "";
    private String mSystemVersion = "";
    /**
     * Final and set only by the constructor, so the cache location cannot change once the object
     * exists.
     */
    private final String mCacheLogDir;
    /**
     * Defaults to 3072 until setMaxLogFile replaces it; any int is accepted, including zero or
     * negative values.
     */
    private int mMaxLogFile = 3072;

    public CollectDeviceInfo(String appCode, String key, String cacheDir) {
        this.mAppCode = appCode;
        this.mKey = key;
        this.mCacheLogDir = cacheDir;
    }

    public String getAppCode() {
        return mAppCode;
    }

    public String getCacheLogDir() {
        return mCacheLogDir;
    }

    public String getKey() {
        return mKey;
    }

    public int getMaxLogFile() {
        return mMaxLogFile;
    }

    public String getSoftWareVersion() {
        return mSoftWareVersion;
    }

    public String getSystemVersion() {
        return mSystemVersion;
    }

    public void setAppCode(String appCode) {
        this.mAppCode = appCode;
    }

    public void setKey(String key) {
        this.mKey = key;
    }

    public void setMaxLogFile(int m) {
        this.mMaxLogFile = m;
    }

    public void setSoftWareVersion(String version) {
        this.mSoftWareVersion = version;
    }

    public void setSystemVersion(String version) {
        this.mSystemVersion = version;
    }

    @Override
    public String toString() {
        return "CollectDeviceInfo{" +
                "mAppCode='" + mAppCode + '\'' + "，" +
                "mKey='" + mKey + '\'' +
                ", mSoftWareVersion='" + mSoftWareVersion + '\'' +
                ", mSystemVersion='" + mSystemVersion + '\'' +
                ", mCacheLogDir='" + mCacheLogDir + '\'' +
                ", mMaxLogFile='" + mMaxLogFile + '\'' +
                '}';
    }
}
