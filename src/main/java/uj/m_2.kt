package uj

/** kotlin-reflect's marker of a type argument, under the name that the type system context (q_2) uses. */
typealias m_2 = kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker
