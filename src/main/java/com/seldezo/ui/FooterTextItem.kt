/*
 * Shows a footer row of label text. When a subtitle is present, the label becomes a clickable span
 * whose listener is built from the subtitle. The row reports itself enabled only when the subtitle
 * has text and the device lacks a touchscreen, a flag refreshed on every createView call.
 */
package com.seldezo.ui

import android.content.pm.PackageManager
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.photo.ImageUtils
import app.resources.Layouts

class FooterTextItem(
    val label: String?,
    val subtitle: String?,
) : ListItem {
    /**
     * Stays true until the first createView, so isEnabled is false before any view is built.
     */
    var hasTouchscreen = true

    override fun createView(view: View?, parent: ViewGroup): View {
        val content: TextView =
            if (view != null && view is TextView) {
                view
            } else {
                LayoutInflater.from(parent.context).inflate(Layouts.footer_text, null) as TextView
            }

        // Read again on each build, so isEnabled reflects the context of the latest createView.
        hasTouchscreen = ViewUtils.hasSystemFeature2(parent.context, PackageManager.FEATURE_TOUCHSCREEN)

        val subtitle = subtitle
        val empty = ImageUtils.isEmpty(subtitle)
        if (empty) {
            content.text = label
        } else {
            // Reached when the subtitle is non-empty: the label turns into clickable text, and the
            // TextView itself is made unfocusable.
            if (subtitle != null) {
                content.text = ClickableTextHelper.createSpannedText(label, null, UriSpanClickListener(subtitle), false)
                ClickableTextHelper.styleClickableView(content, false)
            }
            content.setFocusable(false)
        }
        return content
    }

    /**
     * The subtitle doubles as the row id, so a footer without one has a null id.
     */
    override fun getId(): String? = subtitle

    override fun getViewType(): Int = -2

    override fun isEnabled(): Boolean = !subtitle.isNullOrBlank() && !hasTouchscreen
}
