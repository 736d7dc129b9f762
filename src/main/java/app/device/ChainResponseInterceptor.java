/*
 * An OkHttp interceptor that hands the chain to ApiClient2.proceedChain when its seed check yields
 * 865, and otherwise returns null.
 */
package app.device;

import okhttp3.Interceptor;
import okhttp3.Response;

/**
 * Interceptor.
 */
public final class ChainResponseInterceptor implements Interceptor {
    private Object dispatchIntercept(int seed, Object... args) {
        int mode = seed % (DispatchKeys.getKey() ^ 0x316c1988);
        if (mode != 865) {
            return null;
        }
        return ApiClient2.proceedChain((Interceptor.Chain) args[0]);
    }

    @Override
    public final Response intercept(Interceptor.Chain chain) {
        return (Response) dispatchIntercept(176859, new Object[]{chain});
    }

    /**
     * Exposes the dispatch with any seed, so callers can pick the seed the check needs.
     */
    public Object invokeIntercept(int seed, Object... args) {
        return dispatchIntercept(seed, args);
    }

}
