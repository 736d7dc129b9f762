package app.device

import java.nio.ByteBuffer
import java.util.UUID

// Big-endian: most significant bits first, then least significant bits.
internal fun UUID.toByteArray(): ByteArray {
    // Two 8-byte longs fill exactly 16 bytes. ByteBuffer writes big-endian by default.
    val data = ByteArray(16)
    ByteBuffer.wrap(data).run {
        putLong(mostSignificantBits)
        putLong(leastSignificantBits)
    }
    return data
}
