/*
 * Checks whether a Context can supply a system service of the given class. A missing service
 * yields a ConstraintViolation2 with ANDROID_FEATURE_MISSING; an available one yields null.
 * Equality and hashing depend only on serviceClass.
 */
package app.device

import android.content.Context
import androidx.core.content.ContextCompat
import kotlin.reflect.KClass

/** Verifies an Android system service is available by class type. */
class SystemServiceAvailability(
    private val serviceClass: KClass<*>
) : RetryConfig() {
    /**
     * Built once when the object is created and reused by describe and toString.
     */
    private val description: String = "System service available: ${serviceClass.qualifiedName}"

    fun checkAvailability(context: Context): ConstraintViolation2? {
        // ContextCompat looks the service up by class and returns null when none is available.
        val service = ContextCompat.getSystemService(context, serviceClass.java)
        return if (service == null) {
            ConstraintViolation2(
                ErrorCode.ANDROID_FEATURE_MISSING,
                this,
                describe()
            )
        } else {
            null
        }
    }

    override fun describe(): String = description

    override fun toString(): String = describe()

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is SystemServiceAvailability) return false
        return serviceClass == other.serviceClass
    }

    /**
     * Hashes the same field that equals compares, so equal checks land in the same hash bucket.
     */
    override fun hashCode(): Int = serviceClass.hashCode()

    /**
     * With no argument, the copy checks the same service class.
     */
    fun withServiceClass(serviceClass: KClass<*> = this.serviceClass): SystemServiceAvailability =
        SystemServiceAvailability(serviceClass)
}
