package typemapping

/** kotlin-reflect's JVM type (primitive, array or object), under the name that the type helpers use. */
typealias JvmType = kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType
