/*
 * Collects flow values for a ChannelsTab, with the variant deciding how each value is handled.
 * Variant 0 applies a list state, variant 1 forwards an event to the parent page, and variant 2
 * opens, re-renders or drops the contact context menu bottom sheet. Any other variant treats the
 * value as a Boolean and refreshes on true. Every emit returns Unit without suspending.
 */
package com.seldezo.ui;

import android.view.View;

import callbacks.Callback;
import app.clock.IntentUtils;
import app.contacts.Contact;
import core.UnitValue;
import app.dispatch.Continuation2;
import app.dispatch.ItemClickHandler;
import app.flow.FlowCollector;
import app.resources.ViewIds;

import java.util.Objects;

public final class StateCollector implements FlowCollector {
    public final int variant;
    public final ChannelsTab channelsTab;

    public StateCollector(ChannelsTab channelsTab, int variant) {
        this.variant = variant;
        this.channelsTab = channelsTab;
    }

    @Override // app.flow.FlowCollector
    public final Object emit(Object value, Continuation2 continuation) {
        UnitValue unit = UnitValue.INSTANCE;
        ChannelsTab channelsTab = this.channelsTab;
        switch (this.variant) {
            case 0:
                channelsTab.needsRefresh = true;
                channelsTab.updateList((ContactsDlgListViewState) value);
                return unit;
            case 1:
                Callback.sendEvent(channelsTab.parent, (EmptyBase) value);
                return unit;
            case 2: {
                // The users page keeps the same menu state: only the page that shows takes it.
                if (channelsTab.parent.currentScreen() != channelsTab) {
                    return unit;
                }
                ContactsDlgContextMenuState b = (ContactsDlgContextMenuState) value;
                BottomSheetListDialog bottomSheetListDialog = channelsTab.listState;
                View childAt = null;
                // If a sheet is showing and the state has a parent, the items are only
                // re-rendered. If no sheet is showing and the state has no parent, the sheet
                // reference is dropped. In either mixed case the parent is closed and a new sheet
                // is built.
                if ((bottomSheetListDialog != null && bottomSheetListDialog.isShowing()) || !b.hasNoParent) {
                    BottomSheetListDialog bottomSheetListDialog2 = channelsTab.listState;
                    if (bottomSheetListDialog2 != null && bottomSheetListDialog2.isShowing() && !b.hasNoParent) {
                        bottomSheetListDialog2.renderItems();
                        return unit;
                    }
                    HomeTabsPage featureBase = channelsTab.parent;
                    featureBase.close();
                    channelsTab.listState = null;
                    ContactListItem item = b.item;
                    if (item != null) {
                        Contact contact = item.contact;
                        if (contact != null) {
                            String name = channelsTab.displayNames.getSafeContactName(contact);
                            MainActivity mainActivity = channelsTab.activity4;
                            Objects.requireNonNull(mainActivity);
                            channelsTab.listState = new BottomSheetListDialog(mainActivity, IntentUtils.dialogTheme(mainActivity));
                            channelsTab.listState.setTitle(name);
                            BottomSheetListDialog bottomSheetListDialog4 = channelsTab.listState;
                            if (bottomSheetListDialog4 != null) {
                                // The items are read from the view model's current context menu
                                // state, not from the emitted value.
                                bottomSheetListDialog4.setItems(((ContactsDlgContextMenuState) channelsTab.viewModel.getContactsDlgContextMenuState().getValue()).items);
                            }
                            android.widget.ListView listViewEx = channelsTab.listView;
                            int position = b.position;
                            if (position >= 0) {
                                // The row index is an adapter position, so the first visible
                                // position is subtracted to get the child index: position 12 with
                                // row 10 first on screen gives child 2. A row that is off screen
                                // yields no child, and the sheet then gets no icon.
                                childAt = listViewEx.getChildAt(position - listViewEx.getFirstVisiblePosition());
                            }
                            if (childAt != null) {
                                BottomSheetListDialog bottomSheetListDialog5 = channelsTab.listState;
                                if (bottomSheetListDialog5 != null) {
                                    bottomSheetListDialog5.setIcon(UiHelpers.captureViewBitmap((ProfileImageView) childAt.findViewById(ViewIds.thumbnail)));
                                }
                            }
                            BottomSheetListDialog bottomSheetListDialog6 = channelsTab.listState;
                            if (bottomSheetListDialog6 != null) {
                                // Both listeners are attached before show(), so the first
                                // dismissal or item click is handled.
                                bottomSheetListDialog6.dismissListener = new MenuActionHandler(channelsTab, 2);
                            }
                            if (bottomSheetListDialog6 != null) {
                                bottomSheetListDialog6.itemClickListener = new ItemClickHandler(2, channelsTab, contact);
                            }
                            if (bottomSheetListDialog6 != null) {
                                bottomSheetListDialog6.show();
                            }
                            // The sheet is registered with the parent page, whose close() runs
                            // before each rebuild.
                            featureBase.setDialog(channelsTab.listState);
                        }
                    }
                } else {
                    channelsTab.listState = null;
                }
                return unit;
            }
            default:
                // Only a true value triggers a refresh; false is ignored.
                if (((Boolean) value).booleanValue()) {
                    channelsTab.refresh();
                    return unit;
                }
                return unit;
        }
    }
}
