/*
 * Builds the text for a label view, optionally adding a lock icon after the text and a subtitle on
 * a new line. Unlocked text with no subtitle comes back unchanged. A subtitle is added through
 * ListViewAdapters.appendSubtitle, in a color taken from the view's text colors. When the view has
 * no color list, the subtitle is appended as plain text instead.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ImageSpan
import android.widget.TextView
import androidx.core.graphics.drawable.DrawableCompat
import app.imagecache.StatusColor
import com.google.android.material.sidesheet.a_2

object TextViewLabels {
    @JvmStatic
    fun buildLabel(view: TextView, text: CharSequence, locked: Boolean, subtitle: CharSequence?): CharSequence {
        if (!locked) {
            if (subtitle == null) {
                return text
            }
            val colors = view.textColors
            if (colors == null) {
                val sb = SpannableStringBuilder()
                sb.append(text).append("\n").append(subtitle)
                return sb.subSequence(0, sb.length)
            }
            return ListViewAdapters.appendSubtitle(text, subtitle, colors.getColorForState(intArrayOf(0), 0))
        }
        val textSize = view.textSize.toInt()
        val colors = view.textColors
        // The icon is sized from the view's text size. Without an icon, only the text is returned,
        // even for a locked label with a subtitle.
        val icon: Drawable? = a_2.q("ic_locked", StatusColor.WHITE, textSize, 0, true)
        val drawable: Drawable? = if (icon != null) {
            if (colors != null) DrawableCompat.setTintList(icon, colors)
            // Example: a 48 by 48 icon gets 12 px side insets and a yInset of 4, so its bounds are
            // 72 wide and 44 high.
            val space = icon.intrinsicWidth / 4
            val yInset = icon.intrinsicHeight / 12
            val insetDrawable = InsetDrawable(icon, space, 0, space, -yInset)
            insetDrawable.setBounds(0, 0, space * 2 + icon.intrinsicWidth, icon.intrinsicHeight - yInset)
            insetDrawable
        } else null
        if (drawable == null) {
            return text
        }
        val sb = SpannableStringBuilder()
        // The no-break space keeps the icon with the text, and the trailing x is the one character
        // the ImageSpan draws the icon over.
        sb.append(text).append("\u00A0x")
        sb.setSpan(ImageSpan(drawable, ImageSpan.ALIGN_BASELINE), sb.length - 1, sb.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
        if (subtitle == null) return sb.subSequence(0, sb.length)
        val subtitleColors = view.textColors
        if (subtitleColors == null) {
            sb.append("\n").append(subtitle)
            return sb.subSequence(0, sb.length)
        }
        return ListViewAdapters.appendSubtitle(sb.subSequence(0, sb.length), subtitle, subtitleColors.getColorForState(intArrayOf(0), 0))
    }
}
