package com.seldezo.ui;

import android.animation.LayoutTransition;
import android.app.Dialog;
import android.graphics.Point;
import android.graphics.Rect;
import android.graphics.drawable.ClipDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.ViewAnimator;
import androidx.viewpager.widget.ViewPager;
import app.account3.AccountManager2;
import app.contacts.ChannelNavigator;
import app.contacts.ContactManager;
import app.contacts.Contact;
import app.contacts.Group2;
import app.dispatch2.ConfigStore;
import app.dispatch4.ContactViewsHolder;
import app.emergency.EmergencyAlert;
import app.emergency.EmergencyHandler;
import app.history3.UpsellAnalytics;
import app.inject.Provider;
import app.inject.Provider2;
import app.localization.LocalizedStrings;
import app.resources.ViewIds;
import app.session.ChatSession;
import app.ui.AppController;
import app.ui.ButtonHandler;
import app.ui.ContactNameFormatter;
import app.ui.ListItem;
import app.ui.ScreenMode;
import app.ui.TalkStartReason;
import app.ui.TalkStartSource;
import audio.AudioRoute;
import audio.AudioRouteMonitor;
import display.ListMode;
import kotlin.jvm.functions.Function1;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * The talk screen of the selected contact inside {@link MainActivity}: its tabs, the emergency
 * pager, the users list, the action bar buttons and the dialogs opened from them. It is one page of
 * the main screen's flipper; its view (details_talk) and the client are handed in by the activity
 * that shows it, which {@link FeatureBase#account} holds; the screen keeps its own state.
 */
public class TalkScreen extends FeatureBase {
    private static final String TAG = "TalkScreen";
    /** How long read receipts are held back before the screen shows them. */
    private static final long RECEIPT_DELAY_MS = 4000L;
    /** How often the delivery timer looks at the last message to the contact while the screen shows. */
    private static final long DELIVERY_CHECK_MS = 5000L;

    /**
     * Whether the receiving side's link is poor. No server reply that the app reads reports it
     * yet, so it stays false and a delay is put on the sender's link.
     */
    public static volatile boolean poorReceiverConnection;

    /** The activity that shows the screen; the callers name it activity, account or hostActivity. */
    public SeldezoActivityBase activity;
    public SeldezoActivityBase hostActivity;

    public Contact contact;
    public Contact selectedContact;
    public ChannelNavigator navigationState;
    public LocalizedStrings strings;
    public LocalizedStrings localizedStrings;
    public UpsellAnalytics windowLogic;
    public HistoryScreenController historyController;
    public PttButtonsViewModel talkViewModel;
    /** The dispatch view model that the page shows (the active call's, while the dispatcher is in it), which the history's author pictures consult. */
    public ContactViewsHolder viewModelHost = new ContactViewsHolder();
    /** The dispatch queue panel (DispatchQueueController) that the main screen puts on this page. */
    public app.dispatch4.StateHolder dispatchQueue;
    /** The panel of the call that this dispatcher took (DispatchCallPanel), and its view model. */
    public app.dispatch4.StateHolder activeCallPanel;
    public app.dispatch4.ActiveDispatchViewModel activeCallModel;
    public Object session;
    public AppController settingsStore;
    public ContactNameFormatter contactFormatter;
    public Provider<AccountManager2> currentUserProvider;
    public Provider<ConfigStore> featureFlagsProvider;
    public EmergencyHandler emergencyManager;
    /** The emergencies that the emergency pager shows, one page each; null before the first load. */
    public List<EmergencyAlert> emergencyItems;
    public ClipFrameController buttonAnimator;
    public ClipDrawable clipDrawable;
    public AudioRoute audioRoute;
    public boolean audioConnected;
    public final List<Object> audioDevices = new ArrayList<>();
    public final AudioRouteProvider audioRouteProvider = new AudioRouteProvider(this);
    public ContactManager contactManager;
    /** What the emergency dialogs that the screen opens are built with. */
    public EmergencyListener contactRefresher;
    /** Builds the dialog that asks before the user's emergency ends (EmergencyModule's EmergencyCancelDialog). */
    public EmergencyDialogFactory emergencyDialogs;
    public Provider2<?> contactStateProvider;
    /** The open contact's volume, mute-untrusted toggle and images, alerts and texts choices, atop its menu. */
    public ContactSettingsPanel contactSettings;
    /** What the name dialog of the title keeps its OK with the sign-in state through (ContactDialogHolder mode 1). */
    public Provider2<app.listener2.DialogServices> dialogServices;

    public View rootView;
    public View contentView;
    /** Join and Leave: one of them shows on a channel's page, as the channel is off or on; neither on a user's. */
    public View connectButton;
    public View disconnectButton;
    public View connectSwitch;
    /** Shows while a Bluetooth PTT button is registered; a tap tells whether it is connected (BluetoothIndicatorClickListener). */
    public View bluetoothIndicator;
    /** Shows the connection's quality as its bars (SignalStrengthIndicator); a tap tells it in words, with the delay. */
    public android.widget.ImageView qosButton;
    public View alertButton;
    public View upsellBanner;
    public View emergencyPrevButton;
    public View emergencyNextButton;
    /** Shown while the user's emergency is active: ends it once the cancel dialog is confirmed. */
    public View exitEmergencyButton;
    /** Held, starts the countdown of an emergency on the account's emergency channel; shown while one may start. */
    public View emergencyButton;
    public TextView volumeLabel;
    public TextView counterView;
    public TextView titleView;
    public EditText nameEdit;
    public ViewAnimator titleAnimator;
    public ViewPager emergencyPager;
    public AdapterView<?> usersList;
    /** The users panel of a channel's page (details_users), hidden on a user's page. */
    public View usersPanel;
    /** The users panel's search: the list shows the users whose names hold its text. */
    public EditText usersSearch;
    /** The talk button of the contact. */
    public RoundButton talkButton;

    /** The action bar buttons laid out so far, by menu item id. */
    public final HashMap<Integer, ConstraintLayoutEx> menuButtons = new HashMap<>();
    private final HashMap<Integer, Rect> menuButtonBounds = new HashMap<>();
    /** Scroll position of each tab's list, restored when the tab is shown again. */
    public final HashMap<ListItem, Point> scrollPositions = new HashMap<>();
    public final List<Object> channelUsers = new ArrayList<>();

    public ButtonHandler selectedTab = ButtonHandler.TALK;
    public ScreenMode mode = ScreenMode.HISTORY;
    public ListMode listMode = ListMode.USERS;
    public boolean panelOpen;
    public boolean resumed;
    public boolean visible;
    public boolean layoutReady;
    public boolean connecting;
    public boolean shouldShowUpsell;
    public boolean encryptionEnabled;
    public boolean usersLoaded;
    public long pendingActionTime;
    public int contactType;
    /** When the last read receipt delay was scheduled, in uptime milliseconds; 0 before the first. */
    public long receiptDelayTime;
    /** The delivery state last reported to analytics as delayed, so that one delay is reported once. */
    public String lastDeliveryStateKey;
    /** The delivery timer (a MultiListener of mode 5) while the screen shows; 0 while none runs. */
    private long deliveryTimerId;

    private Dialog currentDialog;

    /** The open channel's location when its users were last asked for (null: it had none). */
    private Object usersAskedAt;

    public TalkScreen(MainActivity activity, ViewGroup group, ChatSession client) {
        super(activity, group, client);
        this.activity = activity;
        this.hostActivity = activity;
        this.session = client;
        this.rootView = group;
        this.contentView = group;
        this.volumeLabel = group.findViewById(ViewIds.volume);
        this.emergencyPager = group.findViewById(ViewIds.details_emergencies_pager);
        this.emergencyPrevButton = group.findViewById(ViewIds.previous_emergency_button);
        this.emergencyNextButton = group.findViewById(ViewIds.next_emergency_button);
        this.upsellBanner = group.findViewById(ViewIds.details_talk_upsell_banner);
        this.talkButton = group.findViewById(ViewIds.round_button);
        this.exitEmergencyButton = group.findViewById(ViewIds.details_exit_emergency_button);
        ((TextView) exitEmergencyButton).setText(app.ui.AppServices.requireLanguageManager().getString("emergency_cancel_positive_button_text"));
        // The audio button opens the audio menu (the routes, and pairing a new device).
        group.findViewById(ViewIds.details_button_audio).setOnClickListener(new ActionClickListener(this, 7));
        // The other buttons that the first commit's handlers serve: Join and Leave connect and disconnect the
        // channel, More opens the menu, the arrows step the emergency pager; a held Image sends an image and
        // a held Alert the default alert.
        this.connectButton = group.findViewById(ViewIds.details_button_connect);
        this.disconnectButton = group.findViewById(ViewIds.details_button_disconnect);
        this.alertButton = group.findViewById(ViewIds.details_button_alert);
        this.bluetoothIndicator = group.findViewById(ViewIds.details_button_ptt_bluetooth);
        this.qosButton = group.findViewById(ViewIds.details_button_qos);
        qosButton.setOnClickListener(v -> activity.showToast(null, 0, qualityIndicator()));
        connectButton.setOnClickListener(new ActionClickListener(this, 0));
        disconnectButton.setOnClickListener(new ActionClickListener(this, 1));
        group.findViewById(ViewIds.details_button_options).setOnClickListener(new ActionClickListener(this, 9));
        emergencyNextButton.setOnClickListener(new ActionClickListener(this, 4));
        emergencyPrevButton.setOnClickListener(new ActionClickListener(this, 5));
        // The emergency pager: a page for each live emergency (emergencyItems), its arrows kept in step with the page shown.
        emergencyPager.setAdapter(new EmergencyPagerAdapter(this, activity));
        emergencyPager.addOnPageChangeListener(new PagerChangeListener(this));
        group.findViewById(ViewIds.details_button_image).setOnLongClickListener(new PersonLongClickListener(this, activity, 0));
        alertButton.setOnLongClickListener(new PersonLongClickListener(this, activity, 1));
        exitEmergencyButton.setOnClickListener(v -> {
            String id = emergencyManager != null ? emergencyManager.getCurrentEmergencyId() : null;
            if (id != null && emergencyDialogs != null) {
                trackDialog(emergencyDialogs.create(activity, id));
            }
        });
        // The emergency button in its frame, which grows and fills (clipDrawable) while the button is held.
        this.emergencyButton = group.findViewById(ViewIds.send_emergency_portrait);
        android.widget.FrameLayout emergencyFrame = group.findViewById(ViewIds.send_emergency_portrait_wrapper);
        this.clipDrawable = new ClipDrawable(new android.graphics.drawable.ColorDrawable(0x80FFFFFF), android.view.Gravity.START, ClipDrawable.HORIZONTAL);
        emergencyFrame.setForeground(clipDrawable);
        emergencyButton.setOnTouchListener(new EmergencyButtonTouchListener(this, emergencyFrame, activity));
        emergencyButton.setOnKeyListener(new EmergencyButtonKeyListener(this, emergencyFrame, activity));
        // A channel's users (details_users) in the scrolled band below its button rows and the emergency pager, so that the
        // rows, the pager and the history keep their room; a held touch on one opens the user's sheet. The list scrolls
        // within the band (nested scrolling).
        com.seldezo.databinding.DetailsUsersBinding users = com.seldezo.databinding.DetailsUsersBinding.inflate(activity.getLayoutInflater(), group, false);
        this.usersPanel = users.getRoot();
        usersPanel.setVisibility(View.GONE);
        ViewGroup band = (ViewGroup) emergencyPager.getParent();
        band.addView(usersPanel, band.indexOfChild(emergencyPager) + 1, new android.widget.LinearLayout.LayoutParams(-1, -2));
        users.detailsUsersList.setNestedScrollingEnabled(true);
        users.detailsUsersEmpty.setText(app.ui.AppServices.requireLanguageManager().getString("users_empty"));
        users.detailsUsersList.setEmptyView(users.detailsUsersEmpty);
        users.detailsUsersList.setOnItemLongClickListener(new ListLongClickHandler(this, 5));
        this.usersList = users.detailsUsersList;
        this.usersSearch = users.detailsUsersSearch;
        usersSearch.setHint(app.ui.AppServices.requireLanguageManager().getString("search_in_users"));
        usersSearch.addTextChangedListener(new app.clock.TextWatcherAdapter() {
            @Override
            public void afterTextChanged(android.text.Editable text) {
                showUsers();
            }
        });
        // Where the users list is scrolled to: its first row's position and offset (PointUpdater), kept for the page's tab.
        // (ListViewEx takes its scroll listeners in scrollListeners; it ignores setOnScrollListener.)
        users.detailsUsersList.scrollListeners.add(new android.widget.AbsListView.OnScrollListener() {
            @Override public void onScrollStateChanged(android.widget.AbsListView list, int state) {}
            @Override public void onScroll(android.widget.AbsListView list, int first, int count, int total) {
                View row = list.getChildAt(0);
                if (row != null) list.post(new PointUpdater(TalkScreen.this, selectedTab, first, row.getTop(), list.getPaddingTop()));
            }
        });
    }

    /** The connection's quality as the session's monitor gives it now. */
    public SignalStrengthIndicator qualityIndicator() {
        app.net.ClientSession client = (app.net.ClientSession) appComponent().clientSessionProvider.get();
        return new SignalStrengthIndicator((MainActivity) activity, client.getQosMonitor());
    }

    /** The quality button shows the connection's quality as it is now (on the page's start and on each quality event, 112). */
    public void updateQuality() {
        qosButton.setImageDrawable(qualityIndicator().getIcon());
    }

    /** The contact whose talk screen this is; null before one is opened. */
    @Override
    public Contact getContact() {
        return contact;
    }

    /** The layout is ready once the views are bound; it is laid out for the current state. */
    @Override
    public void bindView() {
        layoutReady = true;
        updateLayout();
    }

    /** The talk screen shows no loading state of its own. */
    @Override
    public void setLoading(boolean loading) {
    }

    @Override
    public void start() {
        bindView();
        update();
    }

    @Override
    public void stop() {
        stopDeliveryTimer();
        hidePopups();
    }

    @Override
    public void release() {
        stopDeliveryTimer();
        hidePopups();
        channelUsers.clear();
        layoutReady = false;
        if (historyController != null) {
            historyController.detach();
        }
    }

    @Override
    public void onShow() {
        visible = true;
        showContact();
        update();
        if (deliveryTimerId == 0L) {
            deliveryTimerId = app.ui.AppServices.Companion.getPowerManager().scheduleRepeat(
                DELIVERY_CHECK_MS, new MultiListener(this, 5), "delivery timer", app.ui.Dispatcher.UI);
        }
    }

    /**
     * The header shows the contact's name, the talk button talks to the contact through the talk
     * view model, and the history panel shows the contact's history.
     */
    public void showContact() {
        if (contact == null) {
            return;
        }
        refreshDispatchQueue();
        // The name as the app's formatter gives it, as the lists show it (an adhoc group's, its members' names).
        showHeader();
        updateConnectButtons();
        updateQuality();
        loadUsers();
        if (talkViewModel != null && talkButton != null) {
            talkViewModel.bind(!activity.isDarkTheme(), contact, null, () -> java.util.Collections.singletonList(talkButton));
        }
        if (historyController != null) {
            historyController.onContactChanged();
            historyController.onShown();
            historyController.setPanelActive(true);
        }
    }

    @Override
    public void onHide() {
        visible = false;
        if (historyController != null) {
            historyController.setPanelActive(false);
        }
        stopDeliveryTimer();
        hidePopups();
    }

    private void stopDeliveryTimer() {
        if (deliveryTimerId != 0L) {
            app.ui.AppServices.Companion.getPowerManager().cancel(deliveryTimerId);
            deliveryTimerId = 0L;
        }
    }

    /** The session's link to its server, which holds the delivery states of the sent messages. */
    public Object getClient() {
        return session instanceof ChatSession ? ((ChatSession) session).sessionProvider.get() : null;
    }

    public static boolean hasPoorReceiverConnection() {
        return poorReceiverConnection;
    }

    @Override
    public void onResume() {
        resumed = true;
        updateLayoutTransition(shouldAnimate());
    }

    @Override
    public void onPause() {
        resumed = false;
        updateLayoutTransition(false);
    }

    /** The activity, under the name that the menu handlers use. */
    public SeldezoActivityBase getHost() {
        return activity;
    }

    /** Records a tap on one of the screen's icons. */
    public static void logIconTapped(String icon) {
        Log.i(TAG, "icon tapped: " + icon);
    }

    /** Called when an action bar button of menu item {@code itemId} has been laid out. */
    public void onLayout(ConstraintLayoutEx layout, int itemId, int left, int top, int right, int bottom) {
        menuButtons.put(itemId, layout);
        Rect bounds = new Rect(left, top, right, bottom);
        Rect previous = menuButtonBounds.put(itemId, bounds);
        // Only a new button, or one that was laid out on a new place, moves the tooltips' anchors.
        if (!bounds.equals(previous)) {
            updateLayout();
        }
    }

    public boolean isActive() {
        return activity != null && activity.isActive();
    }

    public boolean isShown() {
        return rootView != null && rootView.isShown();
    }

    public boolean isVisible() {
        return visible && isShown();
    }

    public ButtonHandler getCurrentTab() {
        return selectedTab;
    }

    public ScreenMode getMode() {
        return mode;
    }

    public ListMode getListMode() {
        return listMode;
    }

    public boolean isEncryptionEnabled() {
        return encryptionEnabled;
    }

    public int getContactType() {
        return contactType;
    }

    public boolean shouldAnimate() {
        return resumed && isShown();
    }

    /** A tooltip is shown only on an active, shown screen with no dialog open. */
    public boolean canShowTooltip() {
        return isActive() && isShown() && (currentDialog == null || !currentDialog.isShowing());
    }

    /**
     * The header shows the contact's name, as the app's formatter gives it (an adhoc group's, its members' names); a touch on
     * it renames the contact where ContactActionsBuilder offers RENAME.
     */
    public void showHeader() {
        Contact shown = contact;
        String name = app.ui.AppServices.getNameFormatter().getSafeContactName(shown);
        kotlin.jvm.functions.Function0<kotlin.Unit> rename = contactActions(shown).contains(app.contacts.ChatCapability.RENAME) ? () -> {
            showRenameDialog(shown);
            return kotlin.Unit.INSTANCE;
        } : null;
        if (activity instanceof SeldezoActivity) {
            ((SeldezoActivity) activity).updateHeader(new HeaderInfo(name, null, null, null, rename));
        }
        onUserNameChanged(name);
    }

    /**
     * The name dialog (ContactDialogHolder mode 1) with the contact's name in its field of 64 characters; its OK
     * (ConfirmDialogClickListener) names a user (mode 0) or a channel (mode 1) with an alias, or renames an adhoc group at the
     * server (mode 2).
     */
    public void showRenameDialog(Contact shown) {
        MainActivity main = (MainActivity) activity;
        if (main == null || main.isFinishing() || !main.isActive()) {
            return;
        }
        View layout = main.getLayoutInflater().inflate(app.resources.Layouts.dialog_edit_text, null);
        com.google.android.material.textfield.TextInputLayout editLayout = layout.findViewById(ViewIds.edit_layout);
        editLayout.setEndIconMode(com.google.android.material.textfield.TextInputLayout.END_ICON_CLEAR_TEXT);
        EditText edit = editLayout.getEditText();
        edit.setText(app.ui.AppServices.getNameFormatter().getSafeContactName(shown));
        edit.setFilters(new android.text.InputFilter[]{new android.text.InputFilter.LengthFilter(64)});
        ContactDialogHolder holder = new ContactDialogHolder(contactRefresher, dialogServices.get(), edit);
        setDialog(holder.createDialog(main, app.ui.AppServices.getNameFormatter().getSafeContactName(shown), layout, false));
        int type = shown.getType();
        holder.addPositiveButton(app.ui.AppServices.requireLanguageManager().getString("button_ok"), new ConfirmDialogClickListener(main, (ChatSession) session, edit, type == 4 ? 2 : type == 1 ? 1 : 0, shown, holder));
        holder.addNegativeButton(app.ui.AppServices.requireLanguageManager().getString("button_cancel"), null, null);
        edit.selectAll();
        holder.show();
        app.kotlin_result.AppUtils.focusWhenReady(edit);
    }

    /**
     * What ContactActionsBuilder offers the contact on its page (no user of a channel picked), by its rules for the account's
     * sign-in state and mode, and the contact's type and status.
     */
    public List<app.contacts.ChatCapability> contactActions(Contact shown) {
        ApplicationComponent component = appComponent();
        app.channelflow.ChannelAvailabilityGateImpl gate = component.channelResolver();
        return new ContactActionsBuilder(activity.getApplicationContext(), component.configStore.get(), component.channelNavigatorProvider,
            component.contactManagerProvider, component.accountManagerProvider.get(), () -> app.dispatch2.FirebaseFlags.INSTANCE,
            component.favoritesHandlerProvider, component.signInManagerProvider, component.defaultContactTrackerProvider,
            component.serviceClientProvider, ApplicationComponent.createSendPermissionChecker(component),
            new app.channelflow.BooleanDelegate(gate), new app.channelflow.FlagDelegate(gate)).buildActions(null, null, null, shown, null);
    }

    public void onUserNameChanged(String name) {
        if (titleView != null) {
            titleView.setText(name == null ? "" : name);
        }
        // The edit field follows the name unless the user is editing it.
        if (nameEdit != null && !nameEdit.hasFocus()) {
            nameEdit.setText(name == null ? "" : name);
        }
    }

    public void updateLayout() {
        if (!layoutReady || rootView == null) {
            return;
        }
        rootView.requestLayout();
        updateLayoutTransition(shouldAnimate());
    }

    /** Animates layout changes of the screen only while it is resumed and shown. */
    public void updateLayoutTransition(boolean animate) {
        if (rootView instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) rootView;
            if (animate && group.getLayoutTransition() == null) {
                group.setLayoutTransition(new LayoutTransition());
            } else if (!animate) {
                group.setLayoutTransition(null);
            }
        }
    }

    /**
     * Brings the dispatch queue up to date with the calls of the selected channel, and shows the
     * active call's panel while the channel's active call (the one this dispatcher took) goes on.
     */
    public void refreshDispatchQueue() {
        if (dispatchQueue != null && dispatchQueue.getState() != null) {
            dispatchQueue.getState().refresh();
            dispatchQueue.refresh();
        }
        if (activeCallPanel != null) {
            app.calls2.CallList calls = contact instanceof app.calls2.CallChannel ? ((app.calls2.CallChannel) contact).getCallState() : null;
            app.calls2.Call call = calls != null ? calls.getFirstCall() : null;
            boolean active = call != null && call.getStatus() == app.calls2.CallStatus.ACTIVE;
            if (active) {
                activeCallModel.refresh();
            }
            activeCallPanel.setState(active ? activeCallModel : null);
            viewModelHost.composeState = active ? activeCallModel : null;
            activeCallPanel.refresh();
        }
    }

    public void refresh() {
        refreshUserList();
        updateEmergencyViews();
    }

    /** Redraws the conversation; a hidden screen only when forced, with animated changes when asked. */
    public void refresh(boolean animate, boolean force) {
        if (force || isVisible()) {
            update();
            updateLayoutTransition(animate && shouldAnimate());
        }
    }

    /** Drops the users shown so far and redraws the users list; the next load fills it again. */
    public void refreshUserList() {
        channelUsers.clear();
        if (usersList != null && usersList.getAdapter() instanceof android.widget.BaseAdapter) {
            ((android.widget.BaseAdapter) usersList.getAdapter()).notifyDataSetChanged();
        }
        updateLayout();
    }

    /** A channel's page shows its users panel, and the session asks the server for the channel's users again. */
    public void loadUsers() {
        boolean channel = contact instanceof app.channel.Channel;
        usersPanel.setVisibility(channel ? View.VISIBLE : View.GONE);
        showUsers();
        if (channel && session instanceof ChatSession) {
            usersAskedAt = ((app.channel.Channel) contact).getTargetLocation();
            ((app.channel.Channel) contact).setLoadingUsers(true);
            ((ChatSession) session).updateChannel(true, (app.channel.Channel) contact);
        }
    }

    /**
     * The open channel's users, asked for before it had a location (a group that was just made, whose page opens before the
     * group is there), are asked for again once it has one: the request without one fails and nothing else asks again.
     */
    public void loadUsersOnceLocated() {
        if (contact instanceof app.channel.Channel && usersAskedAt == null && ((app.channel.Channel) contact).getTargetLocation() != null
            && !((app.channel.Channel) contact).isLoadingUsers()) {
            loadUsers();
        }
    }

    /** Lists the users that the open channel holds (AudioMenuFunction kind 0 gathers them), one row each. */
    public void showUsers() {
        channelUsers.clear();
        List<ContactListItem> rows = new ArrayList<>();
        String filter = usersSearch.getText().toString().trim();
        if (contact instanceof app.channel.Channel) {
            // A channel with no users received yet holds no list.
            List<app.contacts.ChannelUser> received = ((app.channel.Channel) contact).userList.getUsers();
            if (received != null) {
                new AudioMenuFunction(this, 0).invoke(received);
            }
            // An ad-hoc group's users added since its list came (AddUsersTask keeps them in its address book) are its users too.
            if (contact instanceof app.channel.AdhocConversation) {
                app.channel.AdhocConversation group = (app.channel.AdhocConversation) contact;
                synchronized (group.addressBook.users) {
                    for (app.contacts.ChannelUser added : group.addressBook.users) {
                        if (group.userList.findUser(added.getName()) == null) channelUsers.add(added);
                    }
                }
            }
            ApplicationComponent component = appComponent();
            app.account3.AccountSupplier accounts = (app.account3.AccountSupplier) component.accountSupplierProvider.get();
            app.account3.Account2 account = accounts.invoke();
            for (Object user : channelUsers) {
                String name = ((app.contacts.ChannelUser) user).getName();
                Object known = account != null ? account.getContactRepository().findUserByName(name) : null;
                ContactListItem2 row = new ContactListItem2((app.dispatch2.ConfigHub) component.configHubProvider.get(), accounts,
                    (ContactNameFormatter) component.contactNameFormatterProvider.get(), (app.ui.SignInManager) component.signInManagerProvider.get());
                row.setContact(known instanceof Contact ? (Contact) known : new app.channel.ChatUser(name), 1, true, false);
                if (filter.isEmpty() || row.getContact().matchesFilter(filter, null)) {
                    rows.add(row);
                }
            }
        }
        RowAdapter adapter = new RowAdapter();
        adapter.rows = rows;
        ((android.widget.ListView) usersList).setAdapter(adapter);
        // The list shown again is scrolled to where the user left it.
        Point at = scrollPositions.get(selectedTab);
        if (at != null) ((android.widget.ListView) usersList).setSelectionFromTop(at.x, at.y);
    }

    public void update() {
        // The name and whether a touch on it renames follow the contact while the page shows.
        if (visible && contact != null) {
            showHeader();
        }
        updateEmergencyViews();
        updateConnectButtons();
        updateBluetoothIndicator();
        updateLayout();
    }

    /** The indicator shows the first Bluetooth PTT button (LE, SPP or BlueMeltatia, as hasBluetoothButtons counts them). */
    public void updateBluetoothIndicator() {
        app.account2.Account2 button = null;
        for (app.account2.Account2 b : ((app.account2.ButtonRegistry) app.ui.AppServices.pttButtonsProvider.get()).getAllButtons()) {
            app.account2.ButtonType type = b.getType();
            if (type == app.account2.ButtonType.BluetoothLe || type == app.account2.ButtonType.BluetoothSpp || type == app.account2.ButtonType.BlueMeltatia) {
                button = b;
                break;
            }
        }
        bluetoothIndicator.setVisibility(button != null ? View.VISIBLE : View.GONE);
        bluetoothIndicator.setOnClickListener(button != null ? new BluetoothIndicatorClickListener(this, button, button.isConnected()) : null);
    }

    /** Join shows on a channel that is off, Leave on one that is on; a user's page shows neither. */
    public void updateConnectButtons() {
        boolean channel = contact instanceof app.contacts.Group2;
        boolean connected = channel && contact.isConnected();
        connectButton.setVisibility(channel && !connected ? View.VISIBLE : View.GONE);
        disconnectButton.setVisibility(connected ? View.VISIBLE : View.GONE);
    }

    public void showUpsellBanner(Contact contact) {
        shouldShowUpsell = false;
        if (upsellBanner != null) {
            upsellBanner.setVisibility(contact != null ? View.VISIBLE : View.GONE);
        }
    }

    /** Steps of the emergency pager are offered only where there is a page to step to; below two pages they take no room. */
    public void updateEmergencyNav() {
        ViewPager pager = emergencyPager;
        if (pager == null) {
            return;
        }
        int count = pager.getAdapter() == null ? 0 : pager.getAdapter().getCount();
        int current = pager.getCurrentItem();
        int hidden = count < 2 ? View.GONE : View.INVISIBLE;
        if (emergencyPrevButton != null) {
            emergencyPrevButton.setVisibility(current > 0 ? View.VISIBLE : hidden);
        }
        if (emergencyNextButton != null) {
            emergencyNextButton.setVisibility(current < count - 1 ? View.VISIBLE : hidden);
        }
    }

    public void updateEmergencyViews() {
        exitEmergencyButton.setVisibility(emergencyManager != null && emergencyManager.getCurrentEmergencyId() != null ? View.VISIBLE : View.GONE);
        emergencyButton.setVisibility(emergencyManager != null && emergencyManager.canStartEmergencyCountdown(app.emergency.ShiftEventKind.SCREEN) ? View.VISIBLE : View.GONE);
        if (emergencyPager != null) {
            emergencyItems = emergencyManager != null ? emergencyManager.getEmergencyAlerts() : null;
            if (emergencyPager.getAdapter() != null) {
                emergencyPager.getAdapter().notifyDataSetChanged();
            }
            updateEmergencyNav();
        }
    }

    public void openContact(Contact contact) {
        if (contact != null && navigationState != null) {
            navigationState.open(contact, null, null, TalkStartReason.Emergency, TalkStartSource.TalkScreen);
        }
    }

    /** Builds a dialog with the activity, shows it and keeps it as the screen's dialog. */
    public void showDialog(Function1<Object, Object> builder) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        Object dialog = builder.invoke(activity);
        if (dialog instanceof Dialog) {
            setCurrentDialog((Dialog) dialog);
            ((Dialog) dialog).show();
        }
    }

    public void setCurrentDialog(Dialog dialog) {
        Dialog previous = currentDialog;
        if (previous != null && previous != dialog && previous.isShowing()) {
            previous.dismiss();
        }
        currentDialog = dialog;
    }

    public void setDialog(Dialog dialog) {
        setCurrentDialog(dialog);
    }

    public void dismissOptionsDialog() {
        setCurrentDialog(null);
    }

    public void hidePopups() {
        dismissOptionsDialog();
    }

    /**
     * Opens the open contact's menu, the items that apply to it (see {@link #menuItems}), each run
     * by {@link #onMenuItem}; {@code fromKey} tells that a key, not a tap, opened it.
     */
    public void showOptionsMenu(boolean fromKey) {
        Contact shown = contact;
        if (activity == null || activity.isFinishing() || shown == null) {
            return;
        }
        hidePopups();
        BottomSheetListDialog sheet = new BottomSheetListDialog(activity, app.clock.IntentUtils.createDialogContext(activity));
        sheet.setTitle(app.ui.AppServices.getNameFormatter().getSafeContactName(shown));
        sheet.setItems(menuItems(shown));
        sheet.itemClickListener = (item, position) -> {
            onMenuItem(shown, item);
            return kotlin.Unit.INSTANCE;
        };
        showContactSettings(sheet, shown);
        setDialog(sheet);
        sheet.show();
    }

    /** The menu key opens the open contact's menu. */
    @Override
    public boolean handleKeyCode(int keyCode) {
        if (keyCode != android.view.KeyEvent.KEYCODE_MENU || contact == null) {
            return false;
        }
        showOptionsMenu(true);
        return true;
    }

    private ApplicationComponent appComponent() {
        return ((ActivityInjector) ((MainActivity) activity).generatedComponent()).getAppComponent();
    }

    /**
     * The items of the contact's menu: favourite or unfavourite (by its star, isMonitored, as
     * ContactActionsBuilder chooses them) where it may be a favourite, the
     * overlay's create or remove as the overlays allow, add users to an adhoc group, for a channel
     * manage (its owner or an admin) and disconnect (while connected, as the lists offer it), the
     * translations switch, and the deletion of all the contact's messages.
     */
    public List<MenuItem2> menuItems(Contact contact) {
        ApplicationComponent component = appComponent();
        List<MenuItem2> items = new ArrayList<>();
        if (component.favoritesHandlerProvider.get().canFavorite(contact)) {
            items.add(contact.isMonitored() ? UnfavoriteMenuItem.UNFAVORITE : FavoriteMenuItem.INSTANCE);
        }
        app.calls3.ContactCallController overlays = component.overlayManagerProvider.get();
        if (overlays.canCall(contact)) {
            items.add(RemoveOverlayMenuItem.INSTANCE);
        } else if (overlays.isSelected(contact) && !overlays.isRecording()) {
            items.add(OverlayMenuItem.instance);
        }
        if (contact.getType() == 4) {
            items.add(AddUsersMenuItem.ADD_USERS);
        }
        List<app.contacts.ChatCapability> actions = contactActions(contact);
        if (actions.contains(app.contacts.ChatCapability.LEAVE)) {
            items.add(LeaveAdhocMenuItem.leaveAdhoc);
        }
        if (contact instanceof Group2) {
            Group2 channel = (Group2) contact;
            // The channel's owner or an admin, by its role bits from the server, as the profile's managedChannel decides it.
            if (channel.isStale()) {
                items.add(ManageChannelMenuItem.MANAGE_CHANNEL);
            }
            int status = channel.getStatus();
            if (!channel.isBusy() && (status == 2 || status == 6)) {
                items.add(DisconnectMenuItem.INSTANCE);
            }
        }
        // Translations, as ContactActionsBuilder offers them: the item that turns the setting round.
        if (actions.contains(app.contacts.ChatCapability.DISABLE_TRANSLATIONS)) {
            items.add(DisableTranslationsMenuItem.INSTANCE);
        } else if (actions.contains(app.contacts.ChatCapability.ENABLE_TRANSLATIONS)) {
            items.add(EnableTranslationsMenuItem.INSTANCE);
        }
        if (historyController != null) {
            items.add(DeleteAllAction.DELETE_ALL);
        }
        return items;
    }

    /** Runs the menu item on the contact whose menu it was picked from. */
    public void onMenuItem(Contact contact, MenuItem2 item) {
        ApplicationComponent component = appComponent();
        if (item == FavoriteMenuItem.INSTANCE) {
            component.favoritesHandlerProvider.get().add(contact);
        } else if (item == UnfavoriteMenuItem.UNFAVORITE) {
            component.favoritesHandlerProvider.get().remove(contact);
        } else if (item == OverlayMenuItem.instance) {
            component.overlayManagerProvider.get().callContact(activity, contact);
        } else if (item == RemoveOverlayMenuItem.INSTANCE) {
            // The overlay manager's selectContact hides the contact's overlay.
            component.overlayManagerProvider.get().selectContact(contact);
        } else if (item == AddUsersMenuItem.ADD_USERS) {
            activity.startActivity(new android.content.Intent(activity, AdhocAddUsersActivity.class).putExtra("id", contact.getName()));
        } else if (item == ManageChannelMenuItem.MANAGE_CHANNEL) {
            MainActivity.openProfile(activity, contact);
        } else if (item == DisconnectMenuItem.INSTANCE) {
            activity.getReceiverRegistry().disconnect((Group2) contact, true, false);
        } else if ((item == EnableTranslationsMenuItem.INSTANCE || item == DisableTranslationsMenuItem.INSTANCE) && historyController != null) {
            historyController.setTranslationsEnabled(item == EnableTranslationsMenuItem.INSTANCE);
        } else if (item == DeleteAllAction.DELETE_ALL) {
            confirmDeleteAll(contact);
        } else if (item == LeaveAdhocMenuItem.leaveAdhoc) {
            // The group's leave is posted to the server; its answer takes the group off the account's lists.
            ((app.contacts.AdhocService) ((MainActivity) activity).deviceProvider.get()).leave(null, (app.contacts.Adhoc) contact, app.analytics.ChannelType.TALK_SCREEN);
        }
    }

    /** Asks before the contact's history is deleted; its Delete deletes it through the history's view model. */
    public void confirmDeleteAll(Contact contact) {
        LocalizedStrings s = app.ui.AppServices.requireLanguageManager();
        ChatViewModel history = historyController.viewModel;
        AlertDialogHelper confirm = new AlertDialogHelper(true, true);
        confirm.setMessage(app.ui.AppServices.getNameFormatter().getSafeContactName(contact));
        trackDialog(confirm.createDialog(activity, s.getString("menu_delete_all_messages"), null, false));
        confirm.addPositiveButton(s.getString("button_delete"), new DialogClickListener(1, confirm, (ContactObserver) () -> history));
        confirm.addNegativeButton(s.getString("button_cancel"), null, new app.history2.DismissClickListener(confirm, 0));
        confirm.show();
    }

    /**
     * Puts the contact's settings (details_menu_options) atop its menu sheet when any of them
     * applies; cancelling the sheet lets the panel go of it.
     */
    public void showContactSettings(BottomSheetListDialog sheet, Contact shown) {
        ContactSettingsPanel panel = contactSettings;
        if (panel == null) {
            return;
        }
        com.seldezo.databinding.DialogBottomsheetListBinding list = sheet.getBinding();
        com.seldezo.databinding.DetailsMenuOptionsBinding options =
            com.seldezo.databinding.DetailsMenuOptionsBinding.inflate(android.view.LayoutInflater.from(list.getRoot().getContext()));
        panel.contact = shown;
        panel.rootView = options.getRoot();
        panel.detailsState = sheet;
        panel.refreshView();
        if (panel.hasVisibleControls) {
            ViewGroup root = list.getRoot();
            root.addView(options.getRoot(), root.indexOfChild(list.bottomSheetDialogItemsContainer));
        }
        sheet.setOnCancelListener(new CancelListener(panel, 0));
    }

    public void dismissPopup() {
        hidePopups();
    }

    /** Registers a dialog that the screen opened so that it is dismissed with the screen's popups. */
    public void trackDialog(Dialog dialog) {
        setCurrentDialog(dialog);
    }

    /** Pairing a new audio device needs Bluetooth on the device. */
    public boolean isPairingSupported() {
        return activity != null && activity.getPackageManager().hasSystemFeature("android.hardware.bluetooth");
    }

    /** Holds read receipts back for a while; the layout is updated again once the delay ends. */
    public void scheduleReceiptDelay() {
        receiptDelayTime = android.os.SystemClock.uptimeMillis();
        if (rootView != null) {
            rootView.postDelayed(this::updateLayout, RECEIPT_DELAY_MS);
        }
    }

    /** Shows the route that the audio now takes on the screen's audio button. */
    public void updateAudioRoute(boolean animate) {
        audioRouteProvider.update();
        updateLayoutTransition(animate && shouldAnimate());
        updateLayout();
    }

    /**
     * The audio route of the screen: the one that the user picked in the audio menu, or the one
     * that the session reports once a monitor is handed in.
     */
    public static final class AudioRouteProvider {
        private final TalkScreen screen;
        public AudioRouteMonitor monitor;
        public AudioRoute selectedRoute;
        public String deviceName;

        AudioRouteProvider(TalkScreen screen) {
            this.screen = screen;
        }

        /** Picks the route of an audio menu item; the pair-new item selects no route. */
        public void setRoute(AbstractSideSheetItem item, String deviceName) {
            AudioRoute route;
            if (item instanceof BluetoothMenuItem) {
                route = AudioRoute.BLUETOOTH;
            } else if (item instanceof EarPieceItem) {
                route = AudioRoute.EARPIECE;
            } else if (item instanceof SpeakerAudioItem) {
                route = AudioRoute.SPEAKER;
            } else {
                return;
            }
            selectedRoute = route;
            this.deviceName = deviceName;
            screen.audioRoute = route;
        }

        /** Reads the session's route again; without one the picked route stays. */
        public void update() {
            AudioRoute session = monitor != null ? monitor.getSession() : null;
            if (session != null) {
                screen.audioRoute = session;
            } else if (selectedRoute != null) {
                screen.audioRoute = selectedRoute;
            }
            screen.audioConnected = session == AudioRoute.BLUETOOTH
                || (selectedRoute == AudioRoute.BLUETOOTH && deviceName != null);
        }
    }
}
