/*
 * Wraps a nullable trialDaysLeft as the NullableIntHolder value, with equality and hashing on that
 * one field.
 */
package app.holder

class ConsumerStatus(
    val trialDaysLeft: Int?
) : NullableIntHolder() {
    override fun getValue(): Int? = trialDaysLeft

    override fun toString(): String =
        "Consumer(trialDaysLeft=" + trialDaysLeft + ")"

    /**
     * A null value hashes to 0.
     */
    override fun hashCode(): Int =
        trialDaysLeft?.hashCode() ?: 0

    override fun equals(other: Any?): Boolean = other === this || other is ConsumerStatus &&
        this.trialDaysLeft == other.trialDaysLeft
}
