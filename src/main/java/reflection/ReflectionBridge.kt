package reflection

import kotlin.reflect.jvm.internal.impl.builtins.jvm.JavaToKotlinClassMap
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.DescriptorUtilsKt

/** Finds the Java classes that stand behind kotlin-reflect's class descriptors. */
object ReflectionBridge {
    /**
     * The Java class of [descriptor], or null for a local class or one that no class loader here
     * holds. Built-in Kotlin classes map to their Java counterparts (kotlin.Any to
     * java.lang.Object, kotlin.collections.List to java.util.List and so on).
     */
    @JvmStatic
    fun toJavaClass(descriptor: ClassDescriptor): Class<*>? {
        val kotlinId = DescriptorUtilsKt.getClassId(descriptor) ?: return null
        val classId = JavaToKotlinClassMap.INSTANCE.mapKotlinToJava(kotlinId.asSingleFqName().toUnsafe()) ?: kotlinId
        val packageName = classId.packageFqName.asString()
        // Nested classes are separated by '$' in their binary name.
        val relativeName = classId.relativeClassName.asString().replace('.', '$')
        val binaryName = if (packageName.isEmpty()) relativeName else "$packageName.$relativeName"
        val loader = ReflectionBridge::class.java.classLoader
        return try {
            Class.forName(binaryName, false, loader)
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
