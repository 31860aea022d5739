package typefactory

/** kotlin-reflect's factory of simple and flexible Kotlin types, under the name that the type helpers use. */
typealias KotlinTypeFactory = kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
