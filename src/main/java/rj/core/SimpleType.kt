package rj.core

/** kotlin-reflect's simple (not flexible) type, under the name that the type helpers use. */
typealias SimpleType = kotlin.reflect.jvm.internal.impl.types.SimpleType
