/*
 * Connects the shared history panel to the talk screen. The panel's questions about the anchor
 * contact, the selection, visibility and dialogs are answered from the TalkScreen state, and user
 * actions go to MainActivity or the ChatSession. Most overrides forward in one line, so they
 * reflect whatever TalkScreen holds at the time of the call. A contact tap goes through
 * openChannel, which may hand over to onContactSelected; that method then opens a talk, shows a
 * profile or dispatches a not-a-contact notice.
 */
package com.seldezo.ui;

import android.app.Dialog;
import android.content.Intent;
import android.os.SystemClock;
import android.view.View;

import app.account3.Account2;
import app.account3.AccountManager2;
import app.account3.AccountSupplier;
import app.calls2.AnalyticsMethod;
import app.channel.Channel;
import app.chat.NoticeType;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.deeplink.DeepLinkHandler;
import config.AlertConfig;
import app.dispatch2.ConfigHub;
import app.dispatch4.ContactViewsHolder;
import app.dispatch4.DispatchCallbacks;
import app.event.TextItemEvent;
import app.session.ChatSession;
import app.ui.AppController;
import app.ui.ContactNameFormatter;
import app.ui.LogSink;
import app.ui.ScreenMode;
import app.ui.SignInManager;
import app.ui.TalkStartReason;
import app.ui.TalkStartSource;
import historycleanup.HistoryCleaner;

public final class HistoryScreenController extends HistoryPanelController {
    public final ChatSession app;
    public final MainActivity activity;
    public final LogSink log;
    public final TalkScreen state;

    public HistoryScreenController(
        TalkScreen state,
        MainActivity activity,
        DeepLinkHandler deepLinks,
        ChatViewModel composeViewModel,
        ContactMessagesViewModel contactMessagesViewModel,
        ChannelMessagesViewModel channelMessagesViewModel,
        AppController appController,
        MessageSpanFormatter messageSpanFormatter,
        AlertConfig alertConfig,
        AccountManager2 currentUserProvider,
        HistoryCleaner historyCleaner,
        ConfigHub firebaseConfig,
        AccountSupplier activeAccount,
        ContactNameFormatter displayNames,
        SignInManager signInManager,
        ChatSession app,
        MainActivity activity2,
        LogSink log
    ) {
        // The base class gets the first activity argument, while the activity field below is set
        // from activity2; activeAccount is bound as a method reference at this point.
        super(
            activity,
            deepLinks,
            composeViewModel,
            contactMessagesViewModel,
            channelMessagesViewModel,
            appController,
            messageSpanFormatter,
            alertConfig,
            currentUserProvider,
            historyCleaner,
            firebaseConfig,
            activeAccount::invoke,
            displayNames,
            signInManager
        );
        this.state = state;
        this.activity = activity2;
        this.app = app;
        this.log = log;
    }

    @Override
    public final Contact getAnchor() {
        return state.contact;
    }

    @Override
    public final long getStartTime() {
        TalkScreen state = this.state;
        long max;
        // Returns the time left on the elapsedRealtime clock until the activity's history
        // deadline, clamped at zero. A deadline of 10000 with now at 7500 gives 2500, and now at
        // 12000 gives 0. An inactive screen, or a deadline of zero or less, also gives 0.
        if (!state.isActive() || (max = activity.historyDeadline) <= 0) {
            max = 0L;
        } else {
            max = Math.max(0, max - SystemClock.elapsedRealtime());
        }
        return max;
    }

    @Override
    public final ChannelUser getSettings() {
        // Settings and subtitle are read from the navigation state's current selection on every
        // call, so they follow selection changes.
        return state.navigationState.getSelection().getChannelUser();
    }

    @Override
    public final String getSubtitle() {
        return (String) io.valnetra.d_2.w(state.navigationState.getSelection().getSubchannel());
    }

    @Override
    public final void hide() {
        state.dismissOptionsDialog();
    }

    @Override
    public final boolean isDismissible() {
        // Dismissible only when the screen is active, its panel is open and its mode is HISTORY.
        return state.isActive() && state.panelOpen && state.getMode() == ScreenMode.HISTORY;
    }

    @Override
    public final boolean isExpanded() {
        return state.isActive();
    }

    @Override
    public final boolean isShowing() {
        View view = state.contentView;
        // Showing means the content view is GONE; a missing content view reads as not showing.
        return view != null && view.getVisibility() == View.GONE;
    }

    /** The sheet is expanded while its content is hidden behind it, as setShowing maps it. */
    @Override
    public final void setExpanded(boolean expanded) {
        setShowing(expanded);
    }

    public final void setShowing(boolean showing) {
        // true hides the content view and false shows it again; contentView must already exist.
        state.contentView.setVisibility(showing ? View.GONE : View.VISIBLE);
    }

    @Override
    public final void onBackPressed() {
        state.updateEmergencyViews();
    }

    @Override
    public final void onDialogDismissed(Dialog dialog) {
        // The host activity is cast to MainActivity, and a dialog is cleared only if it is still
        // the host's current one.
        SeldezoActivityBase hostActivity = (MainActivity) state.hostActivity;
        if (hostActivity != null) {
            hostActivity.clearDialogIfCurrent(dialog);
        }
    }

    @Override
    public final void onDialogShown(Dialog dialog) {
        refresh();
        state.setCurrentDialog(dialog);
    }

    @Override
    public final void openChannel(
        String username,
        String channelName
    ) {
        ChatSession app = this.app;
        Channel channel = app.getContactRepository().findGroup(channelName);
        // An unknown channel name is logged and nothing else happens.
        if (channel == null) {
            LogSink logger;
            logger = log;
            logger.error("(HISTORY) Attempted to select a user from an invalid channel " + channelName);
            return;
        }
        // While connected, the user is looked up in the channel, and the compose callbacks may
        // handle the tap themselves. Otherwise the tap falls through to onContactSelected with the
        // repository's match, which may be null. When not connected, the channel profile opens
        // instead.
        if (app.isServerConnected()) {
            ContactViewsHolder contactViewsHolder;
            ChannelUser user;
            contactViewsHolder = state.viewModelHost;
            DispatchCallbacks callbacks;
            boolean errorHandled;
            user = channel.userList.findUser(username);
            errorHandled = false;
            if (user == null) {
                contactViewsHolder.getClass();
            } else {
                callbacks = contactViewsHolder.composeState;
                if (callbacks != null) {
                    errorHandled = callbacks.handleError(user, AnalyticsMethod.HISTORY);
                }
            }
            if (errorHandled) {
                return;
            }
            onContactSelected(app.getContactRepository().findUserByName(username), username);
            return;
        }
        MainActivity.openChannelProfile(activity, username, channelName);
    }

    @Override
    public final void onContactSelected(
        Contact contact,
        String username
    ) {
        TalkScreen screen = state;
        Account2 account = ((AccountManager2) screen.currentUserProvider.get()).getCurrent();
        Contact contact4;
        // When signed in, a tap on yourself, by contact or by name, or on the user already
        // selected is ignored. A known contact opens a talk with History as the reason and
        // TalkScreen as the source.
        if (account.isSignedIn()) {
            String ownName = account.getUsername();
            contact4 = screen.navigationState.getSelection().getContact();
            if (Contact.hasName(contact, ownName) || Contact.namesEqual(username, ownName) || Contact.hasName(contact4, username)) {
                return;
            }
            if (contact != null) {
                screen.navigationState.open(contact, null, null, TalkStartReason.History, TalkStartSource.TalkScreen);
                return;
            }
        }
        // Reached when signed out or when no contact was found. A bare username dispatches a
        // TT_USER_NOT_CONTACT notice with its display name, a contact seen while signed out opens
        // its profile, and null for both does nothing.
        if (contact == null) {
            if (username != null) {
                String name;
                TextItemEvent event;
                name = screen.contactFormatter.getUserDisplayName(
                    account.getContacts(),
                    account,
                    username,
                    null,
                    false
                );
                event = new TextItemEvent(NoticeType.TT_USER_NOT_CONTACT, null, name, null, 0L);
                this.app.dispatch(event);
            }
        } else {
            MainActivity.openProfile(
                activity,
                contact
            );
        }
    }

    @Override
    public final void refresh() {
        state.update();
    }

    @Override
    public final boolean canShowHistory() {
        return isShowing();
    }

    @Override
    public final void onKeyboardFocusChanged(boolean focused) {
        viewModel.textingFocused = focused;
    }

    /** Never compact: the talk screen's bar names the contact, and its panel shows the playback bar. */
    @Override
    public final boolean isCompactMode() {
        return false;
    }

    @Override
    public final Contact getCurrentContact() {
        return state.contact;
    }

    @Override
    public final boolean isVisibleToUser() {
        return state.isActive() && !activity.isFinishing();
    }

    @Override
    public final void trackDialog(Dialog dialog) {
        state.trackDialog(dialog);
    }

    @Override
    public final void onPlusButtonClick(View view) {
        // All three image actions send to the shown contact and differ only in source: this button
        // offers browse and camera, a tap uses the camera, and a long press browses.
        activity.sendWithCheck(state.contact, ImageSourceType.BROWSE_AND_CAMERA, null, null, 0);
    }

    /** Opens the alert screen for the shown contact. */
    @Override
    public final void onAlertButtonClick(View view) {
        Contact contact = state.contact;
        if (contact != null) {
            // A null contact does nothing; otherwise the contact's id goes in the com.seldezo.id
            // extra.
            activity.startActivityInternal(new Intent(activity, SendAlertActivity.class).putExtra("com.seldezo.id", contact.getId()), null);
        }
    }

    @Override
    public final void onImageButtonClick(View view) {
        activity.sendWithCheck(state.contact, ImageSourceType.CAMERA, null, null, 0);
    }

    @Override
    public final boolean onImageButtonLongClick(View view) {
        activity.sendWithCheck(state.contact, ImageSourceType.BROWSE, null, null, 0);
        // Returning true consumes the long press, so Android does not also deliver a click.
        return true;
    }

    @Override
    public final void onLocationButtonClick(View view) {
        activity.sendLocation(state.contact);
    }
}
