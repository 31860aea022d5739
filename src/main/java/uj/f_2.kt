package uj

/** kotlin-reflect's marker of a dynamic type, under the name that the type system context (q_2) uses. */
typealias f_2 = kotlin.reflect.jvm.internal.impl.types.model.DynamicTypeMarker
