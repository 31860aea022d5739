/*
 * Reacts to the talk screen's state streams, one stream per kind chosen at construction. Kind 0
 * handles the screen becoming visible or hidden, refreshing history, animation, the user list and
 * the upsell banner; kind 1 sets the history menu badge; kinds 2 and 3 hide or size the
 * bottom-edge views; kinds 4 to 6 relayout or reapply orientation; kinds 7 and 8 show tooltips or
 * an alert for a disconnected channel or a missing microphone; the default kind shows or hides the
 * volume label. Every branch reads the owner TalkScreen, and most stop quietly when its activity
 * or root view is null.
 */
package com.seldezo.ui;

import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.function.Consumer;

import app.channel.Channel;
import app.dispatch2.ConfigStore;
import app.contacts.Contact;
import app.ui.ButtonHandler;
import core.UsageTracker;
import app.clock.BoolRef;
import app.localization.LocalizedStrings;
import app.resources.ViewIds;

public final class DialogStateConsumer implements Consumer {
  public final int kind;
  public final TalkScreen owner;

    public DialogStateConsumer(TalkScreen talkScreen, final int kind) {
        this.kind = kind;
        this.owner = talkScreen;
    }

    @Override
    public final void accept(Object obj) {
        switch (this.kind) {
            case 0: {
                boolean booleanValue = ((Boolean) obj).booleanValue();
                TalkScreen talkScreen = this.owner;
                HistoryScreenController historyScreenController = talkScreen.historyController;
                // History updates run only when a history controller exists; everything after this
                // block runs either way.
                if (historyScreenController != null) {
                    ChatViewModel chatViewModel = historyScreenController.viewModel;
                    chatViewModel.refreshTitle();
                    chatViewModel.refreshMessages();
                    if (booleanValue) {
                        chatViewModel.scrollToMessage(null);
                    }
                    RoundButton button = historyScreenController.pttButton;
                    if (button != null) {
                        // After the title and messages refresh, and after the null-target scroll
                        // that only a visible screen gets, the push-to-talk button animates only
                        // while the history panel is expanded and the controller is active.
                        button.setAnimationEnabled(historyScreenController.isExpanded() && historyScreenController.active);
                    }
                }
                boolean shown = talkScreen.isShown();
                ButtonHandler currentTab = talkScreen.getCurrentTab();
                PttButtonsViewModel talkViewModel = talkScreen.talkViewModel;
                // updateAnimation uses the screen's own isShown(), not the emitted flag.
                talkViewModel.updateAnimation(currentTab, shown);
                talkScreen.viewModelHost.state.visible = booleanValue;
                // Showing refreshes the user list and the talk view model before showUpsellBanner
                // for the current contact; hiding skips all three and sets shouldShowUpsell
                // instead.
                if (booleanValue) {
                    talkScreen.refreshUserList();
                    talkViewModel.refreshState();
                    talkScreen.showUpsellBanner(talkScreen.contact);
                } else {
                    talkScreen.shouldShowUpsell = true;
                }
                // The settings store records the current tab while visible and null while hidden.
                ButtonHandler lastTab = booleanValue ? talkScreen.getCurrentTab() : null;
                talkScreen.settingsStore.setCurrentScreen(lastTab);
                return;
            }
            case 1: {
                Counter counter = (Counter) obj;
                FeatureBase featureBase = this.owner;
                int total = counter.total;
                MainActivity mainActivity = (MainActivity) featureBase.account;
                if (mainActivity != null) {
                    // Kind 1 looks up the history menu item in the activity's app bar items and
                    // copies the counter total into its badge; a null activity or item list, or no
                    // matching item, changes nothing.
                    int menuId = ViewIds.menu_show_history;
                    ArrayList items = mainActivity.menuItems;
                    AppBarItem b = null;
                    if (items != null) {
                        Iterator iterator = items.iterator();
                        while (true) {
                            if (!iterator.hasNext()) {
                                break;
                            }
                            AppBarItem appBarItem = (AppBarItem) iterator.next();
                            // Only the first item carrying the menu_show_history id is used.
                            if (appBarItem.itemId == menuId) {
                                b = appBarItem;
                                break;
                            }
                        }
                    }
                    if (b != null) {
                        b.badgeCount = total;
                        // Invalidating the options menu makes the activity rebuild it, so the new
                        // badge count is drawn.
                        mainActivity.supportInvalidateOptionsMenu();
                        return;
                    }
                    return;
                }
                return;
            }
            case 2: {
                boolean booleanValue2 = ((Boolean) obj).booleanValue();
                TalkScreen talkScreen2 = this.owner;
                ViewGroup viewGroup = (ViewGroup) talkScreen2.rootView;
                // Both edge kinds do nothing while the root view is null.
                if (viewGroup != null) {
                    // True hides both bottom-edge views with GONE and false makes them VISIBLE;
                    // the history controller gets the same flag below.
                    viewGroup.findViewById(ViewIds.details_talk_bottom_edge).setVisibility(booleanValue2 ? View.GONE : View.VISIBLE);
                    viewGroup.findViewById(ViewIds.details_users_bottom_edge).setVisibility(booleanValue2 ? View.GONE : View.VISIBLE);
                    HistoryPanelController historyPanelController = talkScreen2.historyController;
                    // Stored before updateBottomEdges so that call sees the new value.
                    historyPanelController.edgesHidden = booleanValue2;
                    historyPanelController.updateBottomEdges();
                    return;
                }
                return;
            }
            case 3: {
                int intValue = ((Integer) obj).intValue();
                TalkScreen talkScreen3 = this.owner;
                ViewGroup viewGroup2 = (ViewGroup) talkScreen3.rootView;
                if (viewGroup2 != null) {
                    // One height goes to all four bottom edges: the two found in the root layout
                    // and the texting and history edges owned by the history controller.
                    UiHelpers.setViewHeight(viewGroup2.findViewById(ViewIds.details_talk_bottom_edge), intValue);
                    UiHelpers.setViewHeight(viewGroup2.findViewById(ViewIds.details_users_bottom_edge), intValue);
                    HistoryPanelController historyPanelController2 = talkScreen3.historyController;
                    UiHelpers.setViewHeight(historyPanelController2.textingBottomEdge, intValue);
                    UiHelpers.setViewHeight(historyPanelController2.historyBottomEdge, intValue);
                    return;
                }
                return;
            }
            case 4:
                this.owner.updateLayout();
                return;
            case 5: {
                TalkScreen talkScreen4 = this.owner;
                MainActivity mainActivity2 = (MainActivity) talkScreen4.account;
                if (mainActivity2 == null) {
                    return;
                }
                try {
                    // Any Throwable from reading or applying the stored orientation is caught and
                    // dropped, so this kind never throws once the activity exists.
                    mainActivity2.setRequestedOrientation(talkScreen4.settingsStore.getScreenOrientation());
                    return;
                } catch (Throwable unused) {
                    return;
                }
            }
            case 6: {
                TalkScreen talkScreen5 = this.owner;
                SeldezoActivity seldezoActivity = (MainActivity) talkScreen5.account;
                if (seldezoActivity != null) {
                    seldezoActivity.applyOrientation();
                }
                // scheduleReceiptDelay runs even when the activity is null.
                talkScreen5.scheduleReceiptDelay();
                return;
            }
            case 7: {
                Boolean bool = (Boolean) obj;
                TalkScreen talkScreen6 = this.owner;
                if (bool.booleanValue()) {
                    MainActivity mainActivity3 = (MainActivity) talkScreen6.account;
                    View view = talkScreen6.connectButton;
                    // The anchor is the connect button when visible, otherwise the connect switch
                    // when visible; with neither, or with no activity, nothing is shown.
                    View view2 = (view == null || view.getVisibility() != View.VISIBLE) ? null : talkScreen6.connectButton;
                    if (view2 == null) {
                        View view3 = talkScreen6.connectSwitch;
                        view2 = view3 == null || view3.getVisibility() != View.VISIBLE ? null : talkScreen6.connectSwitch;
                    }
                    if (mainActivity3 == null || view2 == null) {
                        return;
                    }
                    Contact channel = talkScreen6.contact;
                    // The hint also needs the contact to be a channel that is not connected, and
                    // canShowTooltip must allow it; usage is tracked only after all these checks
                    // pass.
                    if (channel == null || !channel.isChannel() || ((Channel) talkScreen6.contact).isConnected() || !talkScreen6.canShowTooltip()) {
                        return;
                    }
                    Contact contact = talkScreen6.contact;
                    ((UsageTracker) mainActivity3.usageTrackerProvider.get()).track();
                    // Devices reporting a touchscreen get a tooltip on the anchor with duration
                    // argument 0; others get an alert dialog with the same title and text.
                    if (UiHelpers.hasSystemFeature(mainActivity3, "android.hardware.touchscreen")) {
                        TooltipHelper.showTooltip(mainActivity3.strings.getString("channel_disconnected_tooltip_talk_title"),
                                mainActivity3.strings.getString("channel_disconnected_tooltip_talk_text"), 0L, view2, mainActivity3, mainActivity3);
                        return;
                    }
                    String string3 = mainActivity3.strings.getString("channel_disconnected_tooltip_talk_title");
                    String string4 = mainActivity3.strings.getString("channel_disconnected_tooltip_talk_text");
                    AlertDialogHelper alertDialogHelper = new AlertDialogHelper(true, true);
                    alertDialogHelper.setMessage(string4);
                    // The alert is stored as the activity's dialog; its positive button passes the
                    // contact to DialogClickListener and its negative one uses
                    // DialogActionListener.
                    mainActivity3.dialog = alertDialogHelper.createDialog(mainActivity3, string3, null, false);
                    alertDialogHelper.addPositiveButton(mainActivity3.strings.getString("channel_disconnected_alert_positive"), new DialogClickListener(3, mainActivity3, contact));
                    alertDialogHelper.addNegativeButton(mainActivity3.strings.getString("channel_disconnected_alert_negative"), null, new DialogActionListener(mainActivity3, 3));
                    alertDialogHelper.show();
                    return;
                }
                return;
            }
            case 8: {
                Boolean bool2 = (Boolean) obj;
                TalkScreen talkScreen7 = this.owner;
                if (bool2.booleanValue()) {
                    MainActivity mainActivity5 = (MainActivity) talkScreen7.account;
                    if (mainActivity5 != null && talkScreen7.contact != null) {
                        BoolRef boolRef = new BoolRef(false);
                        boolean canSelect = talkScreen7.pttFeature.canSelectContact(talkScreen7.contact, boolRef, null, false, false, null);
                        // True only if canSelectContact returns true and also sets boolRef.
                        boolean noMicAlert = boolRef.value && canSelect;
                        boolean textAllowed = ((Boolean) ((ConfigStore) talkScreen7.featureFlagsProvider.get()).getAllowTextMessage().getValue()).booleanValue();
                        // Text hints need both the config flag and the contact's own text support.
                        if (textAllowed && !talkScreen7.contact.supportsText()) {
                            textAllowed = false;
                        }
                        String displayName = talkScreen7.contactFormatter.getContactDisplayName(talkScreen7.contact, null, false);
                        // A null name becomes empty so the %channel% replacements below get a
                        // non-null argument, which String.replace requires.
                        if (displayName == null) {
                            displayName = "";
                        }
                        View anchor = null;
                        String title = null;
                        String description = null;
                        // Tooltips appear only on the TALK tab. The mic alert wins over the
                        // texting hint; if neither applies, anchor stays null and nothing is shown.
                        if (talkScreen7.selectedTab == ButtonHandler.TALK) {
                            LocalizedStrings strings = talkScreen7.localizedStrings;
                            if (noMicAlert) {
                                title = strings.getString("no_mic_alert_tooltip_title_text");
                                description = strings.getString("no_mic_alert_tooltip_description_text").replace("%channel%", displayName);
                                anchor = talkScreen7.alertButton;
                            } else if (textAllowed) {
                                title = strings.getString("no_mic_text_message_tooltip_title_text");
                                description = strings.getString("no_mic_text_message_tooltip_description_text").replace("%channel%", displayName);
                                // The texting hint anchors to the history menu item's view; if the
                                // activity finds no such view, anchor stays null and no tooltip
                                // appears.
                                anchor = mainActivity5.findViewById(ViewIds.menu_show_history);
                            }
                        }
                        if (anchor != null) {
                            // This tooltip passes 4000 as its duration, where the
                            // disconnected-channel tooltip passes 0.
                            TooltipHelper.showTooltip(title, description, 4000L, anchor, mainActivity5, mainActivity5);
                            return;
                        }
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                kotlin.Pair pair = (kotlin.Pair) obj;
                TalkScreen talkScreen8 = this.owner;
                // The default kind expects a Pair of a Boolean and a CharSequence: false hides the
                // volume label, true sets its text from the second value and shows it.
                if (!((Boolean) pair.getFirst()).booleanValue()) {
                    talkScreen8.volumeLabel.setVisibility(View.GONE);
                    return;
                }
                talkScreen8.volumeLabel.setText((CharSequence) pair.getSecond());
                talkScreen8.volumeLabel.setVisibility(View.VISIBLE);
                return;
            }
        }
    }
}
