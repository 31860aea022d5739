package com.google.gson.internal

import com.google.gson.InstanceCreator
import java.lang.reflect.Type

/**
 * Constructs through a registered InstanceCreator, always for the full requested type. kind tells
 * whether the creator was registered for that exact type (0) or for its raw class (1).
 */
class InstanceCreatorConstructor(private val creator: InstanceCreator<*>, private val type: Type, val kind: Int) : ObjectConstructor<Any?> {
    override fun construct(): Any? = creator.createInstance(type)
}
