package com.belnevio

/** Receives the result map of an [MMEWrapper] call, or its error. */
public fun interface MMEWrapperCallback {
    public fun onComplete(success: Boolean, result: Map<String, Any>?, error: InMobileException?)
}
