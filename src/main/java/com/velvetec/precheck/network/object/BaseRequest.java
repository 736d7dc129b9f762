package com.velvetec.precheck.network.object;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * A request body; every request carries the client's license and secret keys.
 */
public abstract class BaseRequest {

    public String license_key;
    public String secret_key;

    BaseRequest(String licenseKey, String secretKey) {
        this.license_key = licenseKey;
        this.secret_key = secretKey;
    }

    public JSONObject toJson() throws JSONException {
        return new JSONObject().put("license_key", license_key).put("secret_key", secret_key);
    }
}
