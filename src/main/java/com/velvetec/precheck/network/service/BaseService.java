/*
 * Runs one HTTP call for a typed request and reports the result to a listener. The constructor
 * fixes the full URL as the base URL plus the subclass endpoint. execute stores the request, asks
 * the subclass for a client wired to a fresh observer, and passes it the URL, headers, query
 * parameters, method and timeouts. The observer then maps the data it receives to onSuccess or
 * onError on the listener.
 */
package com.velvetec.precheck.network.service;

import com.velvetec.precheck.network.client.BaseHttpClient;
import com.velvetec.precheck.network.client.ExtraInfo;
import com.velvetec.precheck.network.object.BaseRequest;
import com.velvetec.precheck.network.object.BaseResponse;
import com.velvetec.precheck.util.LogHelper;

import java.util.HashMap;
import java.util.Map;
import java.util.Observable;
import java.util.Observer;

public abstract class BaseService<Request extends BaseRequest, Response extends BaseResponse> {


    /**
     * The logging tag
     */
    private static final String TAG = "PreCheckSDK.BService";
    /**
     * May be null, in which case the observer drops every result without reporting it.
     */
    ServiceListener<Response> mServiceListener;

    String mAKey;
    String mSecretKey;
    String mUrl;
    /**
     * Overwritten on each execute call, so it always holds the most recent request.
     */
    Request mCurrentRequest;
    int mRequestTimeoutInMillis;

    BaseService(String url, int requestTimeoutInMillis, ServiceListener<Response> listener) {
        this.mUrl = url + getEndPoint();
        this.mRequestTimeoutInMillis = requestTimeoutInMillis;
        this.mServiceListener = listener;
    }

    abstract String getEndPoint();

    Map<String, String> buildHeaders() {
        Map<String, String> headers = new HashMap<>();
        headers.put("Content-Type", "application/json;charset=UTF-8");
        headers.put("Accept", "application/json;charset=UTF-8");
        return headers;
    }

    ExtraInfo buildExtraInfo() {
        ExtraInfo extraInfo = new ExtraInfo();
        extraInfo.setIsUseCache(false);
        extraInfo.setChunkedStreamingMode(0);
        // The same timeout value bounds both connecting and reading.
        extraInfo.setSocketTimeout(mRequestTimeoutInMillis);
        extraInfo.setConnectionTimeout(mRequestTimeoutInMillis);
        return extraInfo;
    }

    abstract BaseHttpClient<Request, Response> createHttpClient(final Observer observer);

    Observer createObserver() {
        return new Observer() {
            @Override
            public void update(Observable observable, Object data) {
                if (mServiceListener != null) {
                    try {
                        // The cast is unchecked; Response erases to BaseResponse, so it only
                        // throws when data is not a BaseResponse at all.
                        Response response = (Response) data;
                        // A null response is not an error here and reaches onSuccess as null; only
                        // a positive error_code goes to onError.
                        if (response != null && response.error_code > 0) {
                            mServiceListener.onError(response.error_code);
                        } else {
                            mServiceListener.onSuccess(response);
                        }
                    } catch (ClassCastException e) {
                        LogHelper.e(TAG, e.getMessage(), e);
                        // response data could not be read as the expected type
                        mServiceListener.onError(600);
                    }
                }
            }
        };
    }

    void execute(Request request) {
        mCurrentRequest = request;
        // Each call builds a new client and observer, so results from one call are never delivered
        // to another call's observer.
        createHttpClient(createObserver()).execute(mUrl, buildHeaders(), buildQueryParams(),
                request, getMethod(), buildExtraInfo());
    }

    String getMethod() {
        return "POST";
    }

    Map<String, String> buildQueryParams() {
        // Null means the request carries no query parameters.
        return null;
    }


}
