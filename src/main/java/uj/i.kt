package uj

/** kotlin-reflect's marker of a Kotlin type, under the name that the type system context (q_2) uses. */
typealias i = kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
