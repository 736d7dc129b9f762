/*
 * Pairs an ErrorCode and cause with a mutable, insertion-ordered attribute set that is empty by
 * default.
 */
package app.device

data class FailureGroup(val category: ErrorCode, val cause: String, val attributes: MutableSet<String> = linkedSetOf()) {
    companion object
}
