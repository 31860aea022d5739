package typemapping

/** kotlin-reflect's options for mapping a Kotlin type to a JVM type, under the name that the type helpers use. */
typealias TypeMappingMode = kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingMode
