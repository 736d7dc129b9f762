package com.velvetec.precheck.network.object;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks where the user is; the location is left out when the client has none.
 */
public class GetUserLocationRequest extends BaseRequest {

    public String request_id;
    public JSONObject location;

    public GetUserLocationRequest(String licenseKey, String secretKey, String requestId, JSONObject location) {
        super(licenseKey, secretKey);
        this.request_id = requestId;
        this.location = location;
    }

    @Override
    public JSONObject toJson() throws JSONException {
        return super.toJson().put("request_id", request_id).putOpt("location", location);
    }
}
