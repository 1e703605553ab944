package com.melsatra.sdkcamera.okgo.model;

/**
 * Part of the OkGo stand-in (see OkGo). currentSize is the downloaded share, 0 to 1, as the
 * downloader prints currentSize * 100 as a percentage.
 */
public class Progress {
    /**
     * A share from 0 to 1 here, while OkGo's currentSize counts bytes done and its fraction field
     * holds the share.
     */
    public float currentSize;
}
