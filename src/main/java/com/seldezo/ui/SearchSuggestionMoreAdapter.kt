/*
 * A search-suggestion list row that shows a "more results" caption. It reuses the given view or
 * inflates its own layout, then fills in the localized caption each time, so recycled views also
 * show the current text. Its view type is a fixed constant.
 */
package com.seldezo.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.annotation.AnyThread
import androidx.annotation.MainThread
import app.account3.AccountSupplier
import app.dispatch2.ConfigHub
import app.resources.Layouts
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.SignInManager

/**
 * Displays a caption indicating that it is possible to display more content by tapping on this
 * item.*/
internal class SearchSuggestionMoreAdapter(
    config: ConfigHub,
    accounts: AccountSupplier,
    nameFormatter: ContactNameFormatter,
    signInManager: SignInManager,
) : ContactListItem(config, accounts, nameFormatter, signInManager) {

    /**
     * Without a view to reuse and without a parent, this returns null and sets no caption. The
     * layout is inflated with a null root, so the root's layout parameters from the XML are not
     * applied.
     */
    @MainThread
    override fun createView(
        view: View?,
        viewGroup: ViewGroup?,
    ): View? =
        (view ?: viewGroup?.run {
            LayoutInflater.from(context).inflate(Layouts.search_suggestion_more, null)
        })?.also { setText(it.findViewById(ViewIds.search_suggestion_title_more)) }

    /**
     * The constant is shared by every instance, so all of these rows report the same view type.
     */
    @AnyThread override fun getViewType(): Int = VIEW_TYPE

    /** Sets the caption*/
    @MainThread
    private fun setText(item: TextView?) {
        // A missing caption view is ignored; the text comes from the language manager each time
        // the view is created or reused.
        item?.text = AppServices.languageManager.getString("add_channel_recent_searches_more")
    }

    private companion object {
        const val VIEW_TYPE = 8
    }
}
