package rj.core

/** kotlin-reflect's type constructor (the classifier part of a type), under the name that the type helpers use. */
typealias TypeConstructor = kotlin.reflect.jvm.internal.impl.types.TypeConstructor
