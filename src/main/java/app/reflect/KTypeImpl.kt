package app.reflect

import rj.core.KotlinType
import kotlin.reflect.KClassifier
import kotlin.reflect.KType
import kotlin.reflect.KTypeProjection

/** A reflected type backed by the compiler's type that it was made from. */
class KTypeImpl(
    @JvmField val type: KotlinType,
    override val classifier: KClassifier?,
    override val arguments: List<KTypeProjection> = emptyList(),
    override val isMarkedNullable: Boolean = false
) : KType {
    override val annotations: List<Annotation>
        get() = emptyList()
}
