package app.device

/** Formats a byte as two lowercase hex digits. */
private object HexByteFormatter : (Byte) -> CharSequence {
    /**
     * Masking with 0xFF avoids a negative result, so byte -1 gives "ff" and 10 gives "0a".
     */
    override fun invoke(b: Byte): CharSequence =
        (b.toInt() and 0xFF)
            .toString(16)
            .padStart(2, '0')
}
