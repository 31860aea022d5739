package uj

/** kotlin-reflect's marker of a simple type, under the name that the type system context (q_2) uses. */
typealias j_2 = kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
