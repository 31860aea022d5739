/*
 * Holds a locked flag and trialDaysLeft, and exposes only trialDaysLeft as the holder's value.
 */
package app.holder

class MeshStatus(
    val locked: Boolean,
    val trialDaysLeft: Int?
) : NullableIntHolder() {
    override fun getValue(): Int? = trialDaysLeft

    override fun toString(): String =
        "Mesh(locked=" + locked + ", trialDaysLeft=" + trialDaysLeft + ")"

    /**
     * For example, true and 5 hash to 1231 * 31 + 5 = 38166.
     */
    override fun hashCode(): Int =
        locked.hashCode() * 31 + (trialDaysLeft?.hashCode() ?: 0)

    override fun equals(other: Any?): Boolean =
        other === this || other is MeshStatus && locked == other.locked &&
            trialDaysLeft == other.trialDaysLeft
}
