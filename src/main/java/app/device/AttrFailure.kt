/*
 * Records a failure for one log attribute with its error category and message.
 */
package app.device

data class AttrFailure(
    val attribute: LogAttribute,
    val category: ErrorCode,
    val message: String,
)
