package rj.core

/** kotlin-reflect's type that is no lazy or wrapped type, under the name that the type helpers use. */
typealias UnwrappedType = kotlin.reflect.jvm.internal.impl.types.UnwrappedType
