/*
 * Keeps each value that resumes the detection and re-enters RootDetector.detect for the same
 * source.
 */
package app.device

import kotlin.coroutines.Continuation

// Holds the resume state of RootDetector.detect between suspensions.
internal class RootDetectContinuation(
    val source: RootDetector,
    val completion: Continuation<*>
) {
    var label = 0
    var pending = false
    var input: Any? = null
    var extra: Any? = null

    suspend fun resume(value: Any?): Any? {
        input = value
        // Setting the top bit keeps the existing label bits and marks this call as a resume.
        label = label or 0x80000000.toInt()
        return RootDetector.detect(source, false)
    }
}
