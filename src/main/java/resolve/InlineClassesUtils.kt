package resolve

import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.InlineClassesUtilsKt

/** Tells inline (value) classes apart, as the type mapping asks it. */
object InlineClassesUtils {
    /** True when [descriptor] is an inline or value class; a missing descriptor is none. */
    @JvmStatic
    fun isInlineClass(descriptor: DeclarationDescriptor?): Boolean =
        descriptor != null && InlineClassesUtilsKt.isInlineClass(descriptor)
}
