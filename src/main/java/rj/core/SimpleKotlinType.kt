package rj.core

import refinement.KotlinTypeRefiner
import kotlin.reflect.jvm.internal.impl.types.DelegatingSimpleType

/**
 * A simple type that hands its constructor, arguments, nullability and scope on to [delegate],
 * and that the app's refiner can rebuild.
 */
abstract class SimpleKotlinType : DelegatingSimpleType() {

    /** This type with the given nullability. */
    abstract fun makeNullable(nullable: Boolean): SimpleKotlinType

    /** A new instance of this type's parts, refined in the context of [kotlinTypeRefiner]. */
    abstract fun refine(kotlinTypeRefiner: KotlinTypeRefiner): SimpleKotlinType

    /** The refined type as a plain Kotlin type. */
    abstract fun refineAsWrapper(kotlinTypeRefiner: KotlinTypeRefiner): KotlinType

    /** The refined type as a simple type. */
    abstract fun refineTypeWith(kotlinTypeRefiner: KotlinTypeRefiner): SimpleType
}

/** A simple type with the given nullability: marked nullable for true, not null for false. */
fun SimpleType.makeNullable(nullable: Boolean): SimpleType = makeNullableAsSpecified(nullable)
