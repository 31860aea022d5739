package com.seldezo.ui

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.account2.Account2
import app.dispatch2.ConfigStore
import app.localization.LocalizedStrings

/**
 * One row of the PTT buttons list: a button, or the device built for it, shown by its name. Long
 * clicks read the button back from item.
 */
class PttButtonItem(
    val item: Account2?,
    val context: Context,
    val config: ConfigStore,
    val languageManager: LocalizedStrings,
    val buttonsProvider: Provider2<*>,
    val textToSpeechProvider: Provider2<*>,
    val settingsProvider: Provider2<*>
) : ListItem {

    override fun createView(convertView: View?, parent: ViewGroup): View {
        val text = convertView as? TextView ?: android.view.LayoutInflater.from(parent.context)
            .inflate(android.R.layout.simple_list_item_1, parent, false) as TextView
        text.text = item?.getDisplayName()
        return text
    }

    override fun getId(): String? = item?.getDisplayName()

    override fun getViewType(): Int = 1

    override fun isEnabled(): Boolean = item != null
}
