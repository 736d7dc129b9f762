/*
 * Saves the last configuration response as JSON under PREF_CONFIG in the shared private
 * preferences file, and rebuilds a PreCheckClientConfig from it. loadConfigurations reads the
 * string, parses it into a GetConfigurationResponse and passes it to convert. storeConfigurations
 * and clearConfigurations write or blank that entry. All methods are static and do nothing, or
 * return null, when WeakContext has no context.
 */
package com.velvetec.precheck.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.velvetec.precheck.model.PreCheckClientConfig;
import com.velvetec.precheck.network.object.GetConfigurationResponse;

import org.json.JSONException;

public class ConfigurationUtils {


    protected static final String PREF_CONFIG = "com.velvetec.precheck.PREF_PRECHECK.CONFIG";

    public static PreCheckClientConfig loadConfigurations() {
        final Context context = WeakContext.getContext();
        if (context == null) {
            return null;
        }
        final SharedPreferences preferences = context.getSharedPreferences(
                "com.velvetec.precheck.PREF_PRECHECK", Context.MODE_PRIVATE);
        String configurations = preferences.getString(PREF_CONFIG, "");
        // An empty string stands for no stored configuration, which is also what
        // clearConfigurations writes.
        if (TextUtils.isEmpty(configurations)) {
            return null;
        } else {
            try {
                GetConfigurationResponse configurationResponse = new GetConfigurationResponse(configurations);
                return convert(configurationResponse);
            } catch (JSONException e) {
                // Unlike the cached location, an unparseable stored entry is left in place, so
                // each later load fails the same way.
                return null;
            }
        }
    }

    public static void storeConfigurations(final GetConfigurationResponse getConfigurationResponse) {
        final Context context = WeakContext.getContext();
        // A null response is ignored, so an earlier stored configuration survives.
        if (context == null || getConfigurationResponse == null) {
            return;
        }
        final SharedPreferences.Editor editor = context.getSharedPreferences(
                "com.velvetec.precheck.PREF_PRECHECK", Context.MODE_PRIVATE).edit();
        editor.putString(PREF_CONFIG, getConfigurationResponse.toJson().toString());
        editor.apply();
    }

    public static PreCheckClientConfig convert(final GetConfigurationResponse getConfigurationResponse) {
        // A config is built only when settings is present, its version is positive and setting is
        // present; for example, version 0 yields null even if parameters exist.
        if (getConfigurationResponse != null &&  getConfigurationResponse.settings != null &&
                getConfigurationResponse.settings.version > 0 &&
                getConfigurationResponse.settings.setting != null) {
            PreCheckClientConfig config = new PreCheckClientConfig();
            config.setVersion(getConfigurationResponse.settings.version);
            // Copies every key of paramsMap into the config as a parameter with the same name and
            // value.
            for (String setting : getConfigurationResponse.settings.setting.paramsMap.keySet()) {
                config.setParameter(setting,
                        getConfigurationResponse.settings.setting.paramsMap.get(setting));
            }
            return config;
        } else {
            return null;
        }
    }

    public static void clearConfigurations() {
        final Context context = WeakContext.getContext();
        if (context == null) {
            return;
        }
        final SharedPreferences.Editor editor = context.getSharedPreferences(
                "com.velvetec.precheck.PREF_PRECHECK", Context.MODE_PRIVATE).edit();
        // Blanks the entry instead of removing it; loadConfigurations reads "" as absent.
        editor.putString(PREF_CONFIG, "");
        editor.apply();
    }
}
