/*
 * Injects the find-channel screen's dependencies at most once; the instance must be a
 * FindChannelActivity, and the flag turns repeat calls into no-ops.
 */
package com.seldezo.ui;

public abstract class AddContactBaseActivity extends AddContactActivity {
	public boolean findChannelAttached;

	@Override
	public final void injectIfNeeded() {
		if (!findChannelAttached) {
			findChannelAttached = true;
			((FindChannelActivityInjector) generatedComponent()).injectFindChannelActivity((FindChannelActivity) this);
		}
	}
}
