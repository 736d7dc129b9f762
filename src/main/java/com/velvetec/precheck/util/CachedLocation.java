package com.velvetec.precheck.util;

import android.location.Location;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A location as JSON text: what CachedLocationUtils stores, and what a location request carries.
 */
public class CachedLocation {

    private final JSONObject json;

    public CachedLocation(Location location) {
        try {
            json = new JSONObject()
                    .put("provider", location.getProvider())
                    .put("latitude", location.getLatitude())
                    .put("longitude", location.getLongitude())
                    .put("accuracy", location.getAccuracy())
                    .put("time", location.getTime());
        } catch (JSONException e) {
            // Only a coordinate that is not a number gets here.
            throw new IllegalArgumentException(e);
        }
    }

    public CachedLocation(String jsonStr) throws JSONException {
        json = new JSONObject(jsonStr);
    }

    public JSONObject toJson() {
        return json;
    }

    public Location toLocation() throws JSONException {
        Location location = new Location(json.getString("provider"));
        location.setLatitude(json.getDouble("latitude"));
        location.setLongitude(json.getDouble("longitude"));
        location.setAccuracy((float) json.getDouble("accuracy"));
        location.setTime(json.getLong("time"));
        return location;
    }
}
