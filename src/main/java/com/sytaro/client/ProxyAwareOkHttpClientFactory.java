/*
 * Supplies React Native's networking module with an OkHttp client built from the provider's
 * default builder, adding no settings of its own before building it.
 */
package com.sytaro.client;

import com.facebook.react.modules.network.OkHttpClientFactory;
import com.facebook.react.modules.network.OkHttpClientProvider;

import okhttp3.OkHttpClient;

public class ProxyAwareOkHttpClientFactory implements OkHttpClientFactory {

    private static final String TAG = "ProxyAwareOkHttpFactory";

    @Override
    public OkHttpClient createNewNetworkModuleClient() {
        OkHttpClient.Builder builder = OkHttpClientProvider.createClientBuilder();
        return builder
                .build();
    }
}
