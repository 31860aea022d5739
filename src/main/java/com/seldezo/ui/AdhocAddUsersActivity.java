/*
 * Screen for adding participants to an existing ad hoc conversation, built on AdhocUsersActivity.
 * onCreate finds the conversation from the "id" extra. shouldSkipLoad holds off loading until the
 * conversation's user list and address book are both verified, fetching them with a
 * SubscriberListRequest when they are not, and then stores the snapshots that isSelectable
 * searches. Every action button goes to startAddUsers, which blocks double submission with the
 * adding flag, shows a progress dialog and sends the selected names to AdhocService; its callback
 * posts the outcome to the main handler.
 */
package com.seldezo.ui;

import android.os.Bundle;

import java.util.ArrayList;

import app.channel.AdhocConversation;
import app.channel.ChannelUserImpl;
import app.channel.ChannelUserList;

import app.account.NameComparator;

import app.contacts.AdhocService;
import app.contacts.Contact;

import app.net.ClientSession;

import app.inject.Provider2;

import search.SortedSearch;

import app.session.ChatSession;
import app.session.SubscriberListRequest;

@dagger.hilt.android.AndroidEntryPoint
public class AdhocAddUsersActivity extends AdhocUsersActivity
{
	public static final int noFlags;

	public Provider2 contactsProvider;
	public Provider2 apiClientProvider;

	public AdhocConversation adhocInfo;
	public ArrayList selectedUsers;
	public ArrayList selectedGroups;
	public SubscriberListRequest addUsersTask;
	public boolean adding;
	public boolean injected = false;

	public AdhocAddUsersActivity()
	{
		addOnContextAvailableListener(new ContextAvailableHandler(this, 5));
	}

	@Override
	public final void injectIfNeeded()
	{
		if (!injected)
		{
			injected = true;
			((AdhocAddUsersActivityInjector) generatedComponent()).inject(this);
		}
	}

	@Override
	public final void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		// Without a session, or with no conversation for the "id" extra (its name) among the
		// account's contacts, where groups are kept, adhocInfo stays null and the screen closes.
		ChatSession session = kotlin.reflect.d0_2.h;
		if (session != null)
		{
			adhocInfo = (AdhocConversation)session.accountManager.getCurrent().getContactRepository().findContact(getIntent().getStringExtra("id"), 4);
		}
		if (adhocInfo == null)
		{
			finish();
		}
	}

	@Override
	public final void onDestroy()
	{
		super.onDestroy();
		addUsersTask = null;
	}

	@Override
	public final String getTitleText()
	{
		return strings.getString("adhoc_add_users_title");
	}

	@Override
	public final String getLogName()
	{
		return "add adhoc users";
	}

	@Override
	public final String getScreenPath()
	{
		return "AddParticipants";
	}

	@Override
	public final String getStartButtonText()
	{
		return strings.getString("button_add");
	}

	/**
	 * Create, send and skip all do the same thing on this screen: start adding the selected
	 * contacts.
	 */
	@Override
	public final void onCreatePressed()
	{
		startAddUsers();
	}

	@Override
	public final void onSendPressed()
	{
		startAddUsers();
	}

	@Override
	public final void onSkipPressed()
	{
		startAddUsers();
	}

	@Override
	public final boolean isSelectable(Contact contact)
	{
		// Returns true when the contact's name is found in either snapshot. With no snapshots yet,
		// nothing matches.
		if (selectedUsers != null)
		{
			// Creates the shared name comparator on first use and caches it in
			// ChannelUserImpl.comparator, then searches the user snapshot for the contact's name.
			NameComparator comparator = ChannelUserImpl.comparator;
			if (comparator == null)
			{
				comparator = new NameComparator(14);
				ChannelUserImpl.comparator = comparator;
			}
			Object info = SortedSearch.find(comparator, contact.getName(), selectedUsers);
			if (info != null)
			{
				return true;
			}
		}

		if (selectedGroups != null)
		{
			// Same lookup, against the address book snapshot.
			NameComparator comparator = ChannelUserImpl.comparator;
			if (comparator == null)
			{
				comparator = new NameComparator(14);
				ChannelUserImpl.comparator = comparator;
			}
			Object info = SortedSearch.find(comparator, contact.getName(), selectedGroups);
			if (info != null)
			{
				return true;
			}
		}

		return false;
	}

	@Override
	public final boolean shouldSkipLoad()
	{
		// With no session there is nothing to fetch, so loading goes ahead.
		if (kotlin.reflect.d0_2.h == null)
		{
			return false;
		}

		// Loading goes ahead once snapshots have been taken, or when there is no conversation.
		if ((adhocInfo == null) || (selectedUsers != null))
		{
			return false;
		}

		// A fetch is already running, so loading keeps waiting.
		if (addUsersTask != null)
		{
			return true;
		}

		ChannelUserList user = adhocInfo.userList;
		ArrayList selectedUsers = null;
		boolean usersReceived = false;
		// The verified flag is read and the list copied under the list's own lock, so the two
		// belong together. A list never updated (lastUpdated 0 or less) leaves its snapshot null.
		synchronized (user.users)
		{
			usersReceived = user.verified;
			if (user.lastUpdated > 0)
			{
				selectedUsers = new ArrayList(user.users);
			}
		}
		ChannelUserList group = adhocInfo.addressBook;
		ArrayList selectedGroups = null;
		boolean groupsReceived = false;
		synchronized (group.users)
		{
			groupsReceived = group.verified;
			if (group.lastUpdated > 0)
			{
				selectedGroups = new ArrayList(group.users);
			}
		}

		// If either list is unverified, one request is started for the conversation and loading is
		// skipped. Its completion is delivered on mainHandler as AdhocUsersRunnable mode 0.
		if (!usersReceived || !groupsReceived)
		{
			addUsersTask = new SubscriberListRequest((ClientSession) contactsProvider.get(), adhocInfo);
			addUsersTask.start(mainHandler, new AdhocUsersRunnable(this, 0));
			return true;
		}

		// Both lists are verified, so the snapshots are published for isSelectable.
		this.selectedUsers = selectedUsers;
		this.selectedGroups = selectedGroups;
		return false;
	}

	/** Lets a new add start: the flag of the add that ended or failed is cleared. */
	public final void resetState()
	{
		adding = false;
	}

	public final void startAddUsers()
	{
		// A press does nothing while an add is pending or when there is no session.
		if (adding)
		{
			return;
		}

		if (kotlin.reflect.d0_2.h == null)
		{
			return;
		}

		// Set before any asynchronous work, so further presses during the request are ignored
		// until resetState clears it.
		adding = true;
		// Mode 1 is scheduled 500 ms later, whatever the outcome of the request.
		mainHandler.postDelayed(new AdhocUsersRunnable(this, 1), 500);
		String[] usersToAdd = getSelectedNamesArray();
		String message = strings.getString("adhoc_add_users_progress");
		showDialogWithMessage(message, null, null);
		((AdhocService) apiClientProvider.get()).addUsers(added -> {
			// The result goes to the main thread through mainHandler: mode 3 when added is true,
			// mode 2 otherwise.
			mainHandler.post(new AdhocUsersRunnable(this, added ? 3 : 2));
			return kotlin.Unit.INSTANCE;
		}, adhocInfo, usersToAdd);
	}

	@Override
	public final void postRunnable(Runnable runnable)
	{
	}

	static
	{
		noFlags = 0;
	}
}
