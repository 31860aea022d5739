package rj.core

/** kotlin-reflect's type of a Kotlin expression or declaration, under the name that the type helpers use. */
typealias KotlinType = kotlin.reflect.jvm.internal.impl.types.KotlinType
