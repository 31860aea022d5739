package hk

/** The error that Kotlin reflection raises when its own lookups fail: kotlin-reflect's KotlinReflectionInternalError. */
typealias o0_2 = kotlin.reflect.jvm.internal.KotlinReflectionInternalError
