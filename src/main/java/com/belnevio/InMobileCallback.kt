package com.belnevio

/** Receives the result of an SDK call, or its error. */
public fun interface InMobileCallback<T> {
    public fun onComplete(result: T?, error: InMobileException?)
}
