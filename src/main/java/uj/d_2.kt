package uj

/** kotlin-reflect's marker of a captured type, under the name that the type system context (q_2) uses. */
typealias d_2 = kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker
