package com.velvetec.precheck.network.object;

import org.json.JSONObject;

/**
 * A response body; error_code is above 0 when the service refused the request.
 */
public abstract class BaseResponse {

    public int error_code;

    BaseResponse(JSONObject json) {
        this.error_code = json.optInt("error_code");
    }
}
