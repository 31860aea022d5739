package com.google.gson.internal

import java.lang.reflect.AccessibleObject

/** Tells whether a constructor, method or field can be used without making it accessible. */
class t_2 {
    /** target is the instance for an instance member, null for a constructor or static member. */
    fun a(target: Any?, member: AccessibleObject): Boolean = ReflectionAccessFilterHelper.canAccess(member, target)

    companion object {
        @JvmField
        val a = t_2()
    }
}
