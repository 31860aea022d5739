package types

/** kotlin-reflect's nullability and substitution helpers for Kotlin types, under the name that the type helpers use. */
typealias TypeUtils = kotlin.reflect.jvm.internal.impl.types.TypeUtils
