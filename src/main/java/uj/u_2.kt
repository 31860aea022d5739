package uj

/** kotlin-reflect's variance of a type argument or parameter, under the name that the type system context (q_2) uses. */
typealias u_2 = kotlin.reflect.jvm.internal.impl.types.model.TypeVariance
