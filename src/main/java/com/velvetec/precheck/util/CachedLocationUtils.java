/*
 * Keeps one location in the private preferences file as a JSON string under PREF_CACHED_LOCATION.
 * cacheLocation serializes it through CachedLocation, loadCachedLocation parses it back and erases
 * the entry if parsing fails, and clearCachedLocation overwrites it. Each method returns quietly
 * when WeakContext has no context. An empty string marks the absence of a cached location.
 */
package com.velvetec.precheck.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.location.Location;
import android.text.TextUtils;

public class CachedLocationUtils {

    private static final String TAG = "PreCheckSDK.CachedLocationUtils";

    protected static final String PREF_CACHED_LOCATION = "com.velvetec.precheck.PREF_PRECHECK.CACHED_LOCATION";

    public void cacheLocation(Location location) {
        final Context context = WeakContext.getContext();
        if (context == null) {
            return;
        }
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences(
                    "com.velvetec.precheck.PREF_PRECHECK", Context.MODE_PRIVATE).edit();
            CachedLocation cachedLocation = new CachedLocation(location);
            editor.putString(PREF_CACHED_LOCATION, cachedLocation.toJson().toString());
            // apply stores the change in memory at once and writes it to disk in the background,
            // so a load right after sees the new value.
            editor.apply();
        } catch (Exception e) {
            LogHelper.e(TAG, "Exception happened when caching location", e);
        }
    }

    public Location loadCachedLocation() {
        final Context context = WeakContext.getContext();
        if (context == null) {
            return null;
        }
        final SharedPreferences preferences = context.getSharedPreferences(
                "com.velvetec.precheck.PREF_PRECHECK", Context.MODE_PRIVATE);
        String configurations = preferences.getString(PREF_CACHED_LOCATION, "");
        // A missing key and a cleared entry both read as "" here, and both give null.
        if (TextUtils.isEmpty(configurations)) {
            return null;
        } else {
            try {
                CachedLocation cachedLocation = new CachedLocation(
                        configurations);
                return cachedLocation.toLocation();
            } catch (Exception e) {
                LogHelper.e(TAG, "Error happened when loading cached location", e);
                // Removing the unreadable entry means later loads return null straight away
                // instead of failing again.
                clearCachedLocation();
                return null;
            }
        }
    }

    public void clearCachedLocation() {
        final Context context = WeakContext.getContext();
        if (context == null) {
            return;
        }
        try {
            final SharedPreferences.Editor editor = context.getSharedPreferences(
                    "com.velvetec.precheck.PREF_PRECHECK", Context.MODE_PRIVATE).edit();
            // Writes an empty string rather than removing the key; loadCachedLocation treats the
            // two cases the same.
            editor.putString(PREF_CACHED_LOCATION, "");
            editor.apply();
        } catch (Exception e) {
            LogHelper.e(TAG,"Error happened clearing cached location.", e);
        }
    }

}
