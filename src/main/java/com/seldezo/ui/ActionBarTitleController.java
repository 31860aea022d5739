/*
 * Builds a custom action-bar view and keeps it in step with voice and search state. A flipper
 * inside it switches between title views, a panel for the current chat or voice message, and a
 * search box. updateState reads the voice controller's chat and message, the navigator's selection
 * and the search provider, picks a flipper child, stores the chosen channel, sender, author,
 * recipient and title in public fields, and animates the switch. Calls from another thread are
 * re-posted as handler message 1, and while child 1 shows, message 2 rewrites its info line every
 * 50 ms. sendMessage relies on the channel stored by the last updateState.
 */
package com.seldezo.ui;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.ActionBar;

import app.account3.Account2;
import app.account3.AccountSupplier;
import app.chat.MessageTarget;
import app.chat.WeakHandler;
import app.clock.Clock;
import app.contacts.ChannelEntry;
import app.contacts.ChannelNavigator;
import app.contacts.ChannelUser;
import app.contacts.Contact;
import app.contacts.ContactRepository;
import app.dispatch2.ConfigStore;
import app.history4.ContactItemBuilder;
import app.imagecache.StatusColor;
import app.kotlin_result.AppUtils;
import app.localization.LocalizedStrings;
import app.messages.ChatItem;
import app.messages.MessageItem;
import app.messages.VoiceController;
import app.resources.AnimRes;
import app.resources.Dimens;
import app.resources.Layouts;
import app.resources.ViewIds;
import app.text.StringNormalizer;
import app.ui.AppController;
import app.ui.ContactNameFormatter;
import app.ui.DisplayNameProvider;
import app.ui.TalkStartReason;
import app.views.AttachEvents;

public final class ActionBarTitleController implements MessageTarget, TextWatcher, ClearButtonEditText.KeyPreImeListener, AttachEvents {
    /**
     * Set by updateState only on the message path with a shown message; the 50 ms refresh uses it
     * to choose buildAuthorText over getStatusText.
     */
    public boolean incoming;
    /**
     * Contact chosen by the last updateState, or null when nothing is shown or a search is open;
     * sendMessage does nothing while it is null.
     */
    public Contact currentChannel;
    public ChannelUser currentSender;
    /**
     * Author of the shown message, kept so the periodic refresh can rebuild the same author line
     * without rerunning updateState.
     */
    public DisplayNameProvider currentAuthor;
    public ChannelUser currentRecipient;
    public String currentTitle;
    /**
     * True while a message-2 refresh loop is queued; set when child 1 is entered and cleared, with
     * its pending messages removed, when another child is shown.
     */
    public boolean updating;
    /**
     * Built on first need and then reused by every later updateState pass that shows a delivered
     * message.
     */
    public Drawable mutedIcon;
    /**
     * A non-null provider puts updateState into search mode; its label is both the hint and the
     * store for typed text, and getIndex caps the query length.
     */
    public TextHolder searchProvider;
    /**
     * In-animation resource of the last flipper switch, or 0 when it was not animated; it decides
     * the direction of the next switch to child 0.
     */
    public int lastAnimation;
    /**
     * Emits TRUE whenever updateState picks child 1 and FALSE for any other child, including the
     * search child.
     */
    public final kotlinx.coroutines.flow.MutableStateFlow searchVisible = kotlinx.coroutines.flow.StateFlowKt.MutableStateFlow(Boolean.FALSE);
    /**
     * Chooses the fallback child when nothing is shown: 3 when true, 0 when false.
     */
    public boolean preferThirdChild = true;
    public SeldezoActivity activity;
    public final ConfigStore appSettings;
    public final LocalizedStrings localizer;
    public final AppController messageSender;
    public final le.e_2 sessionProvider;
    public final le.e_2 channelProvider;
    public final le.e_2 contactProvider;
    public final le.e_2 voiceProvider;
    /**
     * Only this thread may touch the views; updateState compares the caller's id with it and
     * re-posts from any other thread.
     */
    public final long uiThreadId;
    /**
     * Receives message 1 from off-thread updateState calls and message 2 from the refresh loop;
     * dispatchMessage handles both.
     */
    public WeakHandler handler;
    public ViewFlipper flipper;
    public TextView simpleTitle;
    public View titleSpace;
    public View header;
    public TextView titleText;
    public TextView subtitleText;
    public ProfileImageView profileImage;
    public View incomingView;
    public TextView incomingName;
    public TextView incomingInfo;
    public ImageView incomingImage;
    public ClearButtonEditText searchBox;
    public View progressView;
    public View twoLineTitle;
    public TextView oneLineTitle;

    /**
     * Must be built on the UI thread, because that thread's id becomes uiThreadId. It inflates and
     * binds the bar layout. If a lookup or cast throws or a required view is missing, the main
     * view fields are nulled and it returns without installing the view. Later calls then see a
     * null flipper or search box and do nothing.
     */
    public ActionBarTitleController(SeldezoActivity activity, ConfigStore appSettings, LocalizedStrings localizer, AppController messageSender,
            le.e_2 sessionProvider, le.e_2 channelProvider, le.e_2 contactProvider, le.e_2 voiceProvider) {
        this.activity = activity;
        this.appSettings = appSettings;
        this.localizer = localizer;
        this.messageSender = messageSender;
        this.sessionProvider = sessionProvider;
        this.channelProvider = channelProvider;
        this.contactProvider = contactProvider;
        this.voiceProvider = voiceProvider;
        uiThreadId = Thread.currentThread().getId();
        handler = new WeakHandler(this);
        LinearLayoutEx layout;
        // Any Throwable lands in the catch below, including a null action bar or a view of the
        // wrong type.
        try {
            // In the bar's own theme, whose text colours the layout's take.
            layout = (LinearLayoutEx) android.view.LayoutInflater.from(this.activity.getSupportActionBar().getThemedContext()).inflate(Layouts.appbar_custom, null);
            flipper = (ViewFlipper) layout.findViewById(ViewIds.actionbar_flipper);
            simpleTitle = (TextView) layout.findViewById(ViewIds.actionbar_title_simple);
            titleSpace = layout.findViewById(ViewIds.actionbar_title_space);
            header = layout.findViewById(ViewIds.actionbar_header);
            titleText = (TextView) header.findViewById(ViewIds.actionbar_title_text);
            subtitleText = (TextView) header.findViewById(ViewIds.actionbar_subtitle_text);
            profileImage = (ProfileImageView) header.findViewById(ViewIds.actionbar_profile);
            // The message panel is taken by position; updateState's numbering of child 1 depends
            // on it being the second flipper child.
            incomingView = flipper.getChildAt(1);
            incomingName = (TextView) incomingView.findViewById(ViewIds.actionbar_incoming_name);
            incomingInfo = (TextView) incomingView.findViewById(ViewIds.actionbar_incoming_info);
            incomingImage = (ImageView) incomingView.findViewById(ViewIds.actionbar_incoming_image);
            searchBox = (ClearButtonEditText) flipper.findViewById(ViewIds.actionbar_search);
            progressView = layout.findViewById(ViewIds.actionbar_progress);
            twoLineTitle = layout.findViewById(ViewIds.actionbar_two_line);
            oneLineTitle = (TextView) layout.findViewById(ViewIds.actionbar_one_line_title);
            // The layout counts as bad if any one of these views is absent; a partial bind is
            // never kept.
            if (titleText == null || subtitleText == null || incomingView == null || incomingName == null || incomingInfo == null
                    || incomingImage == null || searchBox == null || profileImage == null || titleSpace == null
                    || progressView == null || oneLineTitle == null || twoLineTitle == null || simpleTitle == null) {
                throw new Exception("bad layout");
            }
        } catch (Throwable e) {
            flipper = null;
            titleText = null;
            subtitleText = null;
            incomingView = null;
            incomingName = null;
            incomingInfo = null;
            incomingImage = null;
            searchBox = null;
            profileImage = null;
            progressView = null;
            return;
        }
        layout.setAttachEvents(this);
        titleText.setText(this.activity.getTitle());
        incomingView.setOnClickListener(this::onViewTapped);
        // Each edit reaches afterTextChanged, which copies the query into the search provider.
        searchBox.addTextChangedListener(this);
        searchBox.setEvents(this);
        searchBox.setClearButtonDrawable(com.google.android.material.sidesheet.a_2.o("ic_clear_text"));
        this.activity.actionBarSetCustomView(layout);
        ActionBar supportActionBar = this.activity.getSupportActionBar();
        if (supportActionBar != null) {
            // Show the custom view and hide the default title
            supportActionBar.setDisplayOptions(16, 24);
        }
        TextView view = searchBox;
        if (view != null) {
            TextHolder sl = this.searchProvider;
            view.setHint(sl != null ? sl.getLabel() : null);
        }
    }

    /**
     * Turns off clipping on the view's direct parent only, so the view can draw past its parent's
     * bounds. A null view or a parent that is not a ViewGroup is ignored.
     */
    @Override
    public final void disableClipping(View view) {
        if (view == null) {
            return;
        }
        ViewParent parent = view.getParent();
        if (!(parent instanceof ViewGroup)) {
            return;
        }
        ((ViewGroup) parent).setClipChildren(false);
    }

    /**
     * Copies the full query into the provider's label after every edit; a null Editable stores an
     * empty string, and nothing is stored without a provider.
     */
    @Override
    public final void afterTextChanged(Editable editable) {
        TextHolder sl = this.searchProvider;
        if (sl != null) {
            sl.setLabel(editable != null ? editable.toString() : "");
        }
    }

    @Override
    public final void onViewTapped(View view) {
    }

    /**
     * Returning false leaves every pre-IME key, back included, to the default handling.
     */
    @Override
    public final boolean onKeyPreIme2(int keyCode, KeyEvent event) {
        return false;
    }

    /**
     * Returns the info line for a shown message, or an empty string unless the voice controller
     * has a current message that reports isSent. Audio messages show the localized translating
     * text; other messages show their getPriority value formatted as a time. With a non-null
     * author, the display name and that text become the two arguments of the author format string.
     */
    public final String buildAuthorText(DisplayNameProvider authorNameProvider) {
        VoiceController voice = (VoiceController) this.voiceProvider.get();
        MessageItem currentSession;
        if (voice != null) {
            currentSession = voice.getCurrentSessionOrNull();
        } else {
            currentSession = null;
        }
        String timeDescription;
        if (currentSession != null && currentSession.isSent()) {
            boolean isAudio = currentSession.isAudio();
            LocalizedStrings localizer = this.localizer;
            if (isAudio) {
                timeDescription = localizer.getString("history_translating");
            } else {
                timeDescription = Clock.formatTimestamp(currentSession.getPriority(), true);
            }
            if (authorNameProvider != null) {
                timeDescription = String.format(localizer.getString("recents_channel_author_format"),
                        authorNameProvider.getDisplayText(), timeDescription);
            }
        } else {
            timeDescription = "";
        }
        return timeDescription;
    }

    /**
     * Returns the info line for an active chat: the localized connecting text while it connects,
     * otherwise its elapsed time. getElapsedMs is divided by 1000 before formatting, so 65000
     * becomes 65. The result is empty when there is no voice controller or chat.
     */
    public final String getStatusText() {
        VoiceController voice = (VoiceController) this.voiceProvider.get();
        ChatItem chatData;
        if (voice != null) {
            chatData = voice.getChatItem();
        } else {
            chatData = null;
        }
        return chatData != null
                ? chatData.isConnecting() ? this.localizer.getString("status_channel_connecting") : Clock.formatTimestamp(chatData.getElapsedMs() / 1000, true)
                : "";
    }

    @Override
    public final void dispatchMessage(Message msg) {
        int what = msg.what;
        if (what == 1) {
            updateState();
        } else if (what == 2) {
            TextView textView = this.incomingInfo;
            if (textView != null && this.handler != null && this.updating) {
                textView.setText(this.incoming ? buildAuthorText(this.currentAuthor) : getStatusText());
                Handler weakHandler = this.handler;
                weakHandler.sendMessageDelayed(weakHandler.obtainMessage(2), 50L);
            }
        }
    }

    /**
     * True exactly while updateState would pick the search child 2.
     */
    public final boolean hasSearch() {
        return this.searchProvider != null;
    }

    /**
     * Sends the text to the channel stored by the last updateState with reason MessageManager; the
     * text is dropped when there is no activity or no current channel.
     */
    public final void sendMessage(ChannelUser mucRecipient, String messageText) {
        if (this.activity != null) {
            Contact contact = this.currentChannel;
            if (contact != null) {
                this.messageSender.sendMessage(contact, messageText, mucRecipient, TalkStartReason.MessageManager);
            }
        }
    }

    @Override
    public final void postRunnable(Runnable runnable) {
    }

    /**
     * Installs a provider, or removes it when given null, then reruns updateState so the flipper
     * moves to or away from the search child. It returns false and changes nothing if the search
     * box was never bound.
     */
    public final boolean setSearch(TextHolder sl) {
        if (this.searchBox == null) {
            return false;
        }
        this.searchProvider = sl;
        updateState();
        this.searchBox.setText("");
        TextHolder provider = this.searchProvider;
        if (provider != null) {
            TextView view = this.searchBox;
            if (view != null) {
                view.setHint(provider != null ? provider.getLabel() : null);
            }
            // A new single-filter array replaces any earlier filters, so the length cap always
            // matches the current provider.
            this.searchBox.setFilters(new InputFilter[]{new InputFilter.LengthFilter(this.searchProvider.getIndex())});
            this.searchBox.requestFocus();
            AppUtils.showKeyboard(this.searchBox);
        } else {
            // Removing the provider also dismisses the keyboard, since the search box is no longer
            // the shown child.
            AppUtils.hideKeyboardFromView(this.searchBox);
        }
        return true;
    }

    /**
     * Decides what the bar shows and applies it. It does nothing unless the activity exists and is
     * active and the flipper is bound; off the UI thread it only posts message 1. A search
     * provider always wins with child 2. Otherwise a chat can choose child 1, and a current
     * message then redoes that choice with its own test. When neither shows, the default child is
     * used. The stored fields are written each pass, but animation and the refresh loop change
     * only when the child changes.
     */
    public final void updateState() {
        SeldezoActivity seldezo = this.activity;
        if (seldezo == null || !seldezo.isActive() || this.flipper == null) {
            return;
        }
        long callerThreadId = Thread.currentThread().getId();
        if (this.uiThreadId != callerThreadId) {
            Handler weakHandler = this.handler;
            if (weakHandler != null) {
                weakHandler.sendMessage(weakHandler.obtainMessage(1));
            }
            return;
        }
        VoiceController voice = (VoiceController) this.voiceProvider.get();
        Account2 account2 = ((AccountSupplier) this.sessionProvider.get()).invoke();
        // A shown chat replaces this with 1; a shown message sets child 1 directly.
        int defaultChild = this.preferThirdChild ? 3 : 0;
        ChatItem chat = voice != null ? voice.getChatItem() : null;
        MessageItem msg = voice != null ? voice.getCurrentSessionOrNull() : null;
        ChannelEntry selection = ((ChannelNavigator) this.channelProvider.get()).getSelectionState();
        Contact selectedContact = selection.getOwnerContact();
        TextHolder sl = this.searchProvider;
        // Child 1 shows the current message, child 2 the search field while a search provider is set
        int nextChild = 2;
        CharSequence name = "";
        String title = null;
        Contact contact = null;
        ChannelUser sender;
        DisplayNameProvider author;
        ChannelUser recipient;
        Drawable drawable;
        Animation outAnim = null;
        boolean isIncoming;
        String info;
        // Search clears every stored field, so sendMessage cannot target a channel while
        // searching.
        if (sl != null) {
            sender = null;
            author = null;
            recipient = null;
            title = null;
            drawable = null;
            isIncoming = false;
            name = "";
            info = "";
        } else {
            le.e_2 contactProv = this.contactProvider;
            boolean show;
            if (chat != null) {
                contact = chat.getOwner();
                if (contact != null) {
                    title = (String) StringNormalizer.normalize(chat.getLabel());
                    recipient = chat.getPlan();
                    // Inside MainActivity with a selected contact, a chat for which
                    // isAuthorAllowed holds is hidden only if it is also the active one and the
                    // activity's action-bar flag is off. In any other case a chat with an owner is
                    // shown.
                    if (selectedContact != null && seldezo instanceof MainActivity
                            && voice.isAuthorAllowed(contact, title, recipient, null, selection)) {
                        if (voice.isActiveSame(contact, title, recipient, null, chat.getOwner(), chat.getLabel(), chat.getPlan())
                                && !seldezo.isActionBarEnabled()) {
                            show = false;
                        } else {
                            show = true;
                        }
                    } else {
                        show = true;
                    }
                } else {
                    show = false;
                    recipient = null;
                }
                // A hidden chat leaves no channel, title or recipient behind for the message step
                // to inherit.
                if (!show) {
                    title = null;
                    contact = null;
                    recipient = null;
                }
                if (show) {
                    name = ((ContactNameFormatter) contactProv.get()).format(contact);
                    info = getStatusText();
                    defaultChild = 1;
                } else {
                    info = "";
                }
            } else {
                show = false;
                title = null;
                contact = null;
                recipient = null;
                info = "";
            }
            // A current message overrides the chat's fields. If its owner is null, the chat's show
            // decision carries on with a null contact.
            if (msg != null) {
                contact = msg.getOwner();
                if (contact != null) {
                    sender = msg.getRecipient();
                    title = (String) StringNormalizer.normalize(msg.getLabel());
                    recipient = msg.getPlan();
                    // The message is hidden only when all of these hold: a selected contact,
                    // MainActivity, isAuthorAllowed, no chat or a chat matching it per
                    // isActiveSame, and the action-bar flag off.
                    if (selectedContact != null && seldezo instanceof MainActivity
                            && voice.isAuthorAllowed(contact, title, recipient, sender, selection)
                            && (chat == null || voice.isActiveSame(contact, title, recipient, sender, chat.getOwner(), chat.getLabel(), chat.getPlan()))
                            && !seldezo.isActionBarEnabled()) {
                        show = false;
                    } else {
                        show = true;
                    }
                } else {
                    sender = null;
                }
                boolean showMutedIcon;
                if (!show) {
                    showMutedIcon = false;
                    contact = null;
                    sender = null;
                    title = null;
                    recipient = null;
                } else {
                    showMutedIcon = msg.isDelivered();
                }
                // Without an account the message cannot be named, so the default child is used
                // even though show is true.
                if (show && account2 != null) {
                    ContactRepository contactContainer = account2.getContactRepository();
                    ContactNameFormatter contactNameFormatter = (ContactNameFormatter) contactProv.get();
                    ConfigStore configStore = this.appSettings;
                    LocalizedStrings localizedStrings = this.localizer;
                    ContactItemBuilder contactItemBuilder = new ContactItemBuilder(contactContainer, localizedStrings, account2, contactNameFormatter, configStore);
                    // The shown name and the author used for the info line come from the same
                    // message history and contact.
                    name = contactItemBuilder.createReply(msg.getHistory(), contact).getDisplayName();
                    author = contactItemBuilder.contactItemWithFallback(msg.getHistory(), contact);
                    info = buildAuthorText(author);
                    if (showMutedIcon) {
                        drawable = this.mutedIcon;
                        SeldezoActivity owner = this.activity;
                        if (drawable == null && owner != null) {
                            drawable = com.google.android.material.sidesheet.a_2.q("ic_muted_users", StatusColor.RED, 0, 0, true);
                            if (drawable != null) {
                                // setCompoundDrawables draws by the drawable's bounds, so a square
                                // as large as the list-item text size is set once here before
                                // caching.
                                int size = UiHelpers.getAppDimensionPixels(Dimens.list_item_text);
                                drawable.setBounds(0, 0, size, size);
                            }
                            this.mutedIcon = drawable;
                        }
                        isIncoming = true;
                    } else {
                        isIncoming = true;
                        drawable = null;
                    }
                    // A shown message always takes child 1, whatever the chat chose.
                    nextChild = 1;
                } else {
                    isIncoming = false;
                    author = null;
                    drawable = null;
                    nextChild = defaultChild;
                }
            } else {
                isIncoming = false;
                sender = null;
                author = null;
                drawable = null;
                nextChild = defaultChild;
            }
        }
        // These public fields are read by sendMessage and the 50 ms refresh, so they are written
        // on every pass, even when the child does not change.
        currentChannel = contact;
        currentSender = sender;
        currentAuthor = author;
        currentRecipient = recipient;
        currentTitle = title;
        this.incoming = isIncoming;
        // Only child 1 needs its texts and icon refreshed; other children keep their content.
        if (nextChild == 1) {
            TextView textView = this.incomingName;
            if (textView != null) {
                textView.setText(name);
                // Empty text uses INVISIBLE rather than GONE, so the view keeps its space.
                this.incomingName.setVisibility(name != null && name.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            TextView textView2 = this.incomingInfo;
            if (textView2 != null) {
                textView2.setText(info);
                // Puts the muted icon at the end of the info line; null removes any earlier icon.
                this.incomingInfo.setCompoundDrawables(null, null, drawable, null);
                this.incomingInfo.setVisibility(info != null && info.length() > 0 ? View.VISIBLE : View.INVISIBLE);
            }
            String iconName = isIncoming ? "ic_message_incoming" : "ic_message_outgoing";
            com.google.android.material.sidesheet.a_2.W(this.incomingImage, iconName, StatusColor.DEFAULT_SECONDARY, 0);
            this.searchVisible.setValue(Boolean.TRUE);
        } else {
            this.searchVisible.setValue(Boolean.FALSE);
        }
        // Animations and the refresh loop change only when the child changes, so repeated passes
        // with the same choice leave a running loop alone.
        if (this.handler != null) {
            int currentChild = this.flipper.getDisplayedChild();
            if (this.flipper != null && currentChild != nextChild) {
                int inRes = 0;
                Animation inAnim = null;
                // Only a resumed activity animates; otherwise both animations stay null, the
                // switch is instant, and lastAnimation becomes 0.
                if (seldezo.resumed) {
                    try {
                        int outRes;
                        // Switching to child 0, unless from child 3, alternates direction: if the
                        // last switch came in from the bottom, this one comes in from the top and
                        // the old child leaves downward, and the reverse.
                        if (nextChild == 0 && currentChild != 3) {
                            if (this.lastAnimation == AnimRes.ani_in_from_bottom) {
                                inRes = AnimRes.ani_in_from_top;
                                outRes = AnimRes.ani_out_to_bottom;
                            } else {
                                inRes = AnimRes.ani_in_from_bottom;
                                outRes = AnimRes.ani_out_to_top;
                            }
                        } else if (nextChild == 1) {
                            if (this.incoming) {
                                inRes = AnimRes.ani_in_from_top;
                                outRes = AnimRes.ani_out_to_bottom;
                            } else {
                                inRes = AnimRes.ani_in_from_bottom;
                                outRes = AnimRes.ani_out_to_top;
                            }
                        } else if (nextChild == 2) {
                            inRes = AnimRes.ani_in_from_top;
                            outRes = AnimRes.ani_out_to_bottom;
                        } else {
                            // For child 3, or child 0 coming from 3, resource 0 fails to load, and
                            // the catch leaves both animations null, so the switch is instant.
                            inRes = 0;
                            outRes = 0;
                        }
                        inAnim = AnimationUtils.loadAnimation(seldezo, inRes);
                        Animation anim = AnimationUtils.loadAnimation(seldezo, outRes);
                        // Both directions share one duration and a decelerating curve, so the two
                        // children move together.
                        long animDuration = UiHelpers.getAnimationDuration(seldezo.getApplicationContext());
                        inAnim.setDuration(animDuration);
                        anim.setDuration(animDuration);
                        inAnim.setInterpolator(new DecelerateInterpolator());
                        anim.setInterpolator(new DecelerateInterpolator());
                        outAnim = anim;
                    } catch (Throwable e) {
                        inAnim = null;
                    }
                }
                this.lastAnimation = inRes;
                this.flipper.setInAnimation(inAnim);
                this.flipper.setOutAnimation(outAnim);
                this.flipper.setDisplayedChild(nextChild);
                // Entering child 1 starts the 50 ms refresh once; leaving it stops the loop by
                // clearing updating and dropping any queued message 2.
                if (nextChild == 1) {
                    if (!this.updating) {
                        Handler weakHandler = this.handler;
                        weakHandler.sendMessageDelayed(weakHandler.obtainMessage(2), 50L);
                        this.updating = true;
                    }
                } else if (this.updating) {
                    this.updating = false;
                    this.handler.removeMessages(2);
                }
            }
        }
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }
}
