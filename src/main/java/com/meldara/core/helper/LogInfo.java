/*
 * Mutable log record holding a message, a directory tag, a print flag and a timestamp.
 * LoggerBuffer.SaveRunnable polls these from its queue and passes the fields on to saveLog. clone
 * gives a field-for-field shallow copy, which is independent of the original because the fields
 * are Strings and a boolean.
 */
package com.meldara.core.helper;

import com.meldara.core.utils.U;

public class LogInfo implements Cloneable {
    public String message;
    public String dirTag;
    public boolean logEnabled;
    public String saveTime;

    public LogInfo() {
        // Starting with "" rather than null means an entry whose time was never set still writes
        // an empty prefix, instead of throwing in saveLog's tag.getBytes.
        saveTime = "";
    }

    @Override
    public LogInfo clone() {
        try {
            return (LogInfo) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
            LogInfo log = new LogInfo();
            log.setMessage(this.getMessage());
            log.setDirTag(this.getDirTag());
            log.setLogEnabled(this.isLogEnabled());
            log.setSaveTime(this.getSaveTime());
            return log;
        }
    }

    public boolean isLogEnabled() {
        return logEnabled;
    }

    public void setLogEnabled(boolean logEnabled) {
        this.logEnabled = logEnabled;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getDirTag() {
        return dirTag;
    }

    public void setDirTag(String dirTag) {
        this.dirTag = dirTag;
    }

    public String getSaveTime() {
        return saveTime;
    }

    /**
     * 忽略入参，记录当前时间
     */
    public void setSaveTime(String saveTime) {
        // The stored value comes from U.formatNow with a pattern of year, month, day, hours,
        // minutes, seconds and milliseconds, so every call overwrites any earlier time.
        this.saveTime = U.formatNow("yyyy-MM-dd HH:mm:ss.SSS");
    }

    @Override
    public String toString() {
        // The labels mMessage, mDirTag, mIsLog and mSaveTime differ from the field names, so
        // searches on this output must use the labels.
        return "LogInfo{" +
                "mMessage='" + message + '\'' +
                ", mDirTag='" + dirTag + '\'' +
                ", mIsLog=" + logEnabled +
                ", mSaveTime='" + saveTime + '\'' +
                '}';
    }
}
