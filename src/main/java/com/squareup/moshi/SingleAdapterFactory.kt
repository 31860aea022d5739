package com.squareup.moshi

import com.squareup.moshi.internal.NullSafeJsonAdapter
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

/**
 * A factory that hands out one adapter for the type that the adapter converts, such as Date for
 * the RFC 3339 date adapter. The type is found from the adapter's class, so the adapter must
 * extend JsonAdapter with a concrete type argument (a nullSafe wrapper keeps the delegate's type).
 */
class SingleAdapterFactory(private val adapter: JsonAdapter<*>) : JsonAdapter.Factory {
    private val adaptedType: Type? = findAdaptedType(adapter)

    override fun create(type: Type, annotations: MutableSet<out Annotation>, moshi: Moshi): JsonAdapter<*>? =
        if (annotations.isEmpty() && adaptedType != null && Types.equals(type, adaptedType)) adapter else null

    private companion object {
        fun findAdaptedType(adapter: JsonAdapter<*>): Type? {
            // A nullSafe wrapper is generic itself, so the type is read from the adapter it wraps.
            val current: Any = if (adapter is NullSafeJsonAdapter<*>) adapter.delegate() else adapter
            var cls: Class<*>? = current.javaClass
            while (cls != null && cls != Any::class.java) {
                val superType = cls.genericSuperclass
                if (superType is ParameterizedType && superType.rawType == JsonAdapter::class.java) {
                    return superType.actualTypeArguments[0]
                }
                cls = cls.superclass
            }
            return null
        }
    }
}
