package app.device

/** Category of a failed requirement; it is written to the log's failures by name. */
enum class ErrorCode {
    ANDROID_API_LEVEL,
    ANDROID_FEATURE_MISSING,
    ANDROID_PERMISSION,
    DISCLOSURE_CONSENT,
    GENERAL_ERROR,
}

/** How the parts of a [CriteriaGroup] combine. */
enum class JoinType { AND, OR }

// The files name the requirement type in several ways; all of them are [NamedDescriptor].
typealias Requirement = NamedDescriptor
typealias ConstraintDescriptor = NamedDescriptor
typealias ApiRequirement = NamedDescriptor
typealias ServiceRequirement = NamedDescriptor
typealias AccessDescriptor = NamedDescriptor
typealias PluginFileFilter = NamedDescriptor
typealias Constraint = NamedDescriptor
typealias LogConstraint = NamedDescriptor
typealias RetryConfig = NamedDescriptor
typealias DeviceInfo = NamedDescriptor
typealias RequiredPermission = PermissionGranted
typealias RequirementMerger = DescriptorMerger
typealias CqMerger = DescriptorMerger
typealias Attribute = LogAttribute
