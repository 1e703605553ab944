/*
 * Declares OkGoInfo, an empty final class with no members.
 */
package com.melsatra.sdkcamera.okgo;

public final class OkGoInfo {
}
