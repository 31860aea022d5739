package com.seldezo.ui

/**
 * Contract for a form input that can be validated, refreshed, cleared and reset.
 */
interface FormField {
    val isValid: Boolean

    fun refresh()

    fun validate(): kk.a2_2<Boolean>?

    fun check(): Boolean

    fun clear()

    fun reset()
}
