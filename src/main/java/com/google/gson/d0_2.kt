package com.google.gson

/** Whether reflective access to a class is allowed: the served Gson's ReflectionAccessFilter.FilterResult. */
typealias d0_2 = ReflectionAccessFilter.FilterResult
