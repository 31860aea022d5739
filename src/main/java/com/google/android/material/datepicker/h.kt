package com.google.android.material.datepicker

import com.google.android.material.textfield.TextInputLayout

/**
 * A date field's input check: [h] is the layout of the field, where its errors show, and [l] the
 * format of the out-of-range error, with the date as its one argument. [a] runs once such an
 * error is shown, and each check says what an invalid date does.
 */
abstract class h(@JvmField val l: String, @JvmField val h: TextInputLayout) {
    abstract fun a()
}
