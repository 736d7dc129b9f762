package com.velvetec.precheck.client;

import com.velvetec.precheck.network.object.GetUserLocationResponse;

/**
 * Where the pre-check service placed the user.
 */
public class PreCheckResult {

    private final GetUserLocationResponse response;

    PreCheckResult(GetUserLocationResponse response) {
        this.response = response;
    }

    public String getTransactionID() {
        return response.transaction_id;
    }

    public String getRequestID() {
        return response.request_id;
    }

    public String getUserStateCode() {
        return response.user_state_code;
    }

    public String getUserCountryCode() {
        return response.user_country_code;
    }

    public String getOperatingStateCode() {
        return response.operating_state_code;
    }

    public String getOperatingCountryCode() {
        return response.operating_country_code;
    }
}
