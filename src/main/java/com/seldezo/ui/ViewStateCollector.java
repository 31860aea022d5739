/*
 * Pushes emitted state into a LoginAccountsView, either by updating its add and QR buttons or by
 * replacing the activity's open dialog with a bottom-sheet list. The kind chosen at construction
 * picks the branch. The holder supplies the buttons and, through its account field, the activity
 * whose dialog field stores the sheet.
 */
package com.seldezo.ui;

import android.app.Dialog;
import android.view.View;

import java.util.List;

import app.clock.IntentUtils;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;

/**
 * Kind 0 applies an AccountsUiState to the add and QR buttons. Any other kind shows a
 * DialogRequest as a bottom sheet.
 */
public final class ViewStateCollector implements FlowCollector {
    public final int kind;
    public final LoginAccountsView holder;

    public ViewStateCollector(LoginAccountsView holder, int kind) {
        this.kind = kind;
        this.holder = holder;
    }

    @Override
    public final Object emit(Object value, Continuation c) {
        switch (kind) {
            case 0: {
                Unit unit = Unit.INSTANCE;
                AccountsUiState state = (AccountsUiState) value;
                LoginAccountsView view = this.holder;
                // A null button is skipped, and visibility is written only when it must change, so
                // repeated equal states leave the views untouched.
                View addButton = view.loginAddButton;
                if (addButton != null) {
                    boolean show = state.showAddButton;
                    if (addButton.getVisibility() != View.VISIBLE && show) {
                        addButton.setVisibility(View.VISIBLE);
                    } else if (addButton.getVisibility() != View.GONE && !show) {
                        addButton.setVisibility(View.GONE);
                    }
                }
                View addButton2 = view.loginAddButton;
                if (addButton2 != null) {
                    // Content descriptions are reapplied on every emission, whether or not the
                    // button is shown.
                    addButton2.setContentDescription(state.localization.addButtonContentDescription);
                }
                View qrButton = view.loginQrButton;
                if (qrButton != null) {
                    boolean show2 = state.showQrButton;
                    if (qrButton.getVisibility() != View.VISIBLE && show2) {
                        qrButton.setVisibility(View.VISIBLE);
                    } else if (qrButton.getVisibility() != View.GONE && !show2) {
                        qrButton.setVisibility(View.GONE);
                    }
                }
                View qrButton2 = view.loginQrButton;
                if (qrButton2 != null) {
                    qrButton2.setContentDescription(state.localization.qrButtonContentDescription);
                }
                return unit;
            }
            default: {
                Unit unit2 = Unit.INSTANCE;
                // The value must be an AccountContextMenuState, or the cast throws
                // ClassCastException.
                AccountContextMenuState request = (AccountContextMenuState) value;
                FeatureBase feature = holder;
                // The holder's account field must be a MainActivity or null; with null nothing
                // happens, and an open dialog is not dismissed.
                SeldezoActivityBase activity = (MainActivity) feature.account;
                if (activity == null) {
                    return unit2;
                }
                // Any open dialog is dismissed first, so a request with a null parent account acts
                // purely as a close request.
                Dialog dialog2 = activity.dialog;
                if (dialog2 != null) {
                    dialog2.dismiss();
                }
                if (request.getParentAccount() == null) {
                    return unit2;
                }
                BottomSheetListDialog dialog3 = new BottomSheetListDialog(activity, IntentUtils.getDialogTheme(activity));
                dialog3.setTitle(request.getTitle());
                dialog3.setItems((List) request.getItems());
                // The click and dismiss handlers are bound to the holder with selectors 4 and 6.
                dialog3.itemClickListener = new MenuItemClickHandler(feature, 4);
                dialog3.dismissListener = new DeferredAction2(feature, 6);
                // Stored before show, so the next request can dismiss this sheet first.
                activity.dialog = dialog3;
                dialog3.show();
                return unit2;
            }
        }
    }
}
