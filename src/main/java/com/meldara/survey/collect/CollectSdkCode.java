/*
 * Result codes for SDK calls: zero means success, and negatives mark request, auth-ack and unknown
 * failures. The source-retained IntDef lets lint check int arguments against these four values.
 */
package com.meldara.survey.collect;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@IntDef({CollectSdkCode.SUCCESS, CollectSdkCode.ERROR_REQUEST, CollectSdkCode.ERROR_AUTH_ACK, CollectSdkCode.ERROR_UNKNOWN})
@Retention(RetentionPolicy.SOURCE)
public @interface CollectSdkCode {
    int SUCCESS = 0;

    int ERROR_REQUEST  = -1;
    int ERROR_AUTH_ACK = -2;

    int ERROR_UNKNOWN = -999;
}
