package platform

/** Kotlin reflection's map between Java and Kotlin classes, as the type mapping helpers name it. */
typealias JavaToKotlinClassMap = kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
