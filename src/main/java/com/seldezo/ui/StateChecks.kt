package com.seldezo.ui

/** Precondition checks whose message is built only when the check fails. */
object StateChecks {

    /** Throws IllegalStateException with [template] formatted with [arg] unless [condition] holds. */
    @JvmStatic
    fun checkState(template: String, arg: Any?, condition: Boolean) {
        if (!condition) throw IllegalStateException(String.format(template, arg))
    }
}
