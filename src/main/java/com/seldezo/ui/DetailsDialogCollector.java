/*
 * Flow collector for the contacts list page, whose kind picks how each emitted value is handled.
 * Kind 0 keeps the page's context-menu bottom sheet in step with the menu state, kind 1 shows a
 * new recents list state, kind 2 passes events to the parent's callback and every other kind
 * refreshes the page when it receives true. Every branch returns ug.m0_2.a.
 */
package com.seldezo.ui;

import android.view.View;

import java.util.Objects;

import callbacks.Callback;
import app.contacts.ChatMessage;
import app.contacts.Contact;
import app.clock.IntentUtils;
import app.resources.ViewIds;

public final class DetailsDialogCollector implements kotlinx.coroutines.flow.FlowCollector {
  public final int kind;
  public final ContactsListFragment presenter;

  public DetailsDialogCollector(ContactsListFragment contactsPage, final int kind) {
    this.kind = kind;
    this.presenter = contactsPage;
  }

  @Override
  public final Object emit(Object obj, kotlin.coroutines.Continuation continuation) {
    switch (this.kind) {
      case 0: {
        ContactsDlgContextMenuState contactsDlgContextMenuState = (ContactsDlgContextMenuState) obj;
        ContactsListFragment contactsPage = this.presenter;
        BottomSheetListDialog bottomSheetListDialog = contactsPage.dialog;
        // Three outcomes: no dialog showing and no parent item only clears the reference; a
        // showing dialog with a parent item keeps its window; every other combination takes the
        // middle branch, which dismisses and may build a new sheet.
        if ((bottomSheetListDialog == null || !bottomSheetListDialog.isShowing()) && contactsDlgContextMenuState.hasNoParent) {
          contactsPage.dialog = null;
        } else if (bottomSheetListDialog == null || !bottomSheetListDialog.isShowing() || contactsDlgContextMenuState.hasNoParent) {
          // The old dialog reference is dropped even if the state has no item or contact, in which
          // case nothing new is shown.
          // The page's screen keeps the dialog that the page shows: it closes the old one and holds the new.
          MainActivity featureBase = contactsPage.getMainActivity();
          featureBase.dismissDialog();
          contactsPage.dialog = null;
          ContactListItem contactListItem = contactsDlgContextMenuState.getParentListItem();
          if (contactListItem != null) {
            Contact contact = contactListItem.contact;
            if (contact != null) {
              MessageListItem messageListItem = contactListItem instanceof MessageListItem
                  ? (MessageListItem) contactListItem
                  : null;
              // The message is set only for message rows; other contact rows pass null to the
              // click handler.
              ChatMessage message = messageListItem != null ? messageListItem.message : null;
              String title = ((RecentsViewModel) contactsPage.getViewModel()).getDisplayNames().format(contact);
              MainActivity mainActivity = contactsPage.getMainActivity();
              contactsPage.dialog = new BottomSheetListDialog((SeldezoActivityBase) Objects.requireNonNull(mainActivity), IntentUtils.getDialogStyle(mainActivity));
              BottomSheetListDialog bottomSheetListDialog2 = contactsPage.dialog;
              if (bottomSheetListDialog2 != null) {
                bottomSheetListDialog2.setTitle(title);
              }
              BottomSheetListDialog bottomSheetListDialog3 = contactsPage.dialog;
              if (bottomSheetListDialog3 != null) {
                // Rows come from the view model's current menu state rather than from the emitted
                // value.
                bottomSheetListDialog3.setItems(((ContactsDlgContextMenuState) ((RecentsViewModel) contactsPage.getViewModel()).menuState.getValue()).items);
              }
              View view = null;
              ListViewEx listViewEx = contactsPage.getListView();
              int i = contactsDlgContextMenuState.position;
              if (i >= 0) {
                // The row view is found relative to the first visible row, e.g. position 12 with
                // row 10 first visible gives child 2; an off-screen row yields null and the sheet
                // gets no icon.
                view = listViewEx.getChildAt(i - listViewEx.getFirstVisiblePosition());
              }
              if (view != null) {
                BottomSheetListDialog bottomSheetListDialog4 = contactsPage.dialog;
                if (bottomSheetListDialog4 != null) {
                  bottomSheetListDialog4.setIcon(UiHelpers.captureViewBitmap((ProfileImageView) view.findViewById(ViewIds.thumbnail)));
                }
              }
              BottomSheetListDialog bottomSheetListDialog5 = contactsPage.dialog;
              if (bottomSheetListDialog5 != null) {
                // Dismiss and item-click listeners are attached before show; the click handler
                // receives the message, the page, the row and its contact.
                bottomSheetListDialog5.dismissListener = new DeferredAction2(contactsPage, 3);
              }
              if (bottomSheetListDialog5 != null) {
                bottomSheetListDialog5.itemClickListener = (kotlin.jvm.functions.Function2) new ClickActionHandler(message, contactsPage, contactListItem, contact, 2);
              }
              if (bottomSheetListDialog5 != null) {
                bottomSheetListDialog5.show();
              }
              featureBase.dialog = contactsPage.dialog;
            }
          }
        } else {
          // Only the rows are re-rendered, so the open sheet stays in place.
          bottomSheetListDialog.renderItems();
        }
        return ug.m0_2.a;
      }
      case 1: {
        ContactsDlgListViewState contactsDlgListViewState = (ContactsDlgListViewState) obj;
        ContactsListFragment contactsPage2 = this.presenter;
        // needsRefresh is set before showRecents receives the new state.
        contactsPage2.needsRefresh = true;
        contactsPage2.showRecents(contactsDlgListViewState);
        return ug.m0_2.a;
      }
      case 2: {
        BaseEventItem baseEventItem = (BaseEventItem) obj;
        // Events go to the page's parent, not to the page itself.
        Callback.onEvent(this.presenter.getParent(), baseEventItem);
        return ug.m0_2.a;
      }
      default:
        // Kind 3 and above expect a Boolean; false leaves the page as it is.
        if (((Boolean) obj).booleanValue()) {
          this.presenter.refresh();
        }
        return ug.m0_2.a;
    }
  }
}
