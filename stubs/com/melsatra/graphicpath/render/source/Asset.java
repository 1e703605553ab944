package com.melsatra.graphicpath.render.source;

/**
 * Stand-in: a data type of the maker's native renderer and media library (not served), with only the
 * members the SDK calls.
 */
public class Asset {
}
