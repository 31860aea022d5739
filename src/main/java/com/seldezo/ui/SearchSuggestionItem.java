/*
 * Contact-list row that shows one search suggestion and reports itself as view type 7; the
 * showServerName argument is stored in the inherited flagged field, and suggestionType is stored
 * as given.
 */
package com.seldezo.ui;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.dispatch2.ConfigHub;
import app.account3.AccountSupplier;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.ui.ContactNameFormatter;
import app.ui.SignInManager;

public final class SearchSuggestionItem extends ContactListItem {
	public final String text;
	public final int suggestionType;

	public SearchSuggestionItem(String text, boolean showServerName, int suggestionType, ConfigHub config, AccountSupplier accountProvider, ContactNameFormatter namesProvider, SignInManager accountManager) {
		super(config, accountProvider, namesProvider, accountManager);
		this.text = text;
		this.flagged = showServerName;
		this.suggestionType = suggestionType;
	}

	@Override
	public final View createView(View view, ViewGroup parent) {
		// A view passed in is reused as it is; a new one is inflated only when none is given and a
		// parent supplies the context, so with neither the method returns null.
		if (view == null && parent != null) {
			view = LayoutInflater.from(parent.getContext()).inflate(Layouts.search_suggestion, null);
		}
		
		if (view != null) {
			TextView textView = (TextView) view.findViewById(ViewIds.search_suggestion_title);		
			if (textView != null) {
				textView.setText(text);
			}
		}
		return view;
	}

	@Override
	public final int getViewType() {
		return 7;
	}
}
