package app.device

/** The SDK's stored state (config, registration flags, UBA id) is kept by [ConfigStore2]. */
internal typealias StateStorage = ConfigStore2
