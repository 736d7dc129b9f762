/*
 * Turns the running app's package name into the file name of the messaging configuration to load,
 * choosing between a logged-in and a logged-out variant. Exactly eight package names are
 * recognised. Any other package throws, and initializeChatConfig turns that into a promise
 * rejection.
 */
package com.sytaro.client.salesforceMessaging;

import android.content.Context;

import com.google.common.collect.ImmutableMap;

import java.util.Map;

public class SalesforceMessagingUtilityClass {

    /**
     * Keys must match each build's exact package name; the value is the middle part of the file
     * name.
     */
    private static final Map<String, String> appConfigAppVariantMap = ImmutableMap
        .<String, String> builder()
        .put("com.sytaro.client", "ProdSportsUS")
        .put("com.sytaro.client.beta", "DevSportsUS")
        .put("com.sytaro.client.casino", "ProdCasinoUS")
        .put("com.sytaro.client.casino.beta", "DevCasinoUS")
        .put("com.sytaro.client.ca", "ProdSportsCA")
        .put("com.sytaro.client.ca.beta", "DevSportsCA")
        .put("com.sytaro.client.casino.ca", "ProdCasinoCA")
        .put("com.sytaro.client.casino.ca.beta", "DevCasinoCA")
        .build();
    /**
     * Example: package com.sytaro.client.casino.beta with a logged-in user gives
     * config_DevCasinoUS_LoggedIn.json.
     */
    public static String getConfigFileName(Context appContext, Boolean userIsLoggedIn) {
            // userIsLoggedIn is a boxed Boolean, so a null value throws NullPointerException here
            // when it is unboxed.
            String configVariation = userIsLoggedIn ? "LoggedIn" : "LoggedOut";

            String packageName = appContext.getPackageName();
            String configName = appConfigAppVariantMap.get(packageName);

            // An unmapped package, such as a new build variant, fails here instead of loading a
            // file named with "null".
            if (configName == null) {
                throw new IllegalStateException("no config name configured for package "+packageName);
            }

            return String.format("config_%s_%s.json", configName,configVariation);
        }



}
