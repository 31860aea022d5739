package app.input

import android.widget.EditText

/**
 * Watches the text fields of a screen as they are found, so that their input can be followed.
 */
interface ViewWatcher {
    fun watch(view: EditText)
}
