/*
 * Supplies a fresh random UUID string on each invocation.
 */
package app.device

import java.util.UUID

internal object RandomUuidSupplier : () -> String {
    override fun invoke(): String = generateUuid()

    fun generateUuid(): String = UUID.randomUUID().toString()
}
