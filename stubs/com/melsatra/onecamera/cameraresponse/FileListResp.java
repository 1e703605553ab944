package com.melsatra.onecamera.cameraresponse;

import java.util.List;

/**
 * Stand-in: the camera driver's answer with one page of the card's file list and the total count.
 */
public class FileListResp extends AsyncReqResult {

    public List<String> uris;
    public int total;
}
