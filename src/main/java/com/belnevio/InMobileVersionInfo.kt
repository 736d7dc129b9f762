package com.belnevio

import java.util.ServiceLoader

/**
 * Version of one SDK module; each module registers an [InMobileVersionInfoService] in
 * META-INF/services.
 */
public data class InMobileVersionInfo(
    val runtimeId: String,
    val runtimeVersionName: String,
    val displayName: String,
    val metadata: Map<String, String>,
) {
    val moduleId: String get() = runtimeId
    val versionNum: String get() = runtimeVersionName
    val versionDescription: String get() = displayName
}

public interface InMobileVersionInfoService {
    public val runtimeVersionInfo: InMobileVersionInfo
}

/** Version of the runtime module, read from its registered service. */
public object InMobileVersion {
    public val inMobileRuntimeVersionName: String by lazy {
        ServiceLoader.load(InMobileVersionInfoService::class.java)
            .map { it.runtimeVersionInfo }
            .first { it.moduleId == "inmobile-runtime" }
            .versionNum
    }
}
