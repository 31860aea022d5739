package app.models

/**
 * The configuration of an on-device model: what it is used for, where its asset and rules are
 * fetched from, its version and its score thresholds.
 */
data class RulesConfig(
    val useCase: String,
    val assetUri: String,
    val rulesUri: String?,
    val versionId: Int,
    val thresholds: FloatArray?
) {
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is RulesConfig) return false
        return useCase == other.useCase && assetUri == other.assetUri && rulesUri == other.rulesUri &&
            versionId == other.versionId && thresholds.contentEquals(other.thresholds)
    }

    override fun hashCode(): Int {
        var result = useCase.hashCode()
        result = 31 * result + assetUri.hashCode()
        result = 31 * result + (rulesUri?.hashCode() ?: 0)
        result = 31 * result + versionId
        result = 31 * result + (thresholds?.contentHashCode() ?: 0)
        return result
    }
}
