package com.torrinix.sdk.mobileauth.process;

/**
 * What the steps of one authentication flow share.
 */
public interface AuthenticationContext {
    /**
     * A request made in the flow: its URL and the HTTP status it got.
     */
    interface RequestStatus {
        String getUrl();

        int getCode();
    }

    Iterable<RequestStatus> getRequests();
}
