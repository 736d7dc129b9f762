package com.torrinix.sdk.mobileauth;

import android.content.Context;

public final class AuthenticatorBuilder {
    private final Context context;
    private int timeout = 30000;
    private boolean connectionValidation = true;

    private AuthenticatorBuilder(Context context) {
        this.context = context;
    }

    public static AuthenticatorBuilder builder(Context context) {
        return new AuthenticatorBuilder(context);
    }

    /**
     * How long, in milliseconds, authenticateWithRedirect waits for the auth service.
     */
    public AuthenticatorBuilder withTimeout(int timeout) {
        this.timeout = timeout;
        return this;
    }

    /**
     * Whether a cellular network counts only once Android has validated its internet access.
     */
    public AuthenticatorBuilder withConnectionValidation(boolean connectionValidation) {
        this.connectionValidation = connectionValidation;
        return this;
    }

    public <T> Authenticator<T> build() {
        return new Authenticator<>(context, timeout, connectionValidation);
    }
}
