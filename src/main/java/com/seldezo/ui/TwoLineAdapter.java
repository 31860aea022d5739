/*
 * Array adapter whose items can carry a second line of text, drawn under the first in the standard
 * text1 view. addItem wraps the two texts in a DelegatingCharSequence, and applyTwoLineText later
 * unwraps an item and builds the combined text. Drop-down rows always get the two-line text, while
 * the main view gets it only when showSecondLine is set.
 */
package com.seldezo.ui;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.TextView;

public final class TwoLineAdapter extends ArrayAdapter {
    /**
     * Read on each getView call; it does not affect drop-down rows.
     */
    public boolean showSecondLine;

    public TwoLineAdapter(Context context, int resource) {
        super(context, resource);
    }

    public final void addItem(CharSequence primary, CharSequence secondary) {
        DelegatingCharSequence delegatingCharSequence = new DelegatingCharSequence();
        delegatingCharSequence.delegate = primary;
        delegatingCharSequence.secondary = secondary;
        add(delegatingCharSequence);
    }

    public final void applyTwoLineText(View view, int position) {
        View viewFindViewById;
        // Positions out of range, items not added through addItem, empty or null texts, or a row
        // without a TextView as text1 all leave the row as the base adapter drew it.
        if (position < 0 || position >= getCount()) {
            return;
        }
        CharSequence charSequence = (CharSequence) getItem(position);
        if (!(charSequence instanceof DelegatingCharSequence)) {
            return;
        }
        CharSequence delegate = ((DelegatingCharSequence) charSequence).delegate;
        CharSequence secondary = ((DelegatingCharSequence) charSequence).secondary;
        if (delegate == null || delegate.length() <= 0 || secondary == null || secondary.length() <= 0 || (viewFindViewById = view.findViewById(android.R.id.text1)) == null || !(viewFindViewById instanceof TextView)) {
            return;
        }
        TextView textView = (TextView) viewFindViewById;
        // Multi-line mode must be on before the subtitled text is set so it can wrap; anything
        // past three lines ends in an ellipsis.
        textView.setSingleLine(false);
        textView.setMaxLines(3);
        textView.setText(UiHelpers.buildSubtitledText(textView, delegate, secondary));
        textView.setEllipsize(TextUtils.TruncateAt.END);
    }

    @Override // android.widget.ArrayAdapter, android.widget.BaseAdapter, android.widget.SpinnerAdapter
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        View dropDownView = super.getDropDownView(position, convertView, parent);
        if (dropDownView != null) {
            applyTwoLineText(dropDownView, position);
        }
        return dropDownView;
    }

    @Override // android.widget.ArrayAdapter, android.widget.Adapter
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = super.getView(position, convertView, parent);
        if (this.showSecondLine) {
            applyTwoLineText(view, position);
        }
        return view;
    }
}
