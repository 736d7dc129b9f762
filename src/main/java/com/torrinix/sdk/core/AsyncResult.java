package com.torrinix.sdk.core;

/**
 * The outcome of a step: the value it completed with, or the exception it failed with.
 */
public final class AsyncResult<T> {
    private final T value;
    private final Exception error;

    private AsyncResult(T value, Exception error) {
        this.value = value;
        this.error = error;
    }

    public static <T> AsyncResult<T> completed(T value) {
        return new AsyncResult<>(value, null);
    }

    public static <T> AsyncResult<T> completedExceptionally(Exception error) {
        return new AsyncResult<>(null, error);
    }

    /**
     * Returns the value, or throws the exception the result completed with.
     */
    public T get() throws Exception {
        if (error != null) {
            throw error;
        }

        return value;
    }
}
