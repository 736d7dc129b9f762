/*
 * Exposes BiometricResultSerializer as the KSerializer for BiometricResult values.
 */
package app.device

import kotlinx.serialization.KSerializer

fun responseSerializer(): KSerializer<BiometricResult> =
    BiometricResultSerializer
