package app.flags

/**
 * A debug feature flag of [FeatureFlags]: a Boolean value under [key] whose default is what
 * [supplier] gives.
 */
class FeatureFlag(
    key: String,
    title: String?,
    isPersistent: Boolean,
    owner: SourceType?,
    supplier: () -> Any?
) : ObservableValueImpl<Boolean>(key, title, isPersistent, owner, { supplier() as Boolean })
