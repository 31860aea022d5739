package com.google.gson.internal

/** Builds new instances of one type for Gson: the served Gson's ObjectConstructor. */
typealias q_2<T> = ObjectConstructor<T>
