package uj

/** kotlin-reflect's marker of a type variable's constructor, under the name that the type system context (q_2) uses. */
typealias t_2 = kotlin.reflect.jvm.internal.impl.types.model.TypeVariableTypeConstructorMarker
