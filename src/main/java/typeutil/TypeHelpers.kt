package typeutil

import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.TypeProjection
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.typeUtil.TypeUtilsKt

/** Helpers of the JVM type mapping in app.ui.helpers. */
object TypeHelpers {
    /** A list that holds only [projection], as a type's argument list. */
    @JvmStatic
    fun listOf(projection: TypeProjection): List<TypeProjection> = java.util.Collections.singletonList(projection)

    /**
     * The type that [type] stands for at run time: an inline class is replaced by its underlying
     * type (again, until no inline class is left) and a type parameter by its upper bound. Null
     * when the expansion runs into a classifier seen before ([visited]) or an inline class has no
     * underlying type.
     */
    @JvmStatic
    fun computeExpandedTypeInner(type: KotlinType, visited: HashSet<Any>): KotlinType? {
        val classifier = type.constructor.declarationDescriptor ?: return type
        if (!visited.add(classifier)) return null
        return when {
            classifier is TypeParameterDescriptor -> {
                val bound = computeExpandedTypeInner(TypeUtilsKt.getRepresentativeUpperBound(classifier), visited) ?: return null
                if (type.isMarkedNullable) TypeUtils.makeNullable(bound) else bound
            }
            classifier is ClassDescriptor && InlineClassesUtilsKt.isInlineClass(classifier) -> {
                val underlying = InlineClassesUtilsKt.substitutedUnderlyingType(type) ?: return null
                val expanded = computeExpandedTypeInner(underlying, visited) ?: return null
                when {
                    !type.isMarkedNullable -> expanded
                    // A nullable inline class over a nullable or primitive type stays boxed.
                    TypeUtils.isNullableType(expanded) || KotlinBuiltIns.isPrimitiveType(expanded) -> type
                    else -> TypeUtils.makeNullable(expanded)
                }
            }
            else -> type
        }
    }
}
