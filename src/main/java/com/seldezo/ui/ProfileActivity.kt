package com.seldezo.ui

import android.os.Bundle
import android.view.View
import androidx.core.widget.doOnTextChanged
import app.account3.SendActiveAccountStatusUpdateUseCaseImpl
import app.account3.VoidSupplier
import app.analytics.ProfileState
import app.account3.AccountSupplier
import app.analytics.AnalyticsSink
import app.analytics.MutableEvent
import app.analytics.WrappedEvent
import app.contacts.Contact
import app.contacts.ContactManager
import app.contacts.ProfileListener
import app.deeplink.InviteLinkGenerator
import app.inject.Provider2
import app.links.LinkSettings
import app.profile.Profile
import app.profile2.ProfileUpdater
import app.resources.ViewIds
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.SignInManager
import com.seldezo.sdk.BaseActivity
import dagger.Lazy
import dagger.hilt.android.AndroidEntryPoint
import editing.EditableProfile
import app.profile2.OptionLabels
import contacts.ChannelSecurity
import javax.inject.Provider
import session.GroupData

/**
 * Shows and edits one profile: a contact, a channel, or the signed-in account. The intent's
 * "type" extra says which ("CONTACT", "ADD", "ACCOUNT", "CREATE_CHANNEL" or "CHANNEL_USER"), and
 * "contact_name" and "contact_type" name the contact.
 */
@AndroidEntryPoint
open class ProfileActivity : BaseActivity(5), ProfileImageListener, Clickify.Span.Listener {

    companion object {
        /**
         * Spinner rows of the channel settings mapped to the values they store: the channel type (its
         * ChannelSecurity code), the images and texts modes, the interrupt times in ms and the verified
         * phone rule (whose position is its value); each is its spinner's options too.
         */
        @JvmField
        val channelTypeRowKey = OptionLabels(7)

        @JvmField
        val imagesRowKey = OptionLabels(4)

        @JvmField
        val textsRowKey = OptionLabels(6)

        @JvmField
        val interruptTimeRowKey = OptionLabels(0)

        @JvmField
        val languagesRowKey = OptionLabels(5)
    }

    // Dependencies set by ActivityInjector.injectProfileActivity.
    lateinit var profileStore: Any
    lateinit var lastRefreshState: Any
    lateinit var notificationCenter: Any
    lateinit var profileUpdater: Lazy<*>
    lateinit var profileDirectoryProvider: Lazy<*>
    lateinit var settings: Any
    lateinit var signInFlowProvider: Any
    lateinit var analytics: Any
    lateinit var contacts: Any
    lateinit var volume: Any
    lateinit var contactSourceProvider: Lazy<*>
    lateinit var profileSelector: Any

    /**
     * The copy of the profile that the edit fields change; null while nothing is edited.
     */
    @JvmField
    var editedProfile: EditableProfile? = null

    /**
     * The button that checks a changed channel path (ActivityActionLambda shows it while the path
     * text differs from the channel's); null while the screen has no path field.
     */
    @JvmField
    var checkPathButton: View? = null

    /** The languages and the channel categories that the edited profile's multi-choice dialogs picked last. */
    @JvmField
    val languagesState = kotlinx.coroutines.flow.MutableStateFlow<Array<String>?>(null)

    @JvmField
    val categoriesState = kotlinx.coroutines.flow.MutableStateFlow<Array<String>?>(null)

    /**
     * Set while the views are filled from the profile, so their listeners do not write back.
     */
    @JvmField
    var updatingViews: Boolean = false

    @JvmField
    var allowAnonymousListenersCheck: View? = null

    /** The contact, channel or channel user that the screen shows; null until one is loaded. */
    @JvmField
    var contact: Contact? = null

    /** The channel that a shown channel user belongs to, for the channel-user actions. */
    @JvmField
    var channelName: String? = null

    /** Where the picture that is being set came from, or DELETED once it was removed. */
    @JvmField
    var deleteState: ProfileState? = null

    /** Set once the picture is removed, until another one is picked. */
    @JvmField
    var pictureRemoved: Boolean = false

    /** The picked picture, large and small, until the profile is saved. */
    @JvmField
    var largeImageBytes: ByteArray? = null

    @JvmField
    var smallImageBytes: ByteArray? = null

    /**
     * Which kind of profile the screen shows, as its actions test it: 2 is the signed-in account,
     * 7 a channel that is being created.
     */
    @JvmField
    var mode: Int = 0

    /** Sends the signed-in account's status again, once the account's own profile has loaded. */
    val uiProvider: Provider<VoidSupplier>
        get() = Provider { SendActiveAccountStatusUpdateUseCaseImpl(signInManager.get()) }

    /** Ends a save on the UI thread: refreshes the screen and shows the error when failed. */
    fun finishSave(errorCode: Int, failed: Boolean) {
        runOnUiThread(DeferredAction(this, failed, errorCode))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A picture picked while no screen listened is handed over once this one listens.
        synchronized(ProfileImageRegistry::class.java) {
            ProfileImageRegistry.listeners.add(this)
        }
        ProfileImageRegistry.notifyImageSet()
        setContentView(app.resources.Layouts.activity_profile)
        // The contact, account, channel and channel user actions' buttons are told apart by their ids (ProfileClickListener's last kind).
        for (id in intArrayOf(ViewIds.profile_contact_request_actions, ViewIds.profile_account_actions,
                ViewIds.profile_channel_admin_actions, ViewIds.profile_channel_user_actions)) {
            ViewUtils.setButtonClickListeners(findViewById(id), ProfileClickListener(this, 8))
        }
        // The toolbar's icons: share (1), the QR code (2) and report (3).
        for ((id, kind) in listOf(ViewIds.profile_share_channel to 1, ViewIds.profile_view_qr_code to 2, ViewIds.profile_report_profile to 3)) {
            findViewById<View>(id)?.setOnClickListener(ProfileClickListener(this, kind))
        }
        showIntentProfile()
    }

    /**
     * Shows the profile that the intent names: its "type" (the [mode]: a contact, user or channel, 3
     * (as the unblock action tests it), the account 2, a user or a found channel 4 to add, a channel
     * user 6, a channel to create 7),
     * the contact by "contact_name" and "contact_type", and a found channel's "channel_*" details.
     */
    fun showIntentProfile() {
        val name = intent.getStringExtra("contact_name")
        val contactType = intent.getIntExtra("contact_type", 0)
        val isChannel = contactType == 1 || contactType == 3
        mode = when (intent.getStringExtra("type")) {
            "ACCOUNT" -> 2
            "ADD" -> 4
            "CHANNEL_USER" -> 6
            "CREATE_CHANNEL" -> 7
            // A scanned user or channel (QRCodeCaptureActivity) that the account doesn't hold yet is one to add.
            "CONTACT" -> if (accountProvider.get().invoke()?.contactRepository?.findContact(name ?: "", contactType) == null) 4 else 3
            else -> 3
        }
        channelName = intent.getStringExtra("channel_name")
        val account = accountProvider.get().invoke()
        val lookup = if (mode == 2) account?.username else name
        contact = if (lookup.isNullOrEmpty() || mode == 7) null
            else account?.contactRepository?.findContact(lookup, if (mode == 2) 0 else contactType)
                ?: if (isChannel) app.channel.Channel(lookup) else app.channel.ChatUser(lookup)
        val channel = contact as? app.contacts.Group2
        // A channel's profile asks the server for its owner, admins and moderators (channel_admin_details), which its role lists show.
        if (mode == 3 && channel != null) contactManager.subscribeChannel(channel)
        if (mode == 6) loadMemberStanding()
        fun show(id: Int, value: CharSequence?) {
            val view = findViewById<View>(id) ?: return
            if (view is com.seldezo.ui.widget.LabeledModeControlledEditText) view.setValue(value) else (view as? android.widget.TextView)?.text = value
        }
        // The toolbar's icons act on the shown contact (a channel to create has none); share shares a channel.
        findViewById<View>(ViewIds.profile_toolbar)?.visibility = if (contact != null) View.VISIBLE else View.GONE
        findViewById<View>(ViewIds.profile_share_channel)?.visibility = if (channel != null) View.VISIBLE else View.GONE
        show(ViewIds.profile_name_edit, contact?.getDisplayName())
        findViewById<com.seldezo.ui.widget.LabeledModeControlledEditText>(ViewIds.profile_name_edit)?.setLabelText(strings.getString("profile_display_name"))
        // A channel's about is its profile's, as the server answers it, else the description that the app holds.
        show(ViewIds.profile_about_edit, intent.getStringExtra("channel_about") ?: channel?.getProfile()?.getAbout()?.takeIf { it.isNotEmpty() } ?: channel?.getDescription())
        for (id in intArrayOf(ViewIds.profile_channel_owner_label, ViewIds.profile_channel_owner_text,
                ViewIds.profile_channel_subscribers_label, ViewIds.profile_channel_subscribers_text)) {
            findViewById<View>(id)?.visibility = if (channel != null) View.VISIBLE else View.GONE
        }
        if (channel != null) {
            val owner = intent.getStringExtra("channel_owner") ?: channel.getIcon()
            show(ViewIds.profile_channel_owner_text, owner)
            // A channel whose owner is not known shows no owner row.
            if (owner.isNullOrEmpty()) {
                findViewById<View>(ViewIds.profile_channel_owner_label)?.visibility = View.GONE
                findViewById<View>(ViewIds.profile_channel_owner_text)?.visibility = View.GONE
            }
            val subscribers = intent.getIntExtra("channel_subscribers", channel.getType2())
            show(ViewIds.profile_channel_subscribers_text, subscribers.toString())
            show(ViewIds.profile_channel_owner_label, strings.getString("profile_channel_owner"))
            show(ViewIds.profile_channel_subscribers_label, strings.getString("profile_channel_subscribers"))
            // A channel whose count no search gave (it holds its owner at least) shows no subscribers row.
            if (subscribers <= 0) {
                findViewById<View>(ViewIds.profile_channel_subscribers_label)?.visibility = View.GONE
                findViewById<View>(ViewIds.profile_channel_subscribers_text)?.visibility = View.GONE
            }
        }
        // A user's volume, as the talk page's settings show it: the slider runs from -40 to 40 dB.
        val user = contact?.takeIf { channel == null && mode != 2 }
        for (id in intArrayOf(ViewIds.profile_user_volume_label, ViewIds.profile_user_volume_sb, ViewIds.profile_user_volume_value)) {
            findViewById<View>(id)?.visibility = if (user != null) View.VISIBLE else View.GONE
        }
        if (user != null) {
            val volume = (AppServices.messageEnvironmentProvider.get() as app.messages.ServiceClient).getVolume(user.name ?: "")
            show(ViewIds.profile_user_volume_label, strings.getString("profile_user_volume_name").replace("%username%", user.getDisplayName()))
            show(ViewIds.profile_user_volume_value, strings.getString("profile_user_volume_db").replace("%value%", java.text.NumberFormat.getInstance().format(volume)))
            findViewById<android.widget.SeekBar>(ViewIds.profile_user_volume_sb)?.apply {
                setOnSeekBarChangeListener(null)
                max = 80
                progress = 40 + volume
                setOnSeekBarChangeListener(VolumeSeekListener(this@ProfileActivity, strings))
            }
        }
        // A channel to create (mode 7): its name is typed in the name field, and Create (the done
        // button, ProfileClickListener 5) creates it.
        if (mode == 7) {
            findViewById<com.seldezo.ui.widget.LabeledModeControlledEditText>(ViewIds.profile_name_edit)?.apply {
                this.mode = modecontrol.ControlMode.EDIT
                visibility = View.VISIBLE
            }
            findViewById<android.widget.Button>(ViewIds.profile_done)?.apply {
                text = strings.getString("create_channel_button")
                visibility = View.VISIBLE
                setOnClickListener(ProfileClickListener(this@ProfileActivity, 5))
            }
        }
        updateFields(true)
        updateUserActions()
        updateContactRequestActions()
        loadMemberInfo()
    }

    override fun onDestroy() {
        super.onDestroy()
        synchronized(ProfileImageRegistry::class.java) {
            ProfileImageRegistry.listeners.remove(this)
        }
    }

    /** The registry passes the large picture first, then the small one. */
    override fun onImageSet(thumbnail: ByteArray?, fullImage: ByteArray?) {
        largeImageBytes = thumbnail
        smallImageBytes = fullImage
        pictureRemoved = false
    }

    override fun onImageCleared() {
        largeImageBytes = null
        smallImageBytes = null
        pictureRemoved = true
        deleteState = ProfileState.DELETED
    }

    /** The content size that the last layout was made for; 0 before the first one. */
    private var laidOutWidth = 0
    private var laidOutHeight = 0

    /** Lays the content out again when its size differs from the one of the last layout. */
    fun relayoutIfSizeChanged() {
        val content = window?.decorView ?: return
        if (content.width != laidOutWidth || content.height != laidOutHeight) {
            laidOutWidth = content.width
            laidOutHeight = content.height
            content.requestLayout()
        }
    }

    /** The contact and channel actions of the signed-in account (the injector's receiverRegistry). */
    val contactManager: ContactManager get() = receiverRegistry

    /** The supplier of the active account; the injector puts it in settingsProvider. */
    @Suppress("UNCHECKED_CAST")
    val accountProvider: Provider2<AccountSupplier> get() = settingsProvider as Provider2<AccountSupplier>

    /** The contact name formatter, which the injector sets as ttsActive. */
    val contactNameFormatter: le.e_2<ContactNameFormatter> get() = ttsActive

    /** The user's phone number, as the user info request last returned it ("" when none). */
    var phoneNumber: String = ""

    /** Whether the server has verified phoneNumber. */
    var phoneVerified: Boolean = false

    /** Where the screen's analytics events go (the injector's analytics). */
    val eventDispatcher: AnalyticsSink get() = analytics as AnalyticsSink

    /** The sign-in state, under the name that the contact request actions read it by. */
    val signInManagerProvider: Provider<SignInManager> get() = signInManager

    /** The sign-in state, under the name that the channel deletion reads it by. */
    val signInProvider: Provider<SignInManager> get() = signInManager

    /** The sign-in flow that the injector stores as signInFlowProvider; account deletion asks it for the password check. */
    val dataProvider: Provider<*> get() = signInFlowProvider as Provider<*>

    /** The key of the status text that showStatus last showed, while its progress is open. */
    @JvmField
    var statusKey: String? = null

    /** Shows the progress with the text of [key] and remembers the key, so the status can be told apart. */
    fun showStatus(key: String) {
        statusKey = key
        showProgress(AppServices.languageManager.getString(key), null, null)
    }

    /** The options menu is built again for the current state (editing, saving, loaded contact). */
    fun refreshMenu() = invalidateOptionsMenu()

    /**
     * Fills the views from the shown profile again while [updatingViews] keeps their listeners
     * from writing back; [full] also lays the further details out again.
     */
    fun updateFields(full: Boolean) {
        updatingViews = true
        try {
            updateHeader()
            if (full) {
                updateDetails()
            }
            updateCollapseButton()
            updateChannelSettings()
        } finally {
            updatingViews = false
        }
    }

    /** The collapse button is marked activated while the further details are open. */
    fun updateCollapseButton() {
        val button = findViewById<View>(ViewIds.profile_collapse_button) ?: return
        button.isActivated = findViewById<View>(ViewIds.profile_collapse)?.visibility == View.VISIBLE
    }

    /** Set while an edited profile is being sent, so a second save waits for the first. */
    @JvmField
    var saving: Boolean = false

    /** The app chooser that the last share opened (SeldezoUiTask 24); a new share dismisses it. */
    @JvmField
    var shareDialog: ShareChooserAdapter? = null

    /** The shown profile and the header tile that the picture arriving for it goes to (SeldezoUiTask 21). */
    val channelInfo: Profile? get() = contact?.getProfile()
    val pictureEnabled: Boolean get() = channelInfo?.isHidePicture() != true
    val customPicture: ByteArray? get() = largeImageBytes
    val profileImage: ProfileImageView get() = headerViews!!.profileImage

    /** The loaded group and whether it is still loading (SeldezoUiTask 25), applied while the views exist. */
    @JvmField
    var groupData: GroupData? = null
    @JvmField
    var groupLoading: Boolean = false
    val rootView: View? get() = findViewById(android.R.id.content)

    /** The same as isActive, under the name that the deferred scroll (DeferredAction 8) uses. */
    fun isRunning(): Boolean = isActive()
    /** The profile's scroll view, shown by the deferred scroll once the contact is there and no group load runs. */
    val scrollView: android.widget.ScrollView? get() = findViewById(ViewIds.profile_scroll)
    val contentReady: Boolean get() = contact != null
    /** Non-null while the group is still loading. */
    val loadingTask: Boolean? get() = if (groupLoading) true else null

    /** The header shows the contact's name, and the channel of a channel user as subtitle. */
    fun updateHeader() = updateHeader(HeaderInfo(contact?.getDisplayName(), channelName, null, null, null))

    /** The further details are laid out again for the data just loaded. */
    fun updateDetails() {
        findViewById<View>(ViewIds.profile_collapse)?.requestLayout()
    }

    /** The shown channel while the signed-in account is its owner or an admin (its role bits from the server), who may edit its profile. */
    fun editableChannel(): app.contacts.Group2? = (contact as? app.contacts.Group2)?.takeIf { mode == 3 && it.isStale() }

    /**
     * The channel's settings rows, for its owner or an admin: each shows the channel profile's value, and while its copy is
     * edited, its choice, which the row's ProfileSpinnerListener or ProfileSwitchListener (by the row's kind) writes into the
     * copy. A row is labelled by its id's name without _spinner or _check. The anonymous listeners check (its info button opens
     * the Anonymous listeners page) shows unless the channel is protected plus or has a password.
     */
    fun updateChannelSettings() {
        val profile = (editedProfile ?: editableChannel()?.getProfile()) as? app.account.Channel
        val controlMode = if (editedProfile != null) modecontrol.ControlMode.EDIT else modecontrol.ControlMode.DISPLAY
        fun <T> show(row: com.seldezo.ui.widget.LabeledModeControlledView<T, *>, value: T?, shown: Boolean): String {
            val label = strings.getString(resources.getResourceEntryName(row.id).substringBeforeLast('_'))
            row.setLabelText(label)
            row.mode = controlMode
            row.setValue(value)
            if (profile == null || !shown) row.visibility = View.GONE
            return label
        }
        val code = ChannelSecurity.entries.firstOrNull { it.toVisibility() == profile?.visibility }?.value
        listOf(ViewIds.profile_channel_type_spinner to code, ViewIds.profile_channel_images_spinner to profile?.imageMode,
            ViewIds.profile_channel_texts_spinner to profile?.textMode, ViewIds.profile_channel_adm_int_time_spinner to profile?.adminInterruptMillis,
            ViewIds.profile_channel_usr_int_time_spinner to profile?.userInterruptMillis,
            ViewIds.profile_channel_require_verified_phone_spinner to profile?.requireVerifiedPhone).forEachIndexed { kind, (id, value) ->
            val row = findViewById<com.seldezo.ui.widget.LabeledModeControlledIntSpinner>(id) ?: return@forEachIndexed
            row.spinnerCb = listOf(channelTypeRowKey, imagesRowKey, textsRowKey, interruptTimeRowKey, interruptTimeRowKey, languagesRowKey)[kind]
            row.editableView.onItemSelectedListener = ProfileSpinnerListener(this, kind)
            show(row, value, true)
        }
        listOf(ViewIds.profile_channel_allow_talking_to_admin_check to profile?.allowTalkingToAdmins, ViewIds.profile_channel_voting_check to profile?.repEnabled,
            ViewIds.profile_channel_allow_anonymous_listeners_check to profile?.allowAnonymousListeners,
            ViewIds.profile_channel_locations_check to profile?.allowLocations, ViewIds.profile_channel_require_verified_email_check to profile?.requireVerifiedEmail,
            ViewIds.profile_channel_password_check to profile?.hasPassword).forEachIndexed { kind, (id, value) ->
            val row = findViewById<com.seldezo.ui.widget.LabeledModeControlledCompoundButton>(id) ?: return@forEachIndexed
            row.editableView.setOnCheckedChangeListener(ProfileSwitchListener(this, kind))
            // The check's own words say what it is, as its label hides while it is edited.
            row.editableView.text = show(row, value, kind != 2 || profile?.visibility != app.contacts.ChannelVisibility.PROTECTED_PLUS && profile?.hasPassword != true)
            if (kind == 2) {
                row.setInfoButtonImage("ic_help", app.imagecache.StatusColor.BLUE)
                row.setInfoButtonClickListener { AllowAnonymousIntentProvider(this).intent?.let { startActivity(it) } }
            }
        }
        channelPasswordEdit?.visibility = if (controlMode == modecontrol.ControlMode.EDIT && profile?.hasPassword == true) View.VISIBLE else View.GONE
        // The edit button (ProfileClickListener 5, editOrSave): Edit, and Save while the copy is edited.
        if (profile != null) findViewById<android.widget.Button>(ViewIds.profile_done)?.apply {
            text = strings.getString(if (controlMode == modecontrol.ControlMode.EDIT) "menu_save" else "menu_edit")
            visibility = View.VISIBLE
            setOnClickListener(ProfileClickListener(this@ProfileActivity, 5))
        }
    }

    /**
     * Shares the shown channel: its link is asked for while progress shows, and
     * ProfileActivityListener hands the link to the share step (SeldezoUiTask 24).
     */
    fun shareChannel() {
        val profile = contact?.getProfile()
        // The link generator answers nothing for a channel without a name.
        if (profile?.name == null) {
            showToast(AppServices.languageManager.getString("share_channel_error"))
            return
        }
        showProgress(null, null, null)
        InviteLinkGenerator(LinkSettings(packageName, 7)).generateChannelLink(profile, ProfileActivityListener(this))
    }

    /** Opens the report screen for the contact, a user or a channel. */
    fun reportUser(contact: Contact) = showReport(contact)

    /**
     * Opens the further details when they are closed and closes them when open. With [scroll] an
     * opened section is brought into view (ProfileTask2 7) once it is laid out.
     */
    fun toggleDetails(scroll: Boolean) {
        val section = findViewById<View>(ViewIds.profile_collapse) ?: return
        if (section.visibility == View.VISIBLE) {
            section.visibility = View.GONE
        } else {
            section.visibility = View.VISIBLE
            if (scroll) {
                section.post(ProfileTask2(this, 7))
            }
        }
    }

    /** A tap on the profile text that ClickableTextHelper made clickable opens or closes the details. */
    override fun onClick(name: String?, view: View?) = toggleDetails(true)

    /**
     * The edit button. With nothing edited it starts editing a copy of the shown profile. While a
     * copy is edited, [save] sends it with the picked or removed picture, and finishSave refreshes
     * the screen once the server has answered; [cancel], or no [save], drops the edit instead.
     */
    fun editOrSave(cancel: Boolean, save: Boolean) {
        if (mode == 7) {
            if (save) createChannel()
            return
        }
        val edited = editedProfile
        if (edited == null) {
            if (cancel) return
            editedProfile = contact?.getProfile()?.clone() ?: return
            refreshChannelState()
            return
        }
        if (cancel || !save) {
            editedProfile = null
            largeImageBytes = null
            smallImageBytes = null
            pictureRemoved = false
            deleteState = null
            refreshChannelState()
            return
        }
        if (saving) return
        saving = true
        showProgress(null, null, null)
        (profileUpdater.get() as ProfileUpdater).update(edited, largeImageBytes, smallImageBytes, pictureRemoved, object : ProfileListener {
            private var reported = false

            // A changed profile means success; an end without one means the update failed.
            override fun onProfileChanged(profile: Profile?) = report(profile == null)

            override fun onComplete() = report(true)

            private fun report(failed: Boolean) {
                if (reported) return
                reported = true
                runOnUiThread {
                    saving = false
                    hideProgress()
                    if (!failed) {
                        editedProfile = null
                        largeImageBytes = null
                        smallImageBytes = null
                        pictureRemoved = false
                    }
                    finishSave(-1, failed)
                    updateUserActions()
                }
            }
        })
    }

    /**
     * Creates the channel whose name is typed on the screen (mode 7); finishSave then closes the
     * screen with result 22, or shows why the server refused it (such as a name that is taken).
     */
    fun createChannel() {
        val name = findViewById<com.seldezo.ui.widget.LabeledModeControlledEditText>(ViewIds.profile_name_edit)?.getValue()?.toString()?.trim()
        if (name.isNullOrEmpty() || saving) return
        saving = true
        showProgress(null, null, null)
        contactManager.createChannel(name, null, app.contacts.ConversationComparator.OPEN, null, object : app.contacts.EntryListener {
            override fun onEntryAdded(group: app.contacts.Group2) = done(-1, false)

            override fun onEntryChanged(group: app.contacts.Group2, changeCode: Int) = done(changeCode, true)

            private fun done(errorCode: Int, failed: Boolean) = runOnUiThread {
                saving = false
                hideProgress()
                finishSave(errorCode, failed)
            }
        })
    }

    /**
     * Declines the shown contact request (removes the user when on the account's list), or blocks
     * its sender when [block] is set, reports the answer as the notifications screen does, and
     * closes the screen.
     */
    fun respondToContactRequest(block: Boolean) {
        val contact = contact ?: return
        val name = contact.name
        if (name.isNullOrEmpty()) return
        val event = MutableEvent("contact_responded", 0)
        event.addProperty2("result", if (block) "block" else "decline")
        event.setFlag16()
        eventDispatcher.sendEvent(WrappedEvent(event, 0))
        (notificationCenter as app.notifications.NotificationsHolder).remove(name)
        if (block) {
            contactManager.blockContact(contact)
        } else if (accountProvider.get().invoke()?.contactRepository?.findUserByName(name) != null) {
            contactManager.removeContact(contact)
        } else {
            contactManager.ignoreUser(name)
        }
        finish()
    }

    /** Set while the contact loads; ProfileTask2 1 clears it and refreshes the screen once. */
    @JvmField
    var contactLoading: Boolean = false

    /** Set while the user info is fetched; ProfileTask2 19 clears it and refreshes the menu. */
    @JvmField
    var fetchPending: Boolean = false

    /** Set once the picture has been sized to the scroll view (ProfileTask2 11). */
    @JvmField
    var restored: Boolean = false

    /** The state that the screen was recreated from; null on a fresh start. */
    @JvmField
    var savedState: Bundle? = null

    override fun onRestoreInstanceState(savedInstanceState: Bundle) {
        super.onRestoreInstanceState(savedInstanceState)
        savedState = savedInstanceState
    }

    /** The views that the deferred tasks (ProfileTask2) scroll to, size, show and focus. */
    val collapseButton: View? get() = findViewById(ViewIds.profile_collapse_button)
    val collapseView: View get() = findViewById<View>(ViewIds.profile_collapse)!!
    val pictureWrapper: View get() = findViewById<View>(ViewIds.profile_picture_wrapper)!!
    val pictureView: ProfileImageView get() = findViewById<ProfileImageView>(ViewIds.profile_picture)!!
    val nameEdit: View? get() = findViewById(ViewIds.profile_name_edit)

    /** The volume slider's value text, looked up whenever the content is set; VolumeSeekListener writes it. */
    @JvmField
    var volumeValueText: android.widget.TextView? = null

    /** Where VolumeSeekListener keeps the shown user's playback volume: the service client (audio.ContactVolumes). */
    @JvmField
    val volumeProvider: Provider<*> = Provider { AppServices.messageEnvironmentProvider.get() }

    /** The channel password field, looked up whenever the content is set; null while it has none. */
    @JvmField
    var channelPasswordEdit: android.widget.EditText? = null

    override fun onContentChanged() {
        super.onContentChanged()
        channelPasswordEdit = findViewById(ViewIds.profile_channel_password_edit)
        volumeValueText = findViewById(ViewIds.profile_user_volume_value)
        checkPathButton = findViewById(ViewIds.profile_check_path_button)
        allowAnonymousListenersCheck = findViewById(ViewIds.profile_channel_allow_anonymous_listeners_check)
        // The check button follows the path text (ActivityActionLambda's profile mode).
        findViewById<com.seldezo.ui.widget.LabeledModeControlledEditText>(ViewIds.profile_path_edit)?.editableView
            ?.doOnTextChanged { text, start, before, count -> ActivityActionLambda(this, 2).invoke(text, start, before, count) }
    }

    /** The collapse button follows the further details once they were opened or closed. */
    fun updateShowMoreText() = updateCollapseButton()

    /** Drops the edited copy and the picked or removed picture, as a cancelled edit does. */
    fun resetEditState() {
        editedProfile = null
        largeImageBytes = null
        smallImageBytes = null
        pictureRemoved = false
        deleteState = null
    }

    /** The menu, fields and actions follow the shown channel's current state. */
    fun refreshChannelState() {
        refreshMenu()
        updateFields(false)
        updateUserActions()
        updateContactRequestActions()
    }

    /**
     * Locks the picture frame while a picture is shown and nothing is edited, so that taps on the
     * picture show and hide the toolbar; [toolbarShown] is the toolbar's state from then on.
     */
    fun updateFrameVisibility(toolbarShown: Boolean) {
        val frame = findViewById<ProfileFrameLayout>(ViewIds.profile_picture_wrapper) ?: return
        frame.setLocked(editedProfile == null && channelInfo?.hasAvatar() == true)
        if (frame.locked) {
            frame.scheduleToolbarVisibility(0L, toolbarShown)
        }
    }

    /**
     * The account's actions show on the signed-in account's own profile (mode 2), the channel
     * user actions for a user of a channel; both only while nothing is edited. Of the channel
     * user's actions, mute shows while the session's muted users lack the user, unmute while
     * they hold it.
     */
    fun updateUserActions() {
        val viewing = contact != null && editedProfile == null
        findViewById<View>(ViewIds.profile_account_actions)?.visibility = if (viewing && mode == 2) View.VISIBLE else View.GONE
        findViewById<View>(ViewIds.profile_channel_user_actions)?.visibility = if (viewing && channelName != null) View.VISIBLE else View.GONE
        // A channel's owner, admins and moderators (its role bits from the server) get its role lists; only the owner and admins its admins list.
        val managed = (contact as? app.contacts.Group2)?.takeIf { viewing && mode == 3 && it.isArchived() }
        findViewById<View>(ViewIds.profile_channel_admin_actions)?.visibility = if (managed != null) View.VISIBLE else View.GONE
        findViewById<View>(ViewIds.profile_channel_admin_admin)?.visibility = if (managed?.isStale() == true) View.VISIBLE else View.GONE
        val mutedUsers = kotlin.reflect.d0_2.h?.contactList()?.mutedUsers
        val muted = mutedUsers != null && synchronized(mutedUsers) { app.collections.Utils.findSorted(app.collections.MutedUser.byName(), contact?.name, mutedUsers) != null }
        val languageManager = AppServices.languageManager
        for ((id, key) in listOf(ViewIds.profile_account_password to "profile_change_password", ViewIds.profile_account_private_info to "private_info_title",
                ViewIds.profile_account_blocked_users to "blocked_contacts", ViewIds.profile_account_delete to "delete_account_title",
                ViewIds.profile_channel_user_actions_add_mute to "menu_mute_user", ViewIds.profile_channel_user_actions_rem_mute to "menu_unmute_user",
                ViewIds.profile_channel_admin_admin to "administrators", ViewIds.profile_channel_admin_moder to "moderators",
                ViewIds.profile_channel_admin_block to "blocked_channel_users", ViewIds.profile_channel_admin_trust to "trusted_channel_users",
                ViewIds.profile_channel_admin_muted to "gagged_channel_users", ViewIds.profile_channel_admin_alert to "alert_channel_users",
                ViewIds.profile_channel_admin_close to "menu_delete_channel",
                ViewIds.profile_channel_user_actions_add_trust to "menu_add_trusted", ViewIds.profile_channel_user_actions_rem_trust to "menu_remove_trusted",
                ViewIds.profile_channel_user_actions_add_moder to "menu_add_moderator", ViewIds.profile_channel_user_actions_rem_moder to "menu_remove_moderator",
                ViewIds.profile_channel_user_actions_add_admin to "menu_add_admin", ViewIds.profile_channel_user_actions_rem_admin to "menu_remove_admin",
                ViewIds.profile_channel_user_actions_add_gag to "menu_gag_user", ViewIds.profile_channel_user_actions_rem_gag to "menu_ungag_user",
                ViewIds.profile_channel_user_actions_add_block to "menu_block_user", ViewIds.profile_channel_user_actions_rem_block to "unblock",
                ViewIds.profile_channel_user_actions_kick to "menu_kick_user")) {
            findViewById<android.widget.Button>(id)?.text = languageManager.getString(key)
        }
        findViewById<View>(ViewIds.profile_channel_user_actions_add_mute)?.visibility = if (muted) View.GONE else View.VISIBLE
        findViewById<View>(ViewIds.profile_channel_user_actions_rem_mute)?.visibility = if (muted) View.VISIBLE else View.GONE
        // For the channel's owner or an admin, the add or the remove button of each role by the member's standing: the channel's
        // admins and moderators (channel_admin_details), the server's trusted, gagged and blocked lists ([memberStanding]).
        val name = contact?.name
        val channel = managedChannel()?.takeIf { viewing && !Contact.namesEqual(name, it.ownerName) }
        fun held(list: List<*>) = list.any { Contact.namesEqual(it as String?, name) }
        for ((add, remove, standing) in listOf(
                Triple(ViewIds.profile_channel_user_actions_add_trust, ViewIds.profile_channel_user_actions_rem_trust, memberStanding[2]),
                Triple(ViewIds.profile_channel_user_actions_add_moder, ViewIds.profile_channel_user_actions_rem_moder, channel?.let { held(it.getAdmins()) }),
                Triple(ViewIds.profile_channel_user_actions_add_admin, ViewIds.profile_channel_user_actions_rem_admin, channel?.let { held(it.getMemberNames()) }),
                Triple(ViewIds.profile_channel_user_actions_add_gag_buttons, ViewIds.profile_channel_user_actions_rem_gag, memberStanding[5]),
                Triple(ViewIds.profile_channel_user_actions_add_block_buttons, ViewIds.profile_channel_user_actions_rem_block, memberStanding[1]))) {
            findViewById<View>(add)?.visibility = if (channel != null && standing == false) View.VISIBLE else View.GONE
            findViewById<View>(remove)?.visibility = if (channel != null && standing == true) View.VISIBLE else View.GONE
        }
        findViewById<View>(ViewIds.profile_channel_user_actions_kick)?.visibility = if (channel != null) View.VISIBLE else View.GONE
    }

    /** The shown member's channel while the signed-in account is its owner or an admin (its role bits from the server); null else. */
    fun managedChannel(): app.channel.Channel? =
        (channelName?.let { accountProvider.get().invoke()?.contactRepository?.findChannel(it) } as? app.channel.Channel)?.takeIf { it.isStale() }

    /** Whether the channel's blocked (1), trusted (2) and gagged (5) lists at the server hold the shown member, by list type; unknown until answered. */
    @JvmField
    val memberStanding = java.util.concurrent.ConcurrentHashMap<Int, Boolean>()

    /**
     * For the channel's owner or an admin, asks the server for the shown member's standing in the channel: its admins and
     * moderators (channel_admin_details) and its blocked, trusted and gagged lists searched for the member.
     */
    fun loadMemberStanding() {
        val channel = managedChannel() ?: return
        val name = contact?.name ?: return
        val session = kotlin.reflect.d0_2.h?.sessionProvider?.get() ?: return
        contactManager.subscribeChannel(channel)
        for (type in intArrayOf(1, 2, 5)) {
            val request = app.session.GetListRequest(session, type, channelName, 0, name)
            request.send(null) {
                if (request.loaded) memberStanding[type] = request.entries.any { Contact.namesEqual((it as app.session.ContactEntry).name, name) }
                runOnUiThread { updateUserActions() }
            }
        }
    }

    /** A change of the session's lists (event 1, as a mute sends it) refreshes the shown state (ProfileTask2 0). */
    override fun handleEvent(event: app.chat.ChatItem) {
        super.handleEvent(event)
        if (event.type == 1) runOnUiThread(ProfileTask2(this, 0))
        // A role change of the shown member in its channel (ErrorDetailEvent) asks for the member's standing again; the
        // channel's new admins and moderators (StringEvent of the channel) show.
        if (event is app.event.ErrorDetailEvent && Contact.namesEqual(event.title, channelName) && Contact.namesEqual(event.user, contact?.name)) runOnUiThread { loadMemberStanding() }
        if (event is app.event.StringEvent && channelName != null && Contact.namesEqual(event.text, channelName)) runOnUiThread(ProfileTask2(this, 0))
    }

    /**
     * The contact actions show for a user (no channel, no channel user) and for a contact to add
     * (mode 4) while nothing is edited: add (accept) and decline for a contact to add, remove for
     * any other, unblock for a blocked user and block for any other.
     */
    fun updateContactRequestActions() {
        val panel = findViewById<View>(ViewIds.profile_contact_request_actions) ?: return
        val user = contact?.takeIf { (!it.isChannel() || mode == 4) && channelName == null && editedProfile == null && mode != 2 }
        panel.visibility = if (user != null) View.VISIBLE else View.GONE
        if (user == null) return
        val blocked = accountProvider.get().invoke()?.contactRepository?.isBlocked(user.name ?: "") == true
        val languageManager = AppServices.languageManager
        for ((id, key, shown) in listOf(Triple(ViewIds.profile_contact_request_actions_accept, "button_add", mode == 4),
                Triple(ViewIds.profile_contact_request_actions_decline, "decline", mode == 4),
                Triple(ViewIds.profile_contact_request_actions_remove, "menu_delete_contact", mode != 4),
                Triple(ViewIds.profile_contact_request_actions_unblock, "unblock", blocked),
                Triple(ViewIds.profile_contact_request_actions_block, "block", !blocked))) {
            val button = findViewById<android.widget.Button>(id) ?: continue
            button.text = languageManager.getString(key)
            button.visibility = if (shown) View.VISIBLE else View.GONE
        }
    }

    /** Shows since when the shown user is a member, from the profile's creation time; hidden when unknown. */
    fun loadMemberInfo() {
        val created = contact?.getProfile()?.getCreated() ?: 0L
        val shown = if (created > 0L) View.VISIBLE else View.GONE
        findViewById<View>(ViewIds.profile_user_member_since_label)?.visibility = shown
        val text = findViewById<android.widget.TextView>(ViewIds.profile_user_member_since_text) ?: return
        text.visibility = shown
        if (created > 0L) {
            text.text = java.text.DateFormat.getDateInstance().format(java.util.Date(created))
        }
    }

    /**
     * Lets the user check at most [max] of [names], each labelled by [callback], with those in
     * [selected] checked first (ignoring case); OK hands the checked names to the callback.
     */
    fun showMultiChoiceDialog(
        names: Array<out String?>,
        selected: Array<out String?>?,
        max: Int,
        title: String?,
        callback: app.profile2.SelectionCallback
    ) {
        val checked = BooleanArray(names.size) { i -> selected?.any { it.equals(names[i], ignoreCase = true) } == true }
        val labels = Array<CharSequence>(names.size) { i -> callback.labelFor(names[i]) ?: names[i] ?: "" }
        val languageManager = AppServices.languageManager
        android.app.AlertDialog.Builder(this)
            .setTitle(title)
            .setMultiChoiceItems(labels, checked) { dialog, which, isChecked ->
                checked[which] = isChecked
                // A check beyond the limit is taken back at once.
                if (isChecked && checked.count { it } > max) {
                    checked[which] = false
                    (dialog as android.app.AlertDialog).listView.setItemChecked(which, false)
                }
            }
            .setPositiveButton(languageManager.getString("button_ok")) { _, _ ->
                callback.onSelectionChanged(names.filterIndexed { i, _ -> checked[i] }.filterNotNull().toTypedArray())
            }
            .setNegativeButton(languageManager.getString("button_cancel"), null)
            .show()
    }
}
