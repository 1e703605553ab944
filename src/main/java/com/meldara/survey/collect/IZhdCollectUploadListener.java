/*
 * Holds only ERROR_REQUEST, the same -1 value as CollectSdkCode.ERROR_REQUEST.
 */
package com.meldara.survey.collect;

public interface IZhdCollectUploadListener {

    int ERROR_REQUEST  = -1;

}
