package typemapping

import kotlin.reflect.jvm.internal.impl.builtins.PrimitiveType
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmType as ReflectJvmType
import kotlin.reflect.jvm.internal.impl.load.kotlin.JvmTypeFactory
import kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfigurationImpl
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmClassName
import kotlin.reflect.jvm.internal.impl.resolve.jvm.JvmPrimitiveType

/**
 * Builds [JvmType]s and their descriptor strings ("I", "[J", "Ljava/lang/String;") for the type
 * mapping in app.ui.helpers; [CONFIGURATION] is kotlin-reflect's default mapping configuration.
 */
object JvmTypeFactoryImpl : JvmTypeFactory<JvmType> {
    @JvmField val FACTORY: JvmTypeFactory<JvmType> = this

    @JvmField val CONFIGURATION: kotlin.reflect.jvm.internal.impl.load.kotlin.TypeMappingConfiguration<JvmType> =
        TypeMappingConfigurationImpl.INSTANCE

    /** A primitive becomes its wrapper class; every other type stays as it is. */
    override fun boxType(possiblePrimitiveType: JvmType): JvmType {
        val primitive = (possiblePrimitiveType as? ReflectJvmType.Primitive)?.jvmPrimitiveType ?: return possiblePrimitiveType
        return createObjectType(JvmClassName.byFqNameWithoutInnerClasses(primitive.wrapperFqName).internalName)
    }

    /** Parses a field descriptor; "V" (void) gives a primitive type without a JVM primitive. */
    override fun createFromString(representation: String): JvmType {
        val first = representation[0]
        JvmPrimitiveType.values().firstOrNull { it.desc[0] == first }?.let { return ReflectJvmType.Primitive(it) }
        return when (first) {
            'V' -> ReflectJvmType.Primitive(null)
            '[' -> ReflectJvmType.Array(createFromString(representation.substring(1)))
            else -> ReflectJvmType.Object(representation.substring(1, representation.length - 1))
        }
    }

    override fun createPrimitiveType(primitiveType: PrimitiveType): JvmType =
        ReflectJvmType.Primitive(JvmPrimitiveType.get(primitiveType))

    override fun createObjectType(internalName: String): ReflectJvmType.Object = ReflectJvmType.Object(internalName)

    /** The descriptor string of [type], the inverse of [createFromString]. */
    override fun toString(type: JvmType): String = when (type) {
        is ReflectJvmType.Array -> "[" + toString(type.elementType)
        is ReflectJvmType.Primitive -> type.jvmPrimitiveType?.desc ?: "V"
        is ReflectJvmType.Object -> "L" + type.internalName + ";"
        else -> type.toString()
    }

    override fun getJavaLangClassType(): JvmType = createObjectType("java/lang/Class")
}
