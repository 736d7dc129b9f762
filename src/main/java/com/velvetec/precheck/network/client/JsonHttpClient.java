package com.velvetec.precheck.network.client;

import com.velvetec.precheck.network.object.BaseRequest;
import com.velvetec.precheck.network.object.BaseResponse;

import java.nio.charset.StandardCharsets;
import java.util.Observer;

/**
 * Sends the request as its JSON text; subclasses build the Response from the JSON answer.
 */
public abstract class JsonHttpClient<Req extends BaseRequest, Resp extends BaseResponse> extends BaseHttpClient<Req, Resp> {

    public JsonHttpClient(Observer observer) {
        super(observer);
    }

    @Override
    byte[] createBody(Req request) throws Exception {
        return request.toJson().toString().getBytes(StandardCharsets.UTF_8);
    }
}
