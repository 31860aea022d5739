/*
 * Answers the JVM type mapping's questions about a type or its constructor. Each method passes its
 * arguments unchanged to the shared instance of kotlin-reflect's classic type system context and
 * returns that answer, with no checks or caching of its own. The constructor questions take a
 * TypeConstructorMarker, such as SimpleClassicTypeSystemContext.typeConstructor gives.
 */
package checker

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.name.FqName
import kotlin.reflect.jvm.internal.impl.name.FqNameUnsafe
import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext as ClassicContext
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker

/**
 * The questions that the JVM type mapping asks of a type and its constructor, handed on to
 * kotlin-reflect's classic type system context.
 */
object ClassicTypeSystemUtils {
    fun isClassTypeConstructor(constructor: TypeConstructorMarker): Boolean =
        ClassicContext.INSTANCE.isClassTypeConstructor(constructor)

    /**
     * Null when the constructor is not a primitive type such as Int.
     */
    fun getPrimitiveType(constructor: TypeConstructorMarker): PrimitiveType? =
        ClassicContext.INSTANCE.getPrimitiveType(constructor)

    /**
     * Null when the constructor is not a primitive array type such as IntArray.
     */
    fun getPrimitiveArrayType(constructor: TypeConstructorMarker): PrimitiveType? =
        ClassicContext.INSTANCE.getPrimitiveArrayType(constructor)

    fun isUnderKotlinPackage(constructor: TypeConstructorMarker): Boolean =
        ClassicContext.INSTANCE.isUnderKotlinPackage(constructor)

    fun getClassFqNameUnsafe(constructor: TypeConstructorMarker): FqNameUnsafe? =
        ClassicContext.INSTANCE.getClassFqNameUnsafe(constructor)

    fun isNullableType(type: KotlinTypeMarker): Boolean =
        ClassicContext.INSTANCE.isNullableType(type)

    /**
     * The annotation is matched by its fully qualified name.
     */
    fun hasAnnotation(type: KotlinTypeMarker, annotation: FqName): Boolean =
        ClassicContext.INSTANCE.hasAnnotation(type, annotation)
}
