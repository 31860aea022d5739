package uj

/** kotlin-reflect's marker of a type's argument list, under the name that the type system context (q_2) uses. */
typealias l = kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker
