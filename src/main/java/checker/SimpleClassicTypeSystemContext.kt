package checker

import kotlin.reflect.jvm.internal.impl.types.checker.SimpleClassicTypeSystemContext as ClassicContext
import kotlin.reflect.jvm.internal.impl.types.model.KotlinTypeMarker
import kotlin.reflect.jvm.internal.impl.types.model.TypeConstructorMarker

/** The classic type system context as the type mapping reaches it: through [INSTANCE]. */
class SimpleClassicTypeSystemContext private constructor() {
    /** The constructor of [type], as kotlin-reflect's classic context gives it. */
    fun typeConstructor(type: KotlinTypeMarker): TypeConstructorMarker =
        ClassicContext.INSTANCE.typeConstructor(type)

    companion object {
        @JvmField val INSTANCE = SimpleClassicTypeSystemContext()
    }
}
