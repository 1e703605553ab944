/*
 * Integer constants for log severity, rising from DEBUG 1 to ERROR 4.
 */
package com.meldara.survey.collect.data;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

@Retention(RetentionPolicy.SOURCE)
public @interface LogLevel {

    int DEBUG = 1;
    int INFO = 2;
    int WARN = 3;
    int ERROR = 4;


}
