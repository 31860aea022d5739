package types

/** kotlin-reflect's constructor of an intersection type, under the name that the type helpers use. */
typealias IntersectionTypeConstructor = kotlin.reflect.jvm.internal.impl.types.IntersectionTypeConstructor
