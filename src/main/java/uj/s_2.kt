package uj

/** kotlin-reflect's type system context, under the name that the type system context (q_2) uses. */
typealias s_2 = kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext
