package rj.core

/** kotlin-reflect's set of attributes of a type, under the name that the type helpers use. */
typealias TypeAttributes = kotlin.reflect.jvm.internal.impl.types.TypeAttributes
