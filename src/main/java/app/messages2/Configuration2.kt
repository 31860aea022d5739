/*
 * Holds seven configuration values and compares them by value. Two instances are equal when every
 * field matches, and nullable fields use ==, so two nulls count as a match.
 */
package app.messages2

class Configuration2(
    val locale: String?,
    val product: String,
    val role: String?,
    val network: String?,
    val version: String,
    val since: Long?,
    val upsellTags: String?,
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is Configuration2) {
            return false
        }
        return since == other.since &&
            locale == other.locale &&
            product == other.product &&
            role == other.role &&
            network == other.network &&
            version == other.version &&
            upsellTags == other.upsellTags
    }

    override fun hashCode(): Int {
        // Starts from since, and each null field adds 0 before the running value is multiplied by
        // 31. The field order differs from the constructor's, but equal objects still give equal
        // hashes.
        var result = since?.hashCode() ?: 0
        result = result * 31 + (locale?.hashCode() ?: 0)
        result = result * 31 + product.hashCode()
        result = result * 31 + (role?.hashCode() ?: 0)
        result = result * 31 + (network?.hashCode() ?: 0)
        result = result * 31 + version.hashCode()
        result = result * 31 + (upsellTags?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // The printed label is Configuration, not the class name, so log lines show that text.
        return "Configuration(since=" + since + ", locale=" + locale + ", product=" + product +
            ", role=" + role + ", network=" + network + ", version=" + version +
            ", upsellTags=" + upsellTags + ")"
    }
}
