package app.grpc

/** Sets of Android permissions to request together. */
object PermissionSet {
    /** The given permissions, in the order given, without duplicates. */
    @JvmStatic
    fun of(vararg permissions: String): Set<String> = linkedSetOf(*permissions)
}
