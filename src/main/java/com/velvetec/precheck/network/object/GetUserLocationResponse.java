package com.velvetec.precheck.network.object;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Where the service places the user, and the jurisdiction it operates the user under.
 */
public class GetUserLocationResponse extends BaseResponse {

    public String transaction_id;
    public String request_id;
    public String user_state_code;
    public String user_country_code;
    public String operating_state_code;
    public String operating_country_code;

    public GetUserLocationResponse(String jsonStr) throws JSONException {
        this(new JSONObject(jsonStr));
    }

    private GetUserLocationResponse(JSONObject json) {
        super(json);
        transaction_id = json.optString("transaction_id", null);
        request_id = json.optString("request_id", null);
        user_state_code = json.optString("user_state_code", null);
        user_country_code = json.optString("user_country_code", null);
        operating_state_code = json.optString("operating_state_code", null);
        operating_country_code = json.optString("operating_country_code", null);
    }
}
