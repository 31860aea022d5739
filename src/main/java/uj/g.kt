package uj

/** kotlin-reflect's marker of a flexible type, under the name that the type system context (q_2) uses. */
typealias g = kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker
