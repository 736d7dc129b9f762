/*
 * Fetches configuration by posting a request to the base URL plus "/pre-check/configuration".
 * getConfiguration hands off to the inherited execute, and createHttpClient supplies a JSON client
 * whose createResponse turns the response body into a GetConfigurationResponse.
 */
package com.velvetec.precheck.network.service;

import com.velvetec.precheck.network.client.BaseHttpClient;
import com.velvetec.precheck.network.client.JsonHttpClient;
import com.velvetec.precheck.network.object.GetConfigurationRequest;
import com.velvetec.precheck.network.object.GetConfigurationResponse;

import java.util.Observer;

import org.json.JSONException;

public class GetConfigurationService extends BaseService<GetConfigurationRequest, GetConfigurationResponse> {

    private static final String END_POINT = "/pre-check/configuration";

    public GetConfigurationService(String url, int requestTimeoutInMillis, ServiceListener<GetConfigurationResponse> listener) {
        super(url, requestTimeoutInMillis, listener);
    }

    @Override
    String getEndPoint() {
        return END_POINT;
    }

    public void getConfiguration(GetConfigurationRequest request) {
        this.execute(request);
    }

    @Override
    BaseHttpClient<GetConfigurationRequest, GetConfigurationResponse> createHttpClient(Observer observer) {
        return new JsonHttpClient<GetConfigurationRequest, GetConfigurationResponse>(observer) {
            @Override
            public GetConfigurationResponse createResponse(String jsonStr) {
                // When the body cannot be parsed, null is returned. The base observer passes that
                // null to onSuccess rather than onError, so listeners must handle a null response.
                try {
                    return new GetConfigurationResponse(jsonStr);
                } catch (JSONException e) {
                    return null;
                }
            }
        };
    }

}
