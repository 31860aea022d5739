package com.google.gson.internal

import com.google.gson.ReflectionAccessFilter

/** Reflection access checks for Gson's constructor lookup, handed on to the served Gson. */
object d_2 {
    /** The result of the first filter that decides for rawType; ALLOW when none does. */
    @JvmStatic
    @Suppress("UNCHECKED_CAST")
    fun f(rawType: Class<*>, filters: List<*>): ReflectionAccessFilter.FilterResult =
        ReflectionAccessFilterHelper.getFilterResult(filters as List<ReflectionAccessFilter>, rawType)
}
