package app.device

import android.net.ConnectivityManager
import android.net.LinkAddress
import android.net.LinkProperties
import android.net.Network
import android.net.wifi.WifiManager
import android.os.BatteryManager
import android.os.Bundle
import java.io.BufferedReader
import java.io.Closeable
import java.net.InetAddress

// Small helpers the collectors call.

fun Boolean.asTrueFalse(): String = if (this) "true" else "false"

fun Boolean.asText(): String = asTrueFalse()

fun Boolean.asDigit(): String = if (this) "1" else "0"

@JvmName("asDigitOf")
fun asDigit(value: Boolean): String = value.asDigit()

// Fields of the sticky ACTION_BATTERY_CHANGED broadcast; null without one.
fun Bundle?.health(): Int? = this?.getInt(BatteryManager.EXTRA_HEALTH)
fun Bundle?.level(): Int? = this?.getInt(BatteryManager.EXTRA_LEVEL)
fun Bundle?.plugged(): Int? = this?.getInt(BatteryManager.EXTRA_PLUGGED)
fun Bundle?.present(): Boolean? = this?.getBoolean(BatteryManager.EXTRA_PRESENT)
fun Bundle?.scale(): Int? = this?.getInt(BatteryManager.EXTRA_SCALE)
fun Bundle?.status(): Int? = this?.getInt(BatteryManager.EXTRA_STATUS)
fun Bundle?.technology(): String? = this?.getString(BatteryManager.EXTRA_TECHNOLOGY)
fun Bundle?.temperature(): Int? = this?.getInt(BatteryManager.EXTRA_TEMPERATURE)
fun Bundle?.voltage(): Int? = this?.getInt(BatteryManager.EXTRA_VOLTAGE)

/** Hands the process to [parser], which reads its output. */
@JvmName("readOutputOf")
internal fun <T> readOutput(process: Process, parser: (Process) -> T): T = parser(process)

internal fun <T : Any> Process.readOutput(block: (BufferedReader) -> T): T = readProcess(block = block)

/** The process's whole standard output, handed to [block]. */
internal fun <T : Any> Process.readText(block: (String) -> T): T = readProcess { block(it.readText()) }

/** Runs [block] on [closeable] and closes it. */
internal fun <C : Closeable, R> useClosing(closeable: C, block: (C) -> R): R = CloseableRunner.runClosing(closeable, block)

object CloseableRunner {
    fun <C : Closeable, R> runClosing(closeable: C, block: (C) -> R): R =
        try { block(closeable) } finally { closeable.close() }
}

fun WifiManager.isTdlsSupported2(): Boolean = isTdlsSupported

fun LinkAddress.addressScope(): Int = scope

fun LinkAddress.toInetAddress(): InetAddress = address

fun ConnectivityManager.getLinkProperties4(network: Network): LinkProperties? = getLinkProperties(network)

fun String.decodeBase64(): ByteArray = EncodingUtils.decodeBase64(this)

fun ByteArray.toHex(): String = Codec.toHex(this)
fun ByteArray.toBase64(): String = Codec.toBase64(this)

fun Float?.orEmpty(): Float = this ?: 0f

fun Int?.orEmpty(): Int = this ?: 0
