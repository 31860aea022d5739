/*
 * Extends the Kotlin reflection type-system context with abstract operations over type-model
 * markers: type constructors, type arguments and argument lists, type parameters, and simple,
 * flexible, captured, definitely-not-null and dynamic types. Callers pass markers in and get
 * markers, flags, counts or lists back. The interface itself declares no state and no required
 * call order. Many members share a signature and differ only in name, so an implementer must match
 * each member by its name, not by its parameter and return types.
 */
package uj

import rj.core.o0_2
import kotlin.reflect.jvm.internal.impl.types.model.CaptureStatus
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.CapturedTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.DefinitelyNotNullTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.DynamicTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.FlexibleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.SimpleTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentListMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeArgumentMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeParameterMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeSystemContext
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariableTypeConstructorMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeVariance

/**
 * Has no member bodies, so an implementer must provide every member here together with whatever
 * TypeSystemContext declares.
 */
interface q_2 : TypeSystemContext {
    fun A(typeConstructor: TypeConstructorMarker): Int
    fun A0(typeConstructor: TypeConstructorMarker): Boolean
    fun B(argument: TypeArgumentMarker): TypeVariance
    /**
     * The return type is nullable, so callers must handle a null TypeParameterMarker.
     */
    fun C0(typeConstructor: TypeConstructorMarker): TypeParameterMarker?
    fun D(type: TypeParameterMarker): List<KotlinTypeMarker>
    fun D0(typeConstructor: TypeConstructorMarker): Boolean
    fun E(type: SimpleTypeMarker): o0_2
    fun E0(type: FlexibleTypeMarker): DynamicTypeMarker?
    fun F(type: SimpleTypeMarker): Collection<KotlinTypeMarker>
    fun F0(typeConstructor: TypeConstructorMarker): Boolean
    fun G0(type: KotlinTypeMarker): TypeConstructorMarker
    fun H(type: KotlinTypeMarker): Boolean
    /**
     * The CaptureStatus argument is named substitutor; the result is nullable, so callers must
     * handle null.
     */
    fun H0(type: SimpleTypeMarker, substitutor: CaptureStatus): SimpleTypeMarker?
    fun I(a: TypeConstructorMarker, b: TypeConstructorMarker): Boolean
    /**
     * Returns a nullable list, so null and an empty list are separate outcomes for callers to
     * handle.
     */
    fun J(type: SimpleTypeMarker, typeConstructor: TypeConstructorMarker): List<SimpleTypeMarker>?
    fun K(types: List<KotlinTypeMarker>): KotlinTypeMarker
    fun M(typeConstructor: TypeConstructorMarker): Collection<KotlinTypeMarker>
    fun O(type: SimpleTypeMarker): Boolean
    fun P(typeConstructor: TypeConstructorMarker): Boolean
    /**
     * The parameter named variance is a TypeArgumentListMarker, not a TypeVariance, and the member
     * returns an Int.
     */
    fun Q(variance: TypeArgumentListMarker): Int
    fun S(typeConstructor: TypeConstructorMarker): List<TypeParameterMarker>
    fun T(type: CapturedTypeMarker): KotlinTypeMarker?
    fun V(type: TypeArgumentListMarker, index: Int): TypeArgumentMarker
    fun W(type: CapturedTypeMarker): Boolean
    fun X(type: KotlinTypeMarker): KotlinTypeMarker

    /**
     * Y and z0 convert between SimpleTypeMarker and DefinitelyNotNullTypeMarker in opposite
     * directions, and only Y's result can be null.
     */
    fun Y(type: SimpleTypeMarker): DefinitelyNotNullTypeMarker?
    fun Z(type: KotlinTypeMarker): Boolean
    /**
     * a and e have the same signature, a FlexibleTypeMarker parameter named annotations returning
     * SimpleTypeMarker, so the types alone do not tell them apart.
     */
    fun a(annotations: FlexibleTypeMarker): SimpleTypeMarker
    /**
     * a0 and c both take a type plus a Boolean; c's flag is named nullable, and a0 accepts any
     * KotlinTypeMarker rather than only a SimpleTypeMarker.
     */
    fun a0(type: KotlinTypeMarker, flag: Boolean): KotlinTypeMarker
    fun b(type: SimpleTypeMarker): TypeConstructorMarker
    fun b0(type: SimpleTypeMarker): TypeArgumentListMarker
    fun c(type: SimpleTypeMarker, nullable: Boolean): SimpleTypeMarker

    fun d(type: SimpleTypeMarker): Boolean

    fun d0(type: CapturedTypeMarker): CaptureStatus
    fun e(annotations: FlexibleTypeMarker): SimpleTypeMarker
    fun e0(type: KotlinTypeMarker): Boolean
    /**
     * f, f0 and u each map a KotlinTypeMarker to a SimpleTypeMarker, and only f may return null.
     */
    fun f(type: KotlinTypeMarker): SimpleTypeMarker?
    fun f0(type: KotlinTypeMarker): SimpleTypeMarker
    fun g(type: SimpleTypeMarker): CapturedTypeMarker?
    fun g0(type: KotlinTypeMarker): Boolean
    fun h0(type: CapturedTypeMarker): Boolean
    fun i(type: KotlinTypeMarker): Boolean
    fun i0(type: KotlinTypeMarker): List<TypeArgumentMarker>
    fun j(type: SimpleTypeMarker): Boolean
    fun j0(type: TypeParameterMarker): TypeVariance

    fun k(type: KotlinTypeMarker): Int
    fun k0(type: SimpleTypeMarker): Boolean

    fun l(argument: TypeArgumentMarker): KotlinTypeMarker
    fun l0(type: KotlinTypeMarker): Boolean
    fun m(type: CapturedTypeConstructorMarker): TypeArgumentMarker

    fun m0(type: KotlinTypeMarker): Boolean
    fun n(type: KotlinTypeMarker): Boolean
    fun n0(typeConstructor: TypeConstructorMarker, index: Int): TypeParameterMarker
    fun o(type: KotlinTypeMarker, index: Int): TypeArgumentMarker
    fun o0(type: KotlinTypeMarker): TypeArgumentMarker
    fun q(type: SimpleTypeMarker, index: Int): TypeArgumentMarker?

    fun q0(type: KotlinTypeMarker): Boolean
    fun r(type: SimpleTypeMarker): Boolean
    fun r0(type: KotlinTypeMarker): Boolean
    fun s(typeConstructor: TypeConstructorMarker): Boolean
    fun s0(type: TypeVariableTypeConstructorMarker): TypeParameterMarker?
    fun t0(type: KotlinTypeMarker): FlexibleTypeMarker?
    fun u(type: KotlinTypeMarker): SimpleTypeMarker
    fun u0(type: KotlinTypeMarker): Boolean
    fun v(type: SimpleTypeMarker): Boolean
    fun v0(type: CapturedTypeMarker): CapturedTypeConstructorMarker
    fun w(type: SimpleTypeMarker): Boolean
    fun w0(argument: TypeArgumentMarker): Boolean
    fun x(typeConstructor: TypeConstructorMarker): Boolean
    fun x0(typeConstructor: TypeConstructorMarker): Boolean
    fun y(type: KotlinTypeMarker): Boolean
    /**
     * The only member here that accepts a nullable argument, so implementations must handle a null
     * TypeConstructorMarker.
     */
    fun y0(type: TypeParameterMarker, typeConstructor: TypeConstructorMarker?): Boolean
    fun z(type: SimpleTypeMarker): SimpleTypeMarker

    fun z0(simple: DefinitelyNotNullTypeMarker): SimpleTypeMarker
}
