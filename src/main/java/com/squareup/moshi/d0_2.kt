package com.squareup.moshi

import java.lang.reflect.Type

/**
 * The app's JSON adapter registry: the served Moshi, built from the adapters and factories added
 * to the builder.
 */
class d0_2(builder: a0_2) {
    private val moshi: Moshi = builder.builder.build()

    /** The adapter of the class. */
    fun <T> a(type: Class<T>): JsonAdapter<T> = moshi.adapter(type)

    /** The adapter of the type with the qualifier annotations; fieldName names it in errors. */
    fun b(type: Type, annotations: Set<Annotation>, fieldName: String?): JsonAdapter<Any?> =
        if (fieldName == null) moshi.adapter(type, annotations) else moshi.adapter(type, annotations, fieldName)
}
