package com.torrinix.sdk.mobileauth.internal;

import com.torrinix.sdk.mobileauth.process.AuthenticationContext;

import java.util.ArrayList;
import java.util.List;

/**
 * The state of one authentication flow: the client id (the app's package), the flow's number and
 * the requests made from the device in it.
 */
public final class AuthExecutorContext implements AuthenticationContext {
    private final String cid;
    private final int flowId;
    private final List<RequestStatus> requests = new ArrayList<>();

    public AuthExecutorContext(String cid, int flowId) {
        this.cid = cid;
        this.flowId = flowId;
    }

    public String getCid() {
        return cid;
    }

    public int getFlowId() {
        return flowId;
    }

    @Override
    public List<RequestStatus> getRequests() {
        return requests;
    }
}
