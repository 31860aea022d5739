package com.google.gson

/** Makes an instance of a type that Gson cannot construct by itself: the served Gson's InstanceCreator. */
typealias s_2<T> = InstanceCreator<T>
