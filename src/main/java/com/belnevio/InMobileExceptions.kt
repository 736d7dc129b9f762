package com.belnevio

/** The operation failed. */
public class InMobileFailedException(message: String, cause: Throwable? = null) :
    InMobileException(message, InMobileException.ErrorCode.FAILED, cause)

/** The SDK could not reach the server. */
public class InMobileNetworkException(message: String, cause: Throwable? = null) :
    InMobileException(message, InMobileException.ErrorCode.NETWORKING, cause)

/** The server answered with an error status. */
public class InMobileServerException(message: String, cause: Throwable? = null) :
    InMobileException(message, InMobileException.ErrorCode.SERVER_ERROR, cause)

/** The configuration is missing or cannot be read. */
public class InvalidConfigException(message: String, cause: Throwable? = null) :
    InMobileException(message, InMobileException.ErrorCode.INVALID_CONFIG, cause)

/** A parameter is missing or invalid. */
public class InvalidParameterException(message: String, cause: Throwable? = null) :
    InMobileException(message, InMobileException.ErrorCode.INVALID_PARAMETER, cause)

/** The server's answer cannot be read or verified. */
public class InvalidResponseException(message: String, cause: Throwable? = null) :
    InMobileException(message, InMobileException.ErrorCode.INVALID_RESPONSE, cause)
