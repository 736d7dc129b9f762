package com.belnevio

/**
 * Receipt of a burst.
 *
 * @param transactionId ID of the transaction.
 */
public data class BurstReceipt(public val transactionId: String)
