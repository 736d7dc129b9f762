package app.device

import android.content.pm.PackageManager

/**
 * Device requires an Android system feature (camera, telephony, etc.).
 *
 * @property feature The system feature constant (e.g., [PackageManager.FEATURE_CAMERA])
 */
public data class SystemFeatureRequirement(
    private val feature: String
) : NamedDescriptor() {
    /**
     * Built once at construction, so describe() and toString() always return identical text.
     */
    private val description: String = "System feature present: $feature"

    public fun check(packageManager: PackageManager): ConstraintViolation2? {
        // Null means satisfied. Otherwise the violation carries ANDROID_FEATURE_MISSING, this
        // requirement and its description.
        if (packageManager.hasSystemFeature(feature)) return null
        return ConstraintViolation2(
            ErrorCode.ANDROID_FEATURE_MISSING,
            this,
            describe()
        )
    }

    public override fun describe(): String = this.description

    public override fun toString(): String = describe()
}
