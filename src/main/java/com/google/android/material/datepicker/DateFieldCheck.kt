package com.google.android.material.datepicker

import com.google.android.material.textfield.TextInputLayout

/**
 * A date field's input check: [textInputLayout] is the layout of the field, where its errors show,
 * and [outOfRangeFormat] the format of the out-of-range error, with the date as its one argument.
 * [onInvalidDate] runs once such an error is shown, and each check says what an invalid date does.
 */
abstract class DateFieldCheck(@JvmField val outOfRangeFormat: String, @JvmField val textInputLayout: TextInputLayout) {
    abstract fun onInvalidDate()
}
