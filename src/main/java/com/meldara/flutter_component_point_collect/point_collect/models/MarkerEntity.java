/*
 * Read-only marker with getters only, so its fields hold whatever the JSON parsing filled in, or 0
 * and null.
 */
package com.meldara.flutter_component_point_collect.point_collect.models;

/**
 * A field point marker as Dart sends it in addPointMarker's "marker" JSON list.
 */
public class MarkerEntity {
    private float x;
    private float y;
    private float z;
    private String name;

    public float getX() {
        return x;
    }

    public float getY() {
        return y;
    }

    public float getZ() {
        return z;
    }

    public String getName() {
        return name;
    }
}
