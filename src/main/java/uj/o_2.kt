package uj

/** kotlin-reflect's marker of a type parameter, under the name that the type system context (q_2) uses. */
typealias o_2 = kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker
