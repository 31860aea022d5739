/*
 * Form input contract: validity checks, an optional validity flow, clear and reset.
 */
package com.seldezo.ui

interface FormField {
    val isValid: Boolean

    fun refresh()

    fun validate(): kotlinx.coroutines.flow.StateFlow<Boolean>?

    fun check(): Boolean

    fun clear()

    fun reset()
}
