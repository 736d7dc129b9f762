package app.device

/**
 * Both timestamps are kept as plain strings, with no parsing here.
 */
data class DataPartitionInfo(
    val dirCreationTimestamp: String,
    val dirUpdateTimestamp: String
)
