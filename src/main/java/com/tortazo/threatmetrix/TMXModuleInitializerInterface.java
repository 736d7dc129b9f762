package com.tortazo.threatmetrix;

import android.util.Pair;

/**
 * A plug-in module found through ServiceLoader: initialize() gives its module key and its module context, which
 * ProfilingHub wraps in one of its profiling modules.
 */
public interface TMXModuleInitializerInterface {
    Pair<String, Object> initialize();

    String getNativeLibName();
}
