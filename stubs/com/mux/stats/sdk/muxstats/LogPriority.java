package com.mux.stats.sdk.muxstats;

/**
 * Stand-in for the Mux Data SDK's log levels (player analytics, not on Maven Central).
 */
public enum LogPriority {
    DEBUG, ERROR, VERBOSE, INFO, WARN
}
