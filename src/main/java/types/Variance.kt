package types

/** kotlin-reflect's variance of a type argument or parameter, under the name that the type helpers use. */
typealias Variance = kotlin.reflect.jvm.internal.impl.types.Variance
