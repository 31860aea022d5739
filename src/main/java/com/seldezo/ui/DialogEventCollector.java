/*
 * Flow collector that feeds a ContactsListFragment from view-model flows, and the type given at
 * construction picks the handling. Type 0 takes list states, flags the page for refresh and shows
 * the users. Type 1 passes event items to the shared event handler together with the page's
 * parent. Type 2 turns context-menu states into a bottom-sheet dialog for one contact. Any other
 * type takes a Boolean and refreshes when it is true. Every branch returns Unit without
 * suspending.
 */
package com.seldezo.ui;

import app.analytics.AnalyticsSink;
import app.ui.AppServices;

import android.app.Dialog;
import android.view.View;

import app.analytics.AnalyticsEventBuilder;
import callbacks.Callback;
import app.contacts.Contact;
import app.ui.ContactNameFormatter;
import app.dispatch.ItemClickHandler;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlinx.coroutines.flow.FlowCollector;
import app.resources.ViewIds;
import app.clock.IntentUtils;

import java.util.Objects;

public final class DialogEventCollector implements FlowCollector {
    /**
     * Picks the branch in emit, and with it the type that obj is cast to, so each collector must
     * collect the flow that matches its type.
     */
    public final int type;

    public final ContactsListFragment presenter;

    public DialogEventCollector(ContactsListFragment contactsPage, int type) {
        this.type = type;
        this.presenter = contactsPage;
    }

    @Override
    public final Object emit(Object obj, Continuation continuation) {
        switch (this.type) {
            case 0: {
                ContactsDlgListViewState contactsDlgListViewState = (ContactsDlgListViewState) obj;
                ContactsListFragment contactsPage = this.presenter;
                // The flag is raised for every new list state, before the state is shown.
                contactsPage.needsRefresh = true;
                contactsPage.showUsers(contactsDlgListViewState);
                return Unit.INSTANCE;
            }
            case 1:
                Callback.handleEvent(this.presenter.getParent(), (BaseEventItem) obj);
                return Unit.INSTANCE;
            case 2: {
                ContactsDlgContextMenuState menuState = (ContactsDlgContextMenuState) obj;
                ContactsListFragment contactsPage2 = this.presenter;
                // The channels tab keeps the same menu state: only the page that shows takes it.
                if (contactsPage2.getParent().currentScreen() != contactsPage2) {
                    // Returning early leaves the page's dialog and the activity's dialog
                    // untouched.
                    return Unit.INSTANCE;
                }
                Dialog shownDialog = contactsPage2.dialog;
                View itemView = null;
                // If no dialog is showing and the state has hasNoParent set, nothing is built and
                // the page only drops its dialog reference. If a dialog is showing and the state
                // has a parent, that dialog redraws its items in place. Every other case dismisses
                // the old dialog and builds a new one.
                if ((shownDialog != null && shownDialog.isShowing()) || !menuState.hasNoParent) {
                    BottomSheetListDialog bottomSheetListDialog2 = contactsPage2.dialog;
                    if (bottomSheetListDialog2 != null && bottomSheetListDialog2.isShowing() && !menuState.hasNoParent) {
                        bottomSheetListDialog2.renderItems();
                    } else {
                        // The page's screen keeps the dialog that the page shows: it closes the old one and holds the new.
          MainActivity featureBase = contactsPage2.getMainActivity();
                        // The old dialog is dismissed and the page's reference cleared even when
                        // no new dialog follows, which happens when the state has no item or the
                        // item has no contact.
                        featureBase.dismissDialog();
                        contactsPage2.dialog = null;
                        ContactListItem listItem = menuState.item;
                        if (listItem != null) {
                            Contact contact = listItem.contact;
                            if (contact != null) {
                                String formattedName = ((ContactListViewModel2) contactsPage2.getViewModel()).displayNames.format(contact);
                                // A null formatted name gives an empty title.
                                String title = formattedName == null ? "" : formattedName;
                                MainActivity main = Objects.requireNonNull(contactsPage2.getMainActivity());
                                contactsPage2.dialog = new BottomSheetListDialog(main, IntentUtils.getDialogTheme(main));
                                contactsPage2.dialog.setTitle(title);
                                BottomSheetListDialog bottomSheetListDialog5 = contactsPage2.dialog;
                                ContactListViewModel2 menuViewModel = (ContactListViewModel2) contactsPage2.getViewModel();
                                if (bottomSheetListDialog5 != null) {
                                    // The items come from the view model's current actionsState
                                    // value, not from the emitted menuState.
                                    bottomSheetListDialog5.setItems(((ContactsDlgContextMenuState) menuViewModel.actionsState.getValue()).items);
                                }
                                ListViewEx listViewEx = contactsPage2.getListView();
                                int position = menuState.position;
                                if (position >= 0) {
                                    // The adapter position becomes a child index by subtracting
                                    // the first visible position, so position 12 with 10 first
                                    // visible uses child 2. A negative position, or a row scrolled
                                    // out of view so getChildAt returns null, leaves the dialog
                                    // without an icon.
                                    itemView = listViewEx.getChildAt(position - listViewEx.getFirstVisiblePosition());
                                }
                                if (itemView != null) {
                                    BottomSheetListDialog bottomSheetListDialog6 = contactsPage2.dialog;
                                    if (bottomSheetListDialog6 != null) {
                                        // The icon is a bitmap snapshot of the row's thumbnail
                                        // view.
                                        bottomSheetListDialog6.setIcon(UiHelpers.captureViewBitmap((ProfileImageView) itemView.findViewById(ViewIds.thumbnail)));
                                    }
                                }
                                BottomSheetListDialog bottomSheetListDialog7 = contactsPage2.dialog;
                                if (bottomSheetListDialog7 != null) {
                                    // The dismiss and item-click handlers are attached before
                                    // show, so they are in place for the first interaction.
                                    bottomSheetListDialog7.dismissListener = new DeferredAction2(contactsPage2, 4);
                                }
                                if (bottomSheetListDialog7 != null) {
                                    bottomSheetListDialog7.itemClickListener = new ItemClickHandler(3, contactsPage2, contact);
                                }
                                if (bottomSheetListDialog7 != null) {
                                    bottomSheetListDialog7.show();
                                }
                                featureBase.dialog = contactsPage2.dialog;
                                // Each newly shown menu dialog sends one control_interaction event
                                // describing a long press on a contact card.
                                AnalyticsEventBuilder event = new AnalyticsEventBuilder("control_interaction");
                                event.addProperty("screen_name", "Contacts");
                                event.addProperty("action_type", "display_context_menu");
                                event.addProperty("gesture", "long_press");
                                event.addProperty("screen_location", "contact_card");
                                ((AnalyticsSink) AppServices.analyticsProvider.get()).track(event);
                            }
                        }
                    }
                } else {
                    // No dialog is showing and the state has no parent, so the page's reference is
                    // cleared without dismissing anything.
                    contactsPage2.dialog = null;
                }
                return Unit.INSTANCE;
            }
            default:
                // obj is unboxed to a boolean, so a null value here would throw.
                if ((Boolean) obj) {
                    this.presenter.refresh();
                }
                return Unit.INSTANCE;
        }
    }
}
