/*
 * Shows the text view when given true and sets it to GONE when given false. Every kind behaves the
 * same, and a null or non-Boolean argument throws.
 */
package com.seldezo.ui

class VisibilityToggle(val textView: android.widget.TextView, val kind: Int) : (Any?) -> Unit {
    override fun invoke(p1: Any?) {
        val visible = p1 as Boolean
        when (kind) {
            0 -> textView.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
            else -> textView.visibility = if (visible) android.view.View.VISIBLE else android.view.View.GONE
        }
    }
}
