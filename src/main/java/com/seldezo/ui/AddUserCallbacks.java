/*
 * Forwards the stages of an add-user flow to its activity. onPrepare and onCancelled post
 * InviteFriendsTask instances to the UI thread, while onCollected asks an InviteLinkGenerator for
 * an invite link for the profile held by profileSource and gives the result to a
 * MultiCallbackHandler that also carries the chosen service, users and contacts.
 */
package com.seldezo.ui;

import java.util.ArrayList;

import app.account3.Account2;
import app.deeplink.InviteLinkGenerator;
import deeplink.OnReloadListener;
import app.links.LinkSettings;

public final class AddUserCallbacks extends ListViewAdapters implements BondInvoker {
	public final AddUserActivity activity;
	/**
	 * Supplies the profile whose invite link is generated in onCollected.
	 */
	public final Account2 profileSource;

	public AddUserCallbacks(AddUserActivity activity, Account2 profileSource) {
		super(8);

		this.activity = activity;
		this.profileSource = profileSource;
	}

	@Override
	public AddUserActivity getActivity() {
		return activity;
	}

	public void onCancelled() {
		// Kind 0 here (the error) and kind 1 in onPrepare (the inviting message) both run on the
		// activity's UI thread.
		InviteFriendsTask sb = new InviteFriendsTask(this, 0);
        activity.runOnUiThread(sb);
    }

	@Override
    public void onCollected(ArrayList users, ArrayList contacts, String service) {
		LinkSettings parser = new LinkSettings(activity.getPackageName(), 7);
		InviteLinkGenerator linkGen = new InviteLinkGenerator(parser);
        MultiCallbackHandler handler = new MultiCallbackHandler(this, service, users, contacts, 0);
        // The same service string goes both to the generator and to the handler, so both work with
        // the same target.
        linkGen.generateInviteLink(service, OnReloadListener.USER, handler, profileSource.getProfile());
    }

	@Override
    public void onPrepare() {
		InviteFriendsTask lb = new InviteFriendsTask(this, 1);
        activity.runOnUiThread(lb);
    }
}
