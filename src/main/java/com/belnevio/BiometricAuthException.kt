package com.belnevio

import app.device.BiometricErrors

/**
 * Indicates that biometric authentication failed.
 *
 * @param biometricErrorCode Specific error code.
 *
 * @param biometricErrorMessage Message describing the cause of the error.
 *
 */
public class BiometricAuthException internal constructor(
  public val biometricErrorCode: Int,
  public val biometricErrorMessage: CharSequence
) : InMobileException(BiometricErrors.getErrorName(biometricErrorCode) + ": " + biometricErrorMessage, InMobileException.ErrorCode.FAILED)
