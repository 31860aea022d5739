package rj.core

/** kotlin-reflect's position of a type component (flexible lower or upper bound, or inflexible), under the name that the type helpers use. */
typealias TypeComponentPosition = kotlin.reflect.jvm.internal.impl.load.java.typeEnhancement.TypeComponentPosition
