package app.session

import app.account.SortComparator
import app.photo.ImageUtils

/**
 * One user of a group as the user lookup returns it: the name, the role in the group (0 when the
 * server sends none) and whether the user is authorized. Lists of them are kept sorted by the
 * normalized name.
 */
class GroupFlags(
    @JvmField val name: String,
    @JvmField val role: Int,
    @JvmField val hasAuthorization: Boolean
) {
    /** The name in the case-normalized form that lookups compare. */
    @JvmField
    val normalizedName: String? = ImageUtils.normalizeCase(name)

    companion object {
        /** Orders by normalized name; made on first use and shared by every list. */
        @JvmField
        var sharedComparator: SortComparator? = null
    }
}
