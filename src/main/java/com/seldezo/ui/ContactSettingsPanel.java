/*
 * Builds and refreshes a per-contact settings panel inside TalkScreen: a volume row with a seek
 * bar, a mute-untrusted checkbox, and spinners for channel images, alerts and texts. refreshView
 * reads rootView, contact, the cached ChannelUser fields and the ServiceClient. It decides which
 * controls to show, fills them, and attaches the listeners that carry user changes back.
 * populateSpinner keeps spinner contents stable once filled, and selectSpinnerItem marks
 * selections made by code through suppressSpinnerEvents. The panel itself listens to the mute
 * checkbox and forwards changes to ContactManager.
 */
package com.seldezo.ui;

import android.view.View;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.SpinnerAdapter;
import android.widget.TextView;

import app.channel.Channel;
import app.channel.ChatUser;
import app.clock.ChannelState;
import app.contacts.ChannelRole2;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.contacts.ContactManager;
import app.contacts.Group2;
import app.localization.LocalizedStrings;
import app.messages.ServiceClient;
import app.profile2.OptionLabels;
import app.profile2.OptionSource;
import app.resources.StyleIds;
import app.resources.ViewIds;
import app.ui.ContactNameFormatter;
import app.ui.LayoutIds;
import app.ui.LogSink;

import java.text.NumberFormat;

public final class ContactSettingsPanel implements CompoundButton.OnCheckedChangeListener {
    public final TalkScreen host;
    public final MainActivity activity;
    public Contact contact;
    /**
     * Set at the end of each refresh from whether the volume row, the mute checkbox or the
     * images/alerts/texts container ended up visible. It is set to false when the layout lacks a
     * control.
     */
    public boolean hasVisibleControls;
    /**
     * Passed to the volume-label formatters as their second argument.
     */
    public boolean statusEnabled;
    /**
     * Set by selectSpinnerItem and cleared by a task it posts. It marks the window in which a
     * spinner selection was made by code rather than by the user.
     */
    public boolean suppressSpinnerEvents;
    /**
     * speakerContact, thirdContact and listenerContact go to volumeResolver.resolveSender to pick
     * the user whose volume is shown. The two volume setters update speakerContact,
     * listenerContact and fourthContact.
     */
    public ChannelUser speakerContact;
    public ChannelUser thirdContact;
    public ChannelUser listenerContact;
    public ChannelUser fourthContact;
    public String pendingName;
    /**
     * Option lists behind the three spinners. indexOfValue turns a stored setting into a spinner
     * position.
     */
    public final OptionLabels imagesItems = new OptionLabels(8);
    public final OptionLabels alertsItems = new OptionLabels(3);
    public final OptionLabels textsItems = new OptionLabels(8);
    public BottomSheetListDialog detailsState;
    public View rootView;
    public final LogSink logger;
    public final LocalizedStrings strings;
    public final ServiceClient settings;
    public final ContactManager contactActions;
    public final UserTextFormatter volumeResolver;
    public final ContactNameFormatter nameFormatter;
    /**
     * When true, the volume row stays hidden even if a user resolves.
     */
    public boolean restricted;

    public ContactSettingsPanel(TalkScreen host, LogSink logger, LocalizedStrings strings, ServiceClient serviceClient, ContactManager contactActions,
                         UserTextFormatter volumeResolver, ContactNameFormatter nameFormatter, MainActivity activity) {
        this.host = host;
        this.activity = activity;
        this.logger = logger;
        this.strings = strings;
        this.settings = serviceClient;
        this.contactActions = contactActions;
        this.volumeResolver = volumeResolver;
        this.nameFormatter = nameFormatter;
    }

    /**
     * Fills the spinner only when it has no TwoLineAdapter or an empty one. An already filled
     * adapter is left as it is, so later changes to options do not reach it. Any other adapter
     * type is replaced by a new TwoLineAdapter, and each entry shows its subtitle as a second
     * line.
     */
    public static void populateSpinner(Spinner spinner, OptionSource options) {
        SpinnerAdapter sourceAdapter = spinner.getAdapter();
        TwoLineAdapter adapter = sourceAdapter instanceof TwoLineAdapter ? (TwoLineAdapter) sourceAdapter : null;
        if (adapter == null || adapter.getCount() <= 0) {
            if (adapter == null) {
                adapter = new TwoLineAdapter(spinner.getContext(), LayoutIds.spinner_view_item);
            }
            for (int i = 0; i < options.getCount(); i++) {
                adapter.addItem(options.getTitle(i), options.getSubtitle(i));
            }
            adapter.setDropDownViewResource(LayoutIds.spinner_drop_item);
            adapter.showSecondLine = true;
            spinner.setAdapter(adapter);
        }
    }

    /**
     * Passes value to hasPermission on each of speakerContact, listenerContact and fourthContact
     * whose name matches userName. More than one may match, and null fields are skipped.
     */
    public final void setTemporaryVolume(String userName, ChannelRole2 value) {
        if (this.speakerContact != null && this.speakerContact.isNameMatch(userName)) {
            this.speakerContact.hasPermission(value);
        }
        if (this.listenerContact != null && this.listenerContact.isNameMatch(userName)) {
            this.listenerContact.hasPermission(value);
        }
        if (this.fourthContact != null && this.fourthContact.isNameMatch(userName)) {
            this.fourthContact.hasPermission(value);
        }
    }

    /**
     * Uses the same matching as setTemporaryVolume but passes value to hasRole instead.
     */
    public final void setPermanentVolume(String userName, ChannelRole2 value) {
        if (this.speakerContact != null && this.speakerContact.isNameMatch(userName)) {
            this.speakerContact.hasRole(value);
        }
        if (this.listenerContact != null && this.listenerContact.isNameMatch(userName)) {
            this.listenerContact.hasRole(value);
        }
        if (this.fourthContact != null && this.fourthContact.isNameMatch(userName)) {
            this.fourthContact.hasRole(value);
        }
    }

    /**
     * Can run repeatedly: each pass resets visibility, text, selection and listeners for every
     * control. It returns without touching anything when rootView is null.
     */
    public final void refreshView() {
        String t;
        CharSequence s;
        View view = this.rootView;
        if(view == null) {
            return;
        }

        View volumeView = view.findViewById(ViewIds.volume);
        TextView volumeLabel = (TextView) volumeView.findViewById(ViewIds.volume_label);
        TextView volumeValue = (TextView) volumeView.findViewById(ViewIds.volume_value);
        SeekBar volumeSeek = (SeekBar) volumeView.findViewById(ViewIds.volume_seek);
        CompoundButton muteUntrusted = (CompoundButton) this.rootView.findViewById(ViewIds.mute_untrusted);

        LinearLayout imagesAlerts = (LinearLayout) this.rootView.findViewById(ViewIds.images_alerts);
        View imagesView = imagesAlerts.findViewById(ViewIds.images);
        TextView imagesLabel = (TextView) imagesView.findViewById(ViewIds.images_label);
        Spinner imagesSpin = (Spinner) imagesView.findViewById(ViewIds.images_spin);
        View alertsView = imagesAlerts.findViewById(ViewIds.alerts);
        TextView alertsLabel = (TextView) alertsView.findViewById(ViewIds.alerts_label);
        Spinner alertsSpin = (Spinner) alertsView.findViewById(ViewIds.alerts_spin);
        View textsView = imagesAlerts.findViewById(ViewIds.texts);
        TextView textsLabel = (TextView) textsView.findViewById(ViewIds.texts_label);
        Spinner textsSpin = (Spinner) textsView.findViewById(ViewIds.texts_spin);
        // If any inner control is missing, the panel is marked as having nothing visible and is
        // otherwise left untouched.
        if(volumeLabel == null || volumeValue == null || volumeSeek == null || muteUntrusted == null ||
                imagesLabel == null || imagesSpin == null ||
                alertsLabel == null || alertsSpin == null ||
                textsLabel == null || textsSpin == null) {
            this.hasVisibleControls = false;
            this.logger.error("(TalkScreen) Invalid layout");
            return;
        }
        // The bar spans 0 to 80 with 40 as the centre. It goes back to the centre on every refresh
        // and is moved by the volume only when the row is shown.
        volumeSeek.setVisibility(View.VISIBLE);
        volumeSeek.setMax(80);
        volumeSeek.setProgress(40);
        // Attached before the mute box's checked state is set further down, so that later
        // setChecked call also reaches onCheckedChanged.
        muteUntrusted.setOnCheckedChangeListener(this);

        Channel channel = null;
        ServiceClient serviceClient = this.settings;
        boolean hasLicenseNow = serviceClient.hasLicense();
        boolean showImages = false;
        boolean showAlerts = false;
        boolean showTexts = false;
        boolean showMuteUntrusted = false;
        // Channel controls need a non-null contact of type 1, which is then cast to Channel. They
        // stay hidden in limited mode and without a license.
        if (this.contact != null && !serviceClient.isLimitedMode() && this.contact.getType() == 1) {
            channel = (Channel) this.contact;
            if (hasLicenseNow) {
                // Mute untrusted also needs status 2, an online channel and moderation rights,
                // while alerts show for any licensed type-1 channel.
                if ((channel.status == 2) && channel.isOnline() && channel.canModerate()) {
                    showMuteUntrusted = true;
                }

                // Alerts.
                showAlerts = true;

                // Set up images and texts.
                app.account.Channel c = (app.account.Channel) channel.profile;
                // A null channel profile hides both images and texts; otherwise each shows when
                // its mode is non-zero.
                if(c != null) {
                    // Images.
                    if(c.imageMode != 0) {
                        showImages = true;
                    }

                    // Texts.
                    if(c.textMode != 0) {
                        showTexts = true;
                    }
                }
            }
        }

        boolean showVolume = false;
        if (this.contact != null) {
            ChannelUser localSpeaker = this.speakerContact;
            ChannelUser localThird = this.thirdContact;
            ChannelUser localListener = this.listenerContact;
            // The row shows for a ChatUser contact or when resolveSender finds a user, but never
            // while restricted or while the client is sending.
            ChannelUser resolvedUser = this.volumeResolver.resolveSender(localSpeaker, localThird, localListener);
            showVolume = (this.contact instanceof ChatUser) || (resolvedUser != null);
            if (showVolume) {
                showVolume = !this.restricted && !serviceClient.isSending();
            }
            if (showVolume) {
                // The volume is read for the resolved user when there is one, and otherwise for
                // the contact itself.
                String volumeUserName = resolvedUser != null ? resolvedUser.getName() : this.contact.getName();
                int volume = serviceClient.getVolume(volumeUserName);
                if (this.contact != null) {
                    // Group contacts label the row with the resolved user, which calls
                    // resolveSender a second time; other contacts use their own name.
                    if (this.contact.isGroup()) {
                        ChannelUser currentUser = this.volumeResolver.resolveSender(this.speakerContact, this.thirdContact, this.listenerContact);
                        s = this.volumeResolver.formatUser(currentUser, this.statusEnabled);
                    } else {
                        s = this.volumeResolver.formatUsername(this.contact.getName(), this.statusEnabled);
                    }
                } else {
                    s = "";
                }
                volumeLabel.setText(s);

                t = this.strings.getString("profile_user_volume_db");
                // %value% is replaced by the volume formatted with the default locale's
                // NumberFormat.
                t = t.replace("%value%", NumberFormat.getInstance().format(volume));
                volumeValue.setText(t);

                // Offsets the volume onto the 0 to 80 bar: a volume of -10 gives progress 30, 0
                // gives the centre 40, and 40 gives the end 80.
                volumeSeek.setProgress(40 + volume);
            }
        }
        volumeView.setVisibility(showVolume ? View.VISIBLE : View.GONE);

        // Mute untrusted.
        if(showMuteUntrusted) {
            // The label puts the contact's display name into %name% as styled text, using the
            // white link style in dark theme and the black one otherwise. A contact that is not a
            // Channel gets an empty label.
            if((this.contact instanceof Channel) && (this.rootView != null)) {
                t = this.strings.getString("details_menu_mute_untrusted");
                s = ListViewAdapters.styledReplace(this.rootView.getContext(), t, "%name%", this.nameFormatter.getDisplayName(this.contact),
                        ((ChannelState)serviceClient.getFileStore().getChannelState().getValue()).isDarkTheme() ?
                                StyleIds.TextStyle_White_Link : StyleIds.TextStyle_Black_Link);
            } else {
                s = "";
            }
            muteUntrusted.setText(s);

            // Requires the contact to be a Group2. Because the listener is already attached,
            // setChecked calls onCheckedChanged whenever it changes the box's state, and that
            // passes the stored value back to muteChannel.
            boolean muted = ((Group2)this.contact).isMuteUntrusted();
            muteUntrusted.setChecked(muted);
        }
        muteUntrusted.setVisibility(showMuteUntrusted ? View.VISIBLE : View.GONE);

        // Images.
        if(showImages) {
            if(this.rootView != null) {
                t = this.strings.getString("profile_channel_enable_images");
                s = ListViewAdapters.styledReplace(this.rootView.getContext(), t, "%name%", this.nameFormatter.getDisplayName(this.contact),
                        ((ChannelState)serviceClient.getFileStore().getChannelState().getValue()).isDarkTheme() ?
                                StyleIds.TextStyle_White_Link : StyleIds.TextStyle_Black_Link);
            } else {
                s = "";
            }
            imagesLabel.setText(s);

            OptionLabels items = this.imagesItems;
            populateSpinner(imagesSpin, items);
            // The position comes from indexOfValue of 1 when images are enabled and 0 otherwise.
            int opt = items.indexOfValue(channel.areImagesEnabled() ? 1 : 0);
            selectSpinnerItem(imagesSpin, opt);
            UiHelpers.matchParentWidth(imagesView);
        }
        imagesView.setVisibility(showImages ? View.VISIBLE : View.GONE);

        // Alerts.
        if(showAlerts) {
            if(this.rootView != null) {
                t = this.strings.getString("profile_channel_enable_alerts");
                s = ListViewAdapters.styledReplace(this.rootView.getContext(), t, "%name%", this.nameFormatter.getDisplayName(this.contact),
                        ((ChannelState)serviceClient.getFileStore().getChannelState().getValue()).isDarkTheme() ?
                                StyleIds.TextStyle_White_Link : StyleIds.TextStyle_Black_Link);
            } else {
                s = "";
            }
            alertsLabel.setText(s);

            // A negative position disables the spinner and swaps in an empty adapter, and -1 also
            // makes contactActions exit the channel. Otherwise position is itself the option value
            // looked up in alertsItems.
            int position = channel.position;
            alertsSpin.setEnabled(position >= 0);
            if (position < 0) {
                TwoLineAdapter adapter = new TwoLineAdapter(alertsSpin.getContext(), LayoutIds.spinner_view_item);
                alertsSpin.setAdapter(adapter);
                if (position == -1) {
                    this.contactActions.exitChannel(channel);
                }
            } else {
                OptionLabels items = this.alertsItems;
                populateSpinner(alertsSpin, items);
                int opt = items.indexOfValue(position);
                selectSpinnerItem(alertsSpin, opt);
            }
            UiHelpers.matchParentWidth(alertsView);
        }
        alertsView.setVisibility(showAlerts ? View.VISIBLE : View.GONE);

        // Texts.
        if(showTexts) {
            if(this.rootView != null) {
                t = this.strings.getString("profile_channel_enable_texts");
                s = ListViewAdapters.styledReplace(this.rootView.getContext(), t, "%name%", this.nameFormatter.getDisplayName(this.contact),
                        ((ChannelState)serviceClient.getFileStore().getChannelState().getValue()).isDarkTheme() ?
                                StyleIds.TextStyle_White_Link : StyleIds.TextStyle_Black_Link);
            } else {
                s = "";
            }
            textsLabel.setText(s);

            OptionLabels items = this.textsItems;
            populateSpinner(textsSpin, items);
            // Uses the same 1/0 mapping as images, taken from channel.textAllowed.
            int opt = items.indexOfValue(channel.textAllowed ? 1 : 0);
            selectSpinnerItem(textsSpin, opt);
            UiHelpers.matchParentWidth(textsView);
        }
        textsView.setVisibility(showTexts ? View.VISIBLE : View.GONE);

        // Hide or show whole layout.
        imagesAlerts.setVisibility(showImages || showAlerts || showTexts ? View.VISIBLE : View.GONE);

        // Spinners.
        imagesSpin.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 0));
        // Listeners are attached after the selections are set. Images and texts share one listener
        // class, told apart by 0 and 1, while alerts uses its own listener bound to this spinner.
        alertsSpin.setOnItemSelectedListener(new SpinnerSelectionListener(this, alertsSpin));
        textsSpin.setOnItemSelectedListener(new SpinnerItemSelectedListener(this, 1));

        // Seek bar.
        volumeSeek.setOnSeekBarChangeListener(new VolumeSeekBarListener(this, volumeValue));

        // Whether any of the controls is visible.
        this.hasVisibleControls =
                imagesAlerts.getVisibility() == View.VISIBLE ||
                volumeView.getVisibility() == View.VISIBLE ||
                muteUntrusted.getVisibility() == View.VISIBLE;
    }

    /**
     * Raises suppressSpinnerEvents and then selects value, which is a position rather than an
     * option value. The flag drops only when the task posted to the spinner's view queue runs.
     */
    public final void selectSpinnerItem(Spinner spinner, int value) {
        this.suppressSpinnerEvents = true;
        spinner.setSelection(value);
        // Selection events are ignored until the posted task runs.
        spinner.post(() -> this.suppressSpinnerEvents = false);
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean b) {
        // Only handles the mute_untrusted box of a type-1 contact. The contact is cast to Group2
        // and the new checked state becomes its mute setting.
        if(compoundButton.getId() == ViewIds.mute_untrusted && this.contact != null && this.contact.getType() == 1) {
            this.contactActions.muteChannel((Group2) this.contact, b);
        }
    }
}
