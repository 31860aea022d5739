package app.prompts

// Library internals that the decompiler's renamer folded into DeferredValueSupplier: the lazy
// loader of Kotlin reflection's deserialized types (variant 1), the protobuf parse of a class's
// metadata with the extension registry (variant 5) and the generic supertype lookup of Kotlin
// reflection (every other variant). Nothing in the tree creates those variants. They are kept
// apart, unchanged, so that the app's variants compile without them; this file stays out of the
// build until those internals (descriptors.TypeResolver, loaders, providers, t_2, protobuf k and
// c_2, ...) exist.

import app.settings.NewsBot
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import descriptors.TypeResolver
import java.io.ByteArrayInputStream
import kotlin.reflect.jvm.internal.impl.protobuf.k
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.descriptors.t_2
import loaders.DeferredLoader
import loaders.LoaderSource
import providers.KotlinTypeProvider
import reflection.ClassOwner
import reflection.ClassRef
import reflection.ReflectionBridge
import runtime.TypeResolutionException
import rj.core.KotlinType

class DeferredValueSupplierInternals(
    val first: Any?,
    val second: Any?,
    val variant: Int,
    val third: Any?
) {
    /**
     * Variant 1 stores typeProvider first, typeResolver second and loaderSource third. invoke()
     * reorders them for DeferredLoader.
     */
    constructor(loaderSource: LoaderSource, typeProvider: KotlinTypeProvider, typeResolver: TypeResolver) :
            this(typeProvider, typeResolver, 1, loaderSource)

    fun invoke(): Any? = when (variant) {
        1 -> DeferredLoader(third as LoaderSource, first as KotlinTypeProvider, second as TypeResolver)
        5 -> {
            val secondParam = ((third as t_2)
                .b.a as NewsBot).extensionRegistry
            val inputStream = second as ByteArrayInputStream
            val result = (first as kotlin.reflect.jvm.internal.impl.protobuf.c_2)
                .a(inputStream, secondParam as k?)
            result
        }
        else -> {
            val callState = second as ClassOwner
            val sdkMeta = third as ClassRef
            val qtype = (first as KotlinType).typeOwner().classifier()

            if (qtype !is ClassDescriptor) {
                throw TypeResolutionException("Supertype not a class: $qtype")
            }
            val jClass = ReflectionBridge.toJavaClass(qtype as ClassDescriptor)
                ?: throw TypeResolutionException("Unsupported superclass of $callState: $qtype")

            val receiverType = sdkMeta.runtimeClass
            // genericSuperclass keeps the type arguments that superclass drops.
            if (receiverType.superclass == jClass) {
                receiverType.genericSuperclass!!
            } else {
                val ifaces = receiverType.interfaces
                // genericInterfaces follows the order of interfaces, so the same index selects the
                // parameterized form.
                val index = ifaces.indexOf(jClass)
                if (index >= 0) receiverType.genericInterfaces[index]!!
                else throw TypeResolutionException(
                    "No superclass of $callState in Java reflection for $qtype"
                )
            }
        }
    }
}
