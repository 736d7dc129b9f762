/*
 * Fetches the user location by posting a request to the base URL plus "/pre-check/location".
 * getUserLocation hands off to the inherited execute, and createHttpClient supplies a JSON client
 * that parses the response body into a GetUserLocationResponse.
 */
package com.velvetec.precheck.network.service;

import com.velvetec.precheck.network.client.BaseHttpClient;
import com.velvetec.precheck.network.client.JsonHttpClient;
import com.velvetec.precheck.network.object.GetUserLocationRequest;
import com.velvetec.precheck.network.object.GetUserLocationResponse;

import java.util.Observer;

import org.json.JSONException;

public class GetUserLocationService extends BaseService<GetUserLocationRequest, GetUserLocationResponse> {
    private static final String END_POINT = "/pre-check/location";

    public GetUserLocationService(String url, int requestTimeoutInMillis, ServiceListener<GetUserLocationResponse> listener) {
        super(url, requestTimeoutInMillis, listener);
    }
    @Override
    String getEndPoint() {
        return END_POINT;
    }

    public void getUserLocation(GetUserLocationRequest request) {
        this.execute(request);
    }

    @Override
    BaseHttpClient<GetUserLocationRequest, GetUserLocationResponse> createHttpClient(Observer observer) {
        return new JsonHttpClient<GetUserLocationRequest, GetUserLocationResponse>(observer) {
            @Override
            public GetUserLocationResponse createResponse(String jsonStr) {
                // Unparseable JSON yields null, which the base observer reports through
                // onSuccess(null) and not through onError.
                try {
                    return new GetUserLocationResponse(jsonStr);
                } catch (JSONException e) {
                    return null;
                }
            }
        };
    }
}
