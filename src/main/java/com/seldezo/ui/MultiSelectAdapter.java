/*
 * List adapter for picking several labelled items up to a limit. checkedStates runs parallel to
 * items and clicks toggle it in place, so the array the caller passed in holds the selection;
 * onBindItem draws each row from both arrays.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.TextView;

import app.resources.ViewIds;
import selection.SelectionCallback;

public final class MultiSelectAdapter extends ListDialogPresenter {
  public final String[] items;
  public final int maxSelections;
  public final SelectionCallback callback;
  public final boolean[] checkedStates;

  public MultiSelectAdapter(final String[] items, final boolean[] checkedStates, final int maxSelections, final SelectionCallback callback) {
    super(false, false, false);
    this.items = items;
    this.checkedStates = checkedStates;
    this.maxSelections = maxSelections;
    this.callback = callback;
  }

  @Override
  public final void onItemClick(final View view, final int position) {
    if (position < 0 || position >= items.length) {
      return;
    }
    // Unchecking is always allowed; checking only while under the limit.
    int selected = 0;
    // Checked entries are counted only for an unchecked row: with maxSelections 2 and two rows
    // checked, a third row stays unchecked, while clicking a checked row leaves the count at 0 and
    // unchecks it. With maxSelections 0 no click changes anything.
    if (!checkedStates[position]) {
      for (boolean c : checkedStates) {
        if (c) {
          selected++;
        }
      }
    }
    if (selected < maxSelections) {
      checkedStates[position] = !checkedStates[position];
      ((CheckBox)view.findViewById(ViewIds.check)).setChecked(checkedStates[position]);
    }
  }

  @Override
  public final int getItemCount() {
    return items.length;
  }

  @SuppressWarnings("RedundantCast")
  @Override
  public final void onBindItem(final View view, final int position) {
    // Rows outside items are skipped; checkedStates must be at least as long as items.
    if (position < 0 || position >= items.length) {
      return;
    }
    ImageView info_icon = (ImageView)view.findViewById(ViewIds.info_icon);
    TextView name_text = (TextView)view.findViewById(ViewIds.name_text);
    View check_parent = view.findViewById(ViewIds.check_parent);
    CheckBox cb_check = (CheckBox)check_parent.findViewById(ViewIds.check);
    // Row text comes from callback.getLabel, and the info icon is hidden on every bound row.
    name_text.setText(callback.getLabel(items[position]));
    cb_check.setChecked(checkedStates[position]);
    check_parent.setVisibility(View.VISIBLE);
    info_icon.setVisibility(View.GONE);
  }
}
