package com.velvetec.precheck.network.object;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

/**
 * The settings the service hands out; toJson gives back the JSON this was built from.
 */
public class GetConfigurationResponse extends BaseResponse {

    public static class Settings {
        public int version;
        public Setting setting;
    }

    public static class Setting {
        public Map<String, String> paramsMap = new HashMap<>();
    }

    public Settings settings;

    public GetConfigurationResponse(String jsonStr) throws JSONException {
        this(new JSONObject(jsonStr));
    }

    private GetConfigurationResponse(JSONObject json) throws JSONException {
        super(json);
        JSONObject settingsJson = json.optJSONObject("settings");
        if (settingsJson != null) {
            settings = new Settings();
            settings.version = settingsJson.optInt("version");
            JSONObject settingJson = settingsJson.optJSONObject("setting");
            if (settingJson != null) {
                settings.setting = new Setting();
                JSONObject params = settingJson.optJSONObject("paramsMap");
                if (params != null) {
                    for (Iterator<String> names = params.keys(); names.hasNext(); ) {
                        String name = names.next();
                        settings.setting.paramsMap.put(name, params.getString(name));
                    }
                }
            }
        }
    }

    public JSONObject toJson() {
        try {
            JSONObject json = new JSONObject().put("error_code", error_code);
            if (settings != null) {
                JSONObject settingsJson = new JSONObject().put("version", settings.version);
                if (settings.setting != null) {
                    settingsJson.put("setting", new JSONObject().put("paramsMap", new JSONObject(settings.setting.paramsMap)));
                }
                json.put("settings", settingsJson);
            }
            return json;
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
