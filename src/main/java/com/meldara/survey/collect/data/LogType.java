/*
 * Integer constants for log type, LAUNCH 1 and ERROR 2.
 */
package com.meldara.survey.collect.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogType {
    int LAUNCH = 1;
    int ERROR = 2;
}
