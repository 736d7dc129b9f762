// Stand-in for the messaging SDK core's singleton helper (not served by any registry): one instance, made from
// the argument of the first call.
package com.salesforce.android.smi.common.internal.util

open class SingletonHolder<out T, in A>(private val creator: (A) -> T) {
    @Volatile
    private var instance: T? = null

    fun getInstance(arg: A): T = instance ?: synchronized(this) {
        instance ?: creator(arg).also { instance = it }
    }
}
