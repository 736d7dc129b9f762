package app.device

import com.belnevio.MMEConstants
import kotlin.reflect.KClass

/**
 * A requirement a collected value depends on (API level, feature, system service, permission,
 * disclosure, or a group of these); [ConstraintEvaluator] checks it on the device.
 */
abstract class NamedDescriptor {
    abstract fun describe(): String

    infix fun and(other: NamedDescriptor): NamedDescriptor = app.device.merge(this, other)
    infix fun merge(other: NamedDescriptor): NamedDescriptor = app.device.merge(this, other)
    operator fun plus(other: NamedDescriptor): NamedDescriptor = app.device.merge(this, other)
    infix fun or(other: NamedDescriptor): NamedDescriptor = app.device.intersect(this, other)
    infix fun intersect(other: NamedDescriptor): NamedDescriptor = app.device.intersect(this, other)
    infix fun xor(other: NamedDescriptor): NamedDescriptor = app.device.intersect(this, other)

    companion object {
        fun permission(permission: String): NamedDescriptor = PermissionGranted(permission)
        fun forPermission(permission: String) = permission(permission)
        fun fromPermission(permission: String) = permission(permission)
        fun ofPermission(permission: String) = permission(permission)
        fun Permission(permission: String) = permission(permission)

        fun feature(feature: String): NamedDescriptor = SystemFeatureRequirement(feature)
        fun Feature(feature: String) = feature(feature)
        fun forFeature(feature: String) = feature(feature)
        fun of(feature: String) = feature(feature)

        fun disclosure(disclosure: MMEConstants.DISCLOSURES): NamedDescriptor = DisclosureAccepted(disclosure)
        fun forDisclosure(disclosure: MMEConstants.DISCLOSURES) = disclosure(disclosure)
        fun fromDisclosure(disclosure: MMEConstants.DISCLOSURES) = disclosure(disclosure)
        fun ofDisclosure(disclosure: MMEConstants.DISCLOSURES) = disclosure(disclosure)
        fun Android(disclosure: MMEConstants.DISCLOSURES) = disclosure(disclosure)

        fun systemService(service: KClass<*>): NamedDescriptor = SystemServiceAvailability(service)
        fun SystemService(service: KClass<*>) = systemService(service)
        fun forClass(service: KClass<*>) = systemService(service)
        fun requiresClass(service: KClass<*>) = systemService(service)
        fun ofType(service: KClass<*>) = systemService(service)
        fun ofClass(service: KClass<*>) = systemService(service)
        fun serviceClass(service: KClass<*>) = systemService(service)
        fun of(service: KClass<*>) = systemService(service)

        fun apiLevel(minApi: Int): NamedDescriptor = ApiLevelRange(minApi, null)
        fun minSdk(minApi: Int) = apiLevel(minApi)
        fun minApiLevel(minApi: Int) = apiLevel(minApi)
        fun minApi(minApi: Int) = apiLevel(minApi)
        fun atLeast(minApi: Int) = apiLevel(minApi)
        fun ofCode(minApi: Int) = apiLevel(minApi)
        fun forId(minApi: Int) = apiLevel(minApi)

        /** Valid up to and including [maxApi]. */
        fun fromPollInterval(maxApi: Int): NamedDescriptor = ApiLevelRange(null, maxApi)

        fun and(vararg parts: NamedDescriptor): NamedDescriptor = app.device.merge(*parts)
    }
}

/** Joins requirements that must all hold. */
fun merge(vararg parts: NamedDescriptor): NamedDescriptor = group(parts, JoinType.AND)

/** Joins requirements of which one must hold. */
fun intersect(vararg parts: NamedDescriptor): NamedDescriptor = group(parts, JoinType.OR)

private fun group(parts: Array<out NamedDescriptor>, joinType: JoinType): NamedDescriptor {
    // An unconstrained part adds nothing to an AND group, and a lone part needs no group.
    val set = parts.filterTo(linkedSetOf()) { joinType == JoinType.OR || it != UnconstrainedApiLevel }
    return set.singleOrNull() ?: if (set.isEmpty()) UnconstrainedApiLevel else CriteriaGroup(set, joinType)
}

object DescriptorMerger {
    fun merge(vararg parts: NamedDescriptor): NamedDescriptor = app.device.merge(*parts)
    fun intersect(vararg parts: NamedDescriptor): NamedDescriptor = app.device.intersect(*parts)
}
