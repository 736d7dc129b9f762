/*
 * Holds a version string and three sets of root-related binary and application names.
 */
package app.device

data class RootDetectionData(
    val version: String,
    val rootBinaries: Set<String>,
    val rootApplicationSet: Set<String>,
    val rootHiderApplicationSet: Set<String>
)
