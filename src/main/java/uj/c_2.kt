package uj

/** kotlin-reflect's marker of a captured type's constructor, under the name that the type system context (q_2) uses. */
typealias c_2 = kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker
