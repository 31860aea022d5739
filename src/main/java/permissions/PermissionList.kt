package permissions

/** Builds the permission sets that activities request. */
object PermissionList {
    /** The given permissions as an ordered set, without repeats. */
    @JvmStatic
    fun of(vararg permissions: String): Set<String> = linkedSetOf(*permissions)
}
