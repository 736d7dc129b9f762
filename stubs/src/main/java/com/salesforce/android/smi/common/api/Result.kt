// Stand-in for the messaging SDK core's result type (not served by any registry): the outcome of a core call.
package com.salesforce.android.smi.common.api

sealed interface Result<out T> {
    data class Success<T>(val data: T) : Result<T>

    data class Error(val exception: Throwable) : Result<Nothing>
}
