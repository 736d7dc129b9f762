package com.torrinix.sdk.mobileauth.process;

import com.torrinix.sdk.core.AsyncResult;

/**
 * One step of an authentication flow, from its input to its output.
 */
public interface Step<I, O> {
    AsyncResult<O> execute(I input, AuthenticationContext context);
}
