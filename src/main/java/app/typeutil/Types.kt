package app.typeutil

import kotlin.reflect.jvm.internal.impl.resolve.scopes.MemberScope
import kotlin.reflect.jvm.internal.impl.types.KotlinTypeFactory
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.UnwrappedType
import rj.core.SimpleType
import rj.core.TypeAttributes
import rj.core.TypeConstructor

/**
 * Builds the types that the type helpers (app.util2.AppHelpers) rewrite, through kotlin-reflect's
 * type factory.
 */
object Types {
    /** A simple type of [constructor] with the given arguments, attributes, nullability and scope. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun simpleType(arguments: List<*>, attributes: TypeAttributes, constructor: TypeConstructor, memberScope: MemberScope, nullable: Boolean): SimpleType =
        KotlinTypeFactory.simpleTypeWithNonTrivialMemberScope(attributes, constructor, arguments as List<TypeProjection>, nullable, memberScope)

    /** A flexible type from [lowerBound] to [upperBound], or the bound itself when both are equal. */
    @JvmStatic
    fun flexible(lowerBound: SimpleType, upperBound: SimpleType): UnwrappedType =
        KotlinTypeFactory.flexibleType(lowerBound, upperBound)

    /** A set that holds [element] alone. */
    @JvmStatic
    fun <T> toSet(element: T): Set<T> = setOf(element)
}
