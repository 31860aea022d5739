/*
 * A screen that lists contacts through the shared user-list activity. It is titled as blocked
 * contacts and offers an unblock option for each row. Rows come from the active account's contact
 * repository and are built with the injected providers, then sorted. Certain chat events trigger a
 * refresh.
 */
package com.seldezo.ui;

import java.util.ArrayList;
import java.util.List;

import app.account3.Account2;
import app.chat.ChatItem;
import app.clock.IntentUtils;
import app.contacts.Contact;
import app.contacts.ContactDetails;
import app.contacts.ContactRepository;
import app.core3.Counter;
import app.log.AppUtils;
import app.localization.LocalizedStrings;
import app.resources.Layouts;
import app.resources.ViewIds;
import dagger.hilt.android.AndroidEntryPoint;

@AndroidEntryPoint
public class UserBlockedUsersActivity extends UserListActivity {
	public static final int DEFAULT_STATE = 0;

	public UserBlockedUsersActivity() {
		// Hilt injection is hooked to context availability, before the activity can build its
		// list.
		addOnContextAvailableListener(new app.settings.behavior.InjectionListener(this, 4));
	}

	@Override
	public final void injectIfNeeded() {
		// The flag makes injection happen only once, even if the hook fires again.
		if (injected30) {
			return;
		}
		injected30 = true;
		((UserBlockedUsersActivityInjector)generatedComponent()).inject(this);
	}

	public boolean injected30 = false;

	/** The active account, the remote configuration and the sign-in state that the rows are built with; the injector sets them. */
	public le.e_2<app.account3.AccountSupplier> flags;
	public le.e_2<app.dispatch2.ConfigHub> decoderReady;
	public le.e_2<app.ui.SignInManager> startLock;

	@Override
	public final String getTitleText(LocalizedStrings strings) {
		return strings.getString("blocked_contacts");
	}

	@Override
	public final String getEmptyMessage(LocalizedStrings strings) {
		return strings.getString("blocked_contacts_empty");
	}

	@Override
	public final ArrayList<ContactListItem> getItems() {
		ArrayList<ContactListItem> items = new ArrayList<>();
		// With no active account the screen shows an empty list.
		Account2 account = flags.get().invoke();
		if (account == null) {
			return items;
		}
		ContactRepository contactRepository = account.getContactRepository();
		// Names come from getAllUsernames merged through mergeNames with a null second argument
		// and 0.
		List<ContactDetails> contacts = contactRepository.mergeNames(contactRepository.getAllUsernames(), null, 0);
		if (contacts.isEmpty()) {
			AppUtils.logInfo("No blocked contacts");
			return items;
		}
		boolean scrollSmoothly = IntentUtils.shouldScrollSmoothly(this);
		for (ContactDetails contact: contacts) {
			// Each contact becomes one row built with mode 10 and the smooth-scrolling preference.
			ContactListItem item = ContactListItem.createContactItem(contact, 10, true, scrollSmoothly, decoderReady.get(), flags.get(), ttsActive.get(), startLock.get());
			items.add(item);
		}
		// Sorting happens after all rows are built, with a comparator that uses the same ttsActive
		// provider.
		items.sort(new ContactComparator(ttsActive.get()));
		return items;
	}

	@Override
	public final void onContactSelected(String name) {
		MainActivity.openContactProfile(this, name, 0, null, null);
	}

	@Override
	public final void onItemRemoved(int index) {
		ensureContentView();
		if (listView == null) {
			return;
		}
		// The index is checked against the adapter's current count, because the list may have
		// changed since the row was shown.
		RowAdapter r = ListViewAdapters.getRowAdapter(listView);
		if (r == null) {
			return;
		}
		if ((index < 0) || (index >= r.getCount())) {
			return;
		}

		// Any open dialog is closed before a new one is built, so at most one is stored in dialog.
		dismissDialog();

		Object item = r.getItem(index);
		if (!(item instanceof ContactListItem)) {
			return;
		}
		ContactListItem rowItem = (ContactListItem)item;
		Contact contact = rowItem.contact;
		if (contact == null) {
			return;
		}

		// Despite the method's name, the row is not removed here. It opens a context menu whose
		// only entry is unblock user.
		ArrayList<Counter> items = new ArrayList<>();
		items.add(new Counter(ViewIds.menu_unblock_user));
		dialog = new ContextMenuBuilder(this, items, contact, 2).show(this, contact.getName(), Layouts.menu_check);
	}

	@Override
	public final void handleEvent2(ChatItem event) {
		// Event types 75 and 96 rebuild the list; all other types are ignored.
		switch (event.getType()) {
			case 75:
			case 96:
				refreshState();
				break;
		}
	}
}
