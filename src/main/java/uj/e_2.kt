package uj

/** kotlin-reflect's marker of a definitely not-null type, under the name that the type system context (q_2) uses. */
typealias e_2 = kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker
