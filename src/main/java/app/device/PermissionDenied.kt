package app.device

class PermissionDenied(private val permission: String) : RegistryHolder {

	fun getPermission() = permission

	/**
	 * Includes the permission name so the refused one is visible.
	 */
	override fun toString() = "Permission denied: $permission"
}
