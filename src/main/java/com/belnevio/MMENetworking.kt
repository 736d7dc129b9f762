package com.belnevio

import app.device.ApiClient2

/** Networking of the SDK, as InMobileApi.getNetworking() hands it out. */
public interface MMENetworking {
    public fun getNetwork(): ApiClient2
}
