package com.seldezo.ui

/**
 * State of one text input of the onboarding forms: the field hands it each edit of its text.
 */
interface InputFieldState {

    /** Called with the whole new text after each edit. */
    fun onValueChange(value: String)
}
