package com.velvetec.precheck.util;

import android.content.Context;

import java.lang.ref.WeakReference;

/**
 * The application context the pre-check utilities work in, held weakly so that it never outlives
 * the app. getContext returns null before a client has set it.
 */
public class WeakContext {

    private static WeakReference<Context> sContext = new WeakReference<>(null);

    public static void setContext(Context context) {
        sContext = new WeakReference<>(context.getApplicationContext());
    }

    public static Context getContext() {
        return sContext.get();
    }
}
