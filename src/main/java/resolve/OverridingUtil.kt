package resolve

/** kotlin-reflect's override resolver, under the name that the override helpers use. */
typealias OverridingUtil = kotlin.reflect.jvm.internal.impl.resolve.OverridingUtil
