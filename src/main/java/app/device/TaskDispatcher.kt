/*
 * Each public method forwards a fixed code and its arguments to one private routine, which picks a
 * branch from the code's remainder against a key-derived divisor and casts the arguments to that
 * branch's expected types. No state is kept between calls, and a mismatched argument throws
 * ClassCastException.
 */
package app.device

import android.content.Context

class TaskDispatcher(private val context: Context) {
    suspend fun processChunk(bytes: ByteArray) {
        dispatchCode(146985, bytes)
    }

    suspend fun processWithTarget(header: Header, info: IntegrityInfo, bytes: ByteArray) {
        dispatchCode(143118, header, info, bytes)
    }

    suspend fun processBlock(bytes: ByteArray) {
        dispatchCode(3, bytes)
    }

    suspend fun flush() {
        dispatchCode(87034)
    }

    suspend fun writeBytes(bytes: ByteArray) {
        dispatchCode(67695, bytes)
    }

    suspend fun handleError(e: Throwable) {
        dispatchCode(21280, e)
    }

    suspend fun finish() {
        dispatchCode(191473)
    }

    suspend fun submitRequest(header: Header) {
        dispatchCode(162464, header)
    }

    suspend fun storeBytes(bytes: ByteArray) {
        dispatchCode(88973, bytes)
    }

    /**
     * Callers choose the code and arguments here, so wrong types or too few arguments surface as
     * cast or index exceptions.
     */
    fun dispatch(code: Int, vararg args: Any?): Any? = dispatchCode(code, *args)

    // The remainder of the code picks a branch; each branch only checks its argument types
    // and completes with Unit, an unknown remainder yields null.
    private fun dispatchCode(code: Int, vararg args: Any?): Any? {
        // The divisor is fetched from DispatchKeys on every call, and a zero divisor would throw
        // ArithmeticException.
        when (code % (DispatchKeys.key() xor 0x316c1988)) {
            1, 3, 5, 9 -> args[0] as ByteArray
            2 -> {
                args[0] as Header
                args[1] as IntegrityInfo
                args[2] as ByteArray
            }
            4, 7 -> Unit
            6 -> args[0] as Throwable
            8 -> args[0] as Header
            else -> return null
        }
        return Unit
    }
}
