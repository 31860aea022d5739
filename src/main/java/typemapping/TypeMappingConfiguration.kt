package typemapping

/** kotlin-reflect's per-platform hooks of the type mapping, under the name that the type helpers use. */
typealias TypeMappingConfiguration = kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfiguration<*>
