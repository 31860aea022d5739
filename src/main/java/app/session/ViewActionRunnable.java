/*
 * Runs one deferred UI or session action, chosen by flag. Flag 0 refreshes a ChatSession: when
 * action is true it updates the session and, unless defaultSelected is set, selects the default
 * contact; when action is false it clears analytics2. Flag 1 sets the session's silent mode from
 * its current call state. Any other flag animates a SlidingLinearLayout shown or hidden.
 */
package app.session;

import com.seldezo.ui.SlidingLinearLayout;

public final class ViewActionRunnable
	implements Runnable {
	public final Object view;
	public final boolean action;
	public final int flag;
	public final boolean defaultSelected;

	public ViewActionRunnable(
		Object view,
		boolean isChat,
		boolean isAdmin,
		int i
	) {
		super();
		this.flag = i;
		this.view = view;
		this.action = isChat;
		this.defaultSelected = isAdmin;
	}

	@Override
	public final void run() {
		Object obj = this.view;
		boolean flag = this.defaultSelected;
		boolean flag2 = this.action;
		switch (this.flag) {
			case 0: {
				ChatSession session = (ChatSession) obj;
				if (flag2) {
					session.updateSession(false);
				}

				// Runs in both cases, after updateSession and before the default contact is
				// selected.
				session.updateCacheFlag();
				if (!flag2) {
					session.analytics2.clear();
				}

				if (flag2 && !flag) {
					session.selectDefaultContact(false);
				}
				break;
			}

			case 1: {
				ChatSession session = (ChatSession) obj;
				session.setSilentMode(session.connectionState.callActive, flag2, flag, false);
				break;
			}

			default: {
				((SlidingLinearLayout) obj).setShownAnimated(flag2, flag);
			}

		}


	}
}
