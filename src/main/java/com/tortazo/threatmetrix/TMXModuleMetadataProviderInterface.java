package com.tortazo.threatmetrix;

/**
 * A plug-in module found through ServiceLoader that tells its version; ProfilingHub keeps only the plug-ins whose
 * version matches the version it supports.
 */
public interface TMXModuleMetadataProviderInterface {
    String getModuleVersion();
}
