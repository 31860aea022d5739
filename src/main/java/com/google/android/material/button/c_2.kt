package com.google.android.material.button

import alerts.NotificationSound
import text.BaseViewModel

/**
 * Orders items for a settings list; [kind] picks the order. Kind 1 orders notification sounds by
 * their localized names, as the view model [owner] reads them, so the list reads alphabetically in
 * the user's language. Any other kind orders the items by their text.
 */
class c_2(private val owner: Any?, private val kind: Int) : Comparator<Any?> {
    override fun compare(first: Any?, second: Any?): Int = when (kind) {
        1 -> {
            val strings = owner as BaseViewModel
            val a = strings.getString((first as NotificationSound).localizationKey)
            val b = strings.getString((second as NotificationSound).localizationKey)
            a.compareTo(b, ignoreCase = true)
        }
        else -> first.toString().compareTo(second.toString())
    }
}
