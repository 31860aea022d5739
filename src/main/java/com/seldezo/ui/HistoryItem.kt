/*
 * Holds one history row: title, subtitle, profile image listener, status drawable and optional tap
 * and long-press actions. The generated data-class equality compares all six fields, and the
 * hand-written hashCode and toString cover the same six.
 */
package com.seldezo.ui

import android.graphics.drawable.Drawable
import app.account3.AccountListener

internal data class HistoryItem(
    @JvmField val title: String?,
    @JvmField val subtitle: String?,
    @JvmField val profileImage: AccountListener?,
    @JvmField val statusDrawable: Drawable?,
    @JvmField val profileAction: (() -> Unit)?,
    val longPressAction: (() -> Unit)? = null
) {
    /**
     * Multiplies the running value by 31 and then adds the next field's hash, counting null as 0;
     * with only title set, the result is title.hashCode() times 31 to the fifth power, wrapping on
     * Int overflow.
     */
    override fun hashCode(): Int {
        var result = title?.hashCode() ?: 0
        result = (result * 31) + (subtitle?.hashCode() ?: 0)
        result = (result * 31) + (profileImage?.hashCode() ?: 0)
        result = (result * 31) + (statusDrawable?.hashCode() ?: 0)
        result = (result * 31) + (profileAction?.hashCode() ?: 0)
        result = (result * 31) + (longPressAction?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        return "ToolbarHeader(title=" + title + ", title2=" + subtitle + ", profileImage=" + profileImage +
            ", statusDrawable=" + statusDrawable + ", profileAction=" + profileAction + ", longPressAction=" + longPressAction + ")"
    }
}
