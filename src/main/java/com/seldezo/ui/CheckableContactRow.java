/*
 * A contact row binder that adds a check box to each row. The checked state lives in this object.
 * When no view is supplied for reuse, createView inflates a landscape or portrait layout, lets the
 * base binder fill it, then applies the stored state and the check box container's visibility.
 */
package com.seldezo.ui;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;

import app.account3.AccountSupplier;
import app.ui.ContactNameFormatter;
import app.ui.SignInManager;
import app.dispatch2.ConfigHub;
import app.resources.Layouts;
import app.resources.ViewIds;

public final class CheckableContactRow extends ContactItemBinder {
    public boolean checked;
    public boolean checkVisible = true;

    public CheckableContactRow(ConfigHub configHub, AccountSupplier accountSupplier, ContactNameFormatter contactNameFormatter, SignInManager signInManager) {
        super(configHub, accountSupplier, contactNameFormatter, signInManager);
    }

    /**
     * The state is stored even when no view is given, so the next createView still shows it. When
     * isShowing is false the drawable jumps straight to its final state instead of animating.
     */
    public final void setChecked(View sheet, boolean isReady, boolean isShowing) {
        this.checked = isReady;
        if (sheet == null) {
            return;
        }
        CheckBox onceCheckbox = (CheckBox) sheet.findViewById(ViewIds.check);
        onceCheckbox.setChecked(this.checked);
        if (!isShowing) {
            onceCheckbox.jumpDrawablesToCurrentState();
        }
    }

    @Override // com.seldezo.ui.ContactItemBinder
    public final View createView(View sheet, ViewGroup selectedContacts) {
        Context context = selectedContacts.getContext();
        if (sheet == null) {
            sheet = LayoutInflater.from(context).inflate(ListViewAdapters.isLandscape(context) ? Layouts.contact_landscape : Layouts.contact_portrait, null);
        }
        sheet.setTag(null);
        super.createView(sheet, selectedContacts);
        View findViewById = sheet.findViewById(ViewIds.check_parent);
        // Passes false so a reused or new row shows its state without a check animation.
        setChecked(sheet, this.checked, false);
        if (this.checkVisible) {
            findViewById.setVisibility(View.VISIBLE);
        } else {
            // INVISIBLE rather than GONE keeps the container's space, so rows keep the same layout
            // whether or not the box shows.
            findViewById.setVisibility(View.INVISIBLE);
        }
        return sheet;
    }
}
