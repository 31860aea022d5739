package uj

/** kotlin-reflect's marker of a type constructor, under the name that the type system context (q_2) uses. */
typealias n_2 = kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
