/*
 * Represents one tab of a contact picker, built only through fromName, which turns a tab name into
 * one of three fixed tabs. Each tab carries a type number and two language keys. Callers assign
 * titleView, tabView and view. updateViews then writes the localized label into the title and tab
 * views, and findContactsList looks up the list inside view. Until a view is assigned, the
 * matching step does nothing or returns null.
 */
package com.seldezo.sdk

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.resources.ViewIds
import app.ui.AppServices
import com.seldezo.ui.ListViewEx
import com.seldezo.ui.ViewPagerTabView
import strings.StringHelpers

class ContactTab(val type: Int, val key: String) {
    var labelKey: String = ""
        private set
    var titleKey: String = ""
        private set
    var titleView: TextView? = null
    var tabView: ViewPagerTabView? = null
    @JvmField var view: View? = null
    var selected = false
    /**
     * Returns null while view is unset; otherwise the list with the contacts_list id inside it,
     * which may also be null.
     */
    fun findContactsList(): ListViewEx? {
        val v = view ?: return null
        return v.findViewById(ViewIds.contacts_list)
    }

    /**
     * Looked up through the language manager on every read, so the text follows the current
     * language instead of being cached.
     */
    val label: String
        get() = AppServices.languageManager.getString(labelKey)

    fun updateViews() {
        titleView?.apply {
            text = label
        }
        tabView?.apply {
            val title = label
            val iconView: ImageView? = findViewById(ViewIds.icon)
            val textView: TextView? = findViewById(ViewIds.text)
            // The icon is always hidden, so the tab shows only its label text.
            iconView?.visibility = View.GONE
            textView?.text = title
        }
    }

    companion object {
        @JvmStatic
        fun fromName(name: String?): ContactTab? {
            if (name == null) return null
            // Trimmed and upper-cased before matching, so " users " becomes "USERS" and matches;
            // the normalized form is stored as key.
            val key = StringHelpers.upperCase(name.trim())
            when (key) {
                "CHANNELS" -> {
                    return ContactTab(2, key).apply {
                        labelKey = "contacts_channels"
                        titleKey = "select_contact_channels_title"
                    }
                }
                "USERS" -> {
                    return ContactTab(1, key).apply {
                        labelKey = "contacts_users"
                        titleKey = "select_contact_users_title"
                    }
                }
                "RECENTS" -> {
                    return ContactTab(4, key).apply {
                        labelKey = "recents"
                        titleKey = "select_contact_recents_title"
                    }
                }
                else -> {
                    // Any other name, including an empty one, yields no tab.
                    return null
                }
            }
        }
    }
}
