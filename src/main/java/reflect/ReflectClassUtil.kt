package reflect

import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectClassUtilKt
import kotlin.reflect.jvm.internal.impl.name.ClassId

/** Reads the Kotlin class id of a Java class, as the annotation lookups compare it. */
object ReflectClassUtil {
    /** The package and nested class names of [klass], such as (a.b, Outer.Inner). */
    @JvmStatic
    fun getClassId(klass: Class<*>): ClassId = ReflectClassUtilKt.getClassId(klass)
}
