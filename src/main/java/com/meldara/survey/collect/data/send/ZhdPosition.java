/*
 * Latitude and longitude pair with no getters or setters, so its values can be set only through
 * the constructor. toJson serializes it with a default Gson into an object keyed latitude and
 * longitude.
 */
package com.meldara.survey.collect.data.send;

import com.google.gson.Gson;

import java.io.Serializable;

public class ZhdPosition implements Serializable {
    private double latitude;
    private double longitude;

    /**
     * Takes latitude first and longitude second; swapping the arguments would silently swap the
     * two values in the JSON.
     */
    public ZhdPosition(double lat, double longti) {
        this.latitude = lat;
        this.longitude = longti;
    }

    public String toJson() {
        return new Gson().toJson(this);
    }

}
