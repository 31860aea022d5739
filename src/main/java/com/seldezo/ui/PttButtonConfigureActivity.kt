/*
 * Configures one push-to-talk button. The screen looks the button up by the "buttonId" intent
 * extra. It then shows the action mode, up to three contact slots, connection details and a
 * remote-control switch, picking rows by the button's type ordinal. Spinner and switch listeners
 * call back into the companion helpers. These either clear a slot and save the button to the
 * registry, or open a contact picker whose result comes back through onActivityResult. updateUi
 * rebuilds the whole screen on resume, on some chat events and on Bluetooth updates for the shown
 * button. contactIndex carries the slot being edited across the picker round trip and is kept in
 * the saved instance state.
 */
package com.seldezo.ui

import android.content.Intent
import android.graphics.drawable.Drawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.Button
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.Spinner
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.core.content.ContextCompat
import androidx.core.graphics.drawable.DrawableCompat
import app.account2.ButtonMode2
import app.account2.ButtonRegistry
import app.account2.ButtonType
import app.account2.Account2
import ptt.ConnectionWatcher
import ptt.EmergencyButtonSupport
import app.buttons.BlacklistButtonProfile
import app.buttons.BluetoothLeButtonProfile
import app.account2.ButtonCountSource
import app.buttons.ButtonDeviceFactory
import buttons.ExternalButton
import app.buttons.HardwareEmergencyButton
import app.buttons.HardwareButtonProfile
import buttons.KeyboardButton
import app.session.BaseContact
import contacts.Contact
import app.contacts.Group2
import app.ui.AppController
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.LayoutIds
import app.ui.ResourceIds
import app.ui.PermissionsManager
import app.resources.Layouts
import app.resources.ViewIds
import pttsettings.ButtonSpecificController
import pttsettings.ButtonSpecificControllerImpl
import pttsettings.ButtonSettingsCallback
import devices.GF929ButtonConfigurePage
import devicesupport.EmergencySupportHolder
import app.bluetooth.BluetoothManager2
import app.bluetooth.BluetoothAddressListener
import history.HistoryStore
import app.dispatch2.ConfigStore
import app.chat.ChatItem
import app.analytics.AnalyticsSink
import app.account2.ConnectableDevice
import app.buttons.AbstractPttButton
import app.emergency.EmergencyHandler
import app.localization.LocalizedStrings
import app.photo.ImageUtils
import app.imagecache.StatusColor
import com.seldezo.sdk.Activity
import dagger.hilt.android.AndroidEntryPoint
import java.text.NumberFormat

/**
 * Acts as both the screen and its ButtonSettingsCallback. The callback overrides expose the mode
 * and type rows, the button and the app services. Type ordinals 24 and 20 get a button-specific
 * controller built with this activity. updateUi also calls the same row setters for the generic
 * per-type layouts.
 */
@AndroidEntryPoint
class PttButtonConfigureActivity : SeldezoActivity(), BluetoothAddressListener,
    ButtonSettingsCallback {
    /**
     * Ties injection to context availability so it runs before onCreate; injectIfNeeded keeps a
     * second callback from injecting again.
     */
    init {
        addOnContextAvailableListener { injectIfNeeded() }
    }
    var modeTitle: TextView? = null
    var modeSpinner: Spinner? = null
    var buttonTypeTitle: TextView? = null
    var connectionText: TextView? = null
    var rssiText: TextView? = null
    var batteryText: TextView? = null
    var remoteControlSwitch: SwitchCompat? = null
    var contactTitle: TextView? = null
    var secondaryContactTitle: TextView? = null
    var sosContactTitle: TextView? = null
    @JvmField var contactSpinner: Spinner? = null
    var contactLockedText: TextView? = null
    @JvmField var secondContactSpinner: Spinner? = null
    var secondContactLockedText: TextView? = null
    @JvmField var sosContactSpinner: Spinner? = null
    var sosContactLockedText: TextView? = null
    var deleteButton: Button? = null
    var buttonTypeGroup: RadioGroup? = null
    var headsetType1Button: RadioButton? = null
    var headsetType2Button: RadioButton? = null
    /**
     * Button registry used to find, save and remove buttons; it is fetched again in onCreate and
     * on every updateUi.
     */
    @JvmField var pttButtons: ButtonRegistry? = null
    /**
     * Id of the current account, passed as the user key to getContactName; set from the account
     * manager in onCreate and in updateUi.
     */
    var currentUserId: String = ""
    /**
     * Starts as a disabled placeholder profile so the field is never null before onCreate sets the
     * registry entry. updateUi may later swap it for an emergency wrapper and back.
     */
    @JvmField var button: BaseContact = BlacklistButtonProfile(null, null, ButtonMode2.DISABLED, false)
    var tabName: String? = null
    /**
     * Contact slot last chosen in a contact spinner, as passed to getContactName and setContact.
     * It is -1 until then, and onActivityResult ignores picker results while it is negative.
     */
    var contactIndex = -1
    /**
     * Set only for type ordinals 24 and 20. While present, updateUi hands the screen to it instead
     * of the generic layout; onDestroy resets and clears it.
     */
    var buttonSpecificController: ButtonSpecificController? = null
    /**
     * Background the mode spinner had before it was disabled; null means the spinner currently
     * shows its own background.
     */
    var savedBackground: Drawable? = null
    var analyticsLazy: AnalyticsProvider? = null
    var contactStore: HistoryStore? = null
    /**
     * Guards injectIfNeeded so the component injection runs at most once per instance.
     */
    var injected22 = false
    /**
     * The flag is set before injecting, so a re-entrant call during injection does nothing.
     */
    override fun injectIfNeeded() {
        if (!injected22) {
            injected22 = true
            val entryPoint = generatedComponent() as PttButtonConfigurator
            entryPoint.injectPttButtonConfigureActivity(this)
        }
    }
    /**
     * Rebuilds first because updateUi may replace button with a wrapper, and the title must come
     * from whichever object is current.
     */
    override fun refreshTitle() {
        updateUi()
        title = button.getDisplayName()
    }
    /**
     * Fills the mode spinner with the push-to-talk and toggle entries, plus disabled when allowed,
     * then selects the entry for the mode ordinal.
     */
    override fun setModeType(type: ButtonMode2) {
        val lang = AppServices.languageManager
        val adapter = ArrayAdapter<String>(this, LayoutIds.spinner_view_item)
        adapter.setDropDownViewResource(LayoutIds.spinner_drop_item)
        adapter.add(lang.getString("advanced_key_action_type_ptt"))
        adapter.add(lang.getString("advanced_key_action_type_toggle"))
        // The disabled entry is added for buttons that report ready, or when the mode is already
        // disabled. The item order here must match the index mapping below.
        if (button.isReady() || (type.ordinal != 1 && type.ordinal != 2)) {
            adapter.add(lang.getString("advanced_key_action_type_disabled"))
        }
        // Ordinal 1 selects position 0 and ordinal 2 position 1; any other ordinal selects
        // position 2 (lastIndex). Position 2 is chosen only when the check above added the
        // disabled entry, so it always exists. For example, a button that is not ready with
        // ordinal 2 gets two entries and position 1 selected.
        val index = when (type.ordinal) {
            1 -> 0
            2 -> 1
            else -> 2
        }
        modeSpinner!!.setAdapter(adapter)
        modeSpinner!!.setSelection(index)
    }
    override fun setModeTitle(value: CharSequence?) {
        modeTitle!!.setText(value)
    }
    override fun setModeVisible(value: Boolean) {
        modeTitle!!.setVisibility(if (value) View.VISIBLE else View.GONE)
        modeSpinner!!.setVisibility(if (value) View.VISIBLE else View.GONE)
    }
    /**
     * Disabling keeps the current background and paints the clear color; enabling puts the kept
     * background back. The null checks make repeated calls with the same value harmless, so the
     * clear color never overwrites the kept background.
     */
    override fun setModeEnabled(value: Boolean) {
        modeSpinner!!.setEnabled(value)
        if (value) {
            if (savedBackground != null) {
                modeSpinner!!.setBackground(savedBackground)
                savedBackground = null
            }
        } else {
            if (savedBackground == null) {
                savedBackground = modeSpinner!!.getBackground()
                modeSpinner!!.setBackgroundColor(ContextCompat.getColor(this, ResourceIds.Clear))
            }
        }
    }
    override fun setButtonTypeText(value: CharSequence?) {
        buttonTypeTitle!!.setText(value)
    }
    override fun setButtonTypeVisible(value: Boolean) {
        buttonTypeTitle!!.setVisibility(if (value) View.VISIBLE else View.GONE)
    }
    override fun getActivity(): android.app.Activity {
        return this
    }
    override fun getButton(): Account2 {
        return this.button
    }
    override fun getUiManager(): AppController {
        return AppServices.uiManagerProvider.get()
    }
    override fun getPermissions(): PermissionsManager {
        return AppServices.permissionsProvider.get()
    }
    /**
     * Reads the registry from the app services on each call rather than returning the pttButtons
     * field.
     */
    override fun getPttButtons(): ButtonRegistry {
        return AppServices.pttButtonsProvider.get() as ButtonRegistry
    }
    override fun getLanguage(): LocalizedStrings? {
        return strings
    }
    override fun getSessionHost(): ConfigStore? {
        return config
    }
    /**
     * Only chat item types 7, 72, 100 and 118 trigger a rebuild; the base class still sees every
     * item first.
     */
    override fun handleEvent(item: ChatItem) {
        super.handleEvent(item)
        val type = item!!.type
        if (type == 7 || type == 72 || type == 100 || type == 118) {
            updateUi()
        }
    }
    /**
     * Receives the contact picker started by onContactSpinnerItemSelected with request code 0.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        super.onActivityResult(requestCode, resultCode, intent)
        if (intent == null) {
            return
        }
        // The tab is kept from any result that carries data, even a cancelled one, so the next
        // picker opens on the tab last shown.
        tabName = intent.getStringExtra("TAB")
        if (contactIndex < 0 || requestCode != 0 || resultCode != android.app.Activity.RESULT_OK) {
            return
        }
        // Only an OK result for request 0, with a slot chosen and a non-empty contact name,
        // changes the button.
        val name = intent.getStringExtra("CONTACT_NAME")
        val type = intent.getIntExtra("CONTACT_TYPE", 0)
        if (ImageUtils.isEmpty(name)) {
            return
        }
        val account = accountSupplierProvider.get().invoke()
            ?: return
        // The contact is matched by name and type in the current account, and a miss changes
        // nothing. A hit is stored in the chosen slot under the account id, and the registry saves
        // the button at once.
        val contact = account.contactRepository.getContactByName(name, type) ?: return
        button.setContact(contactIndex, account.id, contact.getId())
        pttButtons!!.save(button)
    }
    /**
     * Inflates the layout, binds the views, resolves the button from the intent and wires the
     * listeners. Every failure on the way logs, finishes and returns before the remaining steps.
     */
    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        try {
            val root = LayoutInflater.from(this)
                .inflate(Layouts.activity_ptt_button_configure, null)
            setContentView(root)
        } catch (ex: Throwable) {
            AppServices.logger.logException("Can't start ptt button configure activity", ex)
            finish()
            return
        }
        modeTitle = findViewById(ViewIds.configureModeTitle)
        modeSpinner = findViewById(ViewIds.configureModeSpinner)
        buttonTypeTitle = findViewById(ViewIds.buttonTypeTitle)
        connectionText = findViewById(ViewIds.buttonConnectionTextView)
        rssiText = findViewById(ViewIds.buttonRSSITextView)
        batteryText = findViewById(ViewIds.buttonBatteryLevelTextView)
        contactTitle = findViewById(ViewIds.contactTextView)
        secondaryContactTitle = findViewById(ViewIds.contactTextView2)
        sosContactTitle = findViewById(ViewIds.contactTextView3)
        contactSpinner = findViewById(ViewIds.buttonContactSpinner)
        contactLockedText = findViewById(ViewIds.contactLockedTextView)
        secondContactSpinner = findViewById(ViewIds.buttonContactSpinner2)
        secondContactLockedText = findViewById(ViewIds.contactLockedTextView2)
        sosContactSpinner = findViewById(ViewIds.buttonContactSpinner3)
        sosContactLockedText = findViewById(ViewIds.contactLockedTextView3)
        remoteControlSwitch = findViewById(ViewIds.backgroundRemoteControlCheckBox)
        deleteButton = findViewById(ViewIds.buttonDelete)
        buttonTypeGroup = findViewById(ViewIds.buttonTypeOptions)
        headsetType1Button = findViewById(ViewIds.buttonType1)
        headsetType2Button = findViewById(ViewIds.buttonType2)
        // Only these views are required to start; the locked texts, the SOS views, the type radio
        // group and its buttons are not checked here.
        if (modeTitle == null || modeSpinner == null || buttonTypeTitle == null || connectionText == null
            || rssiText == null || batteryText == null || contactTitle == null
            || secondaryContactTitle == null || contactSpinner == null
            || secondContactSpinner == null || remoteControlSwitch == null
            || deleteButton == null
        ) {
            AppServices.logger.error("Can't start ptt button configure activity (can't find a control)")
            finish()
            return
        }
        val i = intent
        if (i == null) {
            AppServices.logger.error("Can't start ptt button configure activity #1")
            finish()
            return
        }
        // Restores the slot being edited so a picker result that arrives after recreation still
        // fills the right slot.
        if (bundle != null) {
            contactIndex = bundle.getInt("contactIndex", contactIndex)
        }
        // Finishes the screen while this holder is null; its accountManager supplies the current
        // account id below.
        val cc = kotlin.reflect.d0_2.h ?: run {
            AppServices.logger.error("Can't start ptt button configure activity: app is still starting")
            finish()
            return
        }
        pttButtons = AppServices.pttButtonsProvider.get() as ButtonRegistry
        val network = cc.accountManager.getCurrent()
        currentUserId = network!!.id
        // The registry entry must be a BaseContact; any other result, null included, ends the
        // screen.
        val b = pttButtons!!.findButtonById(i.getStringExtra("buttonId"))
        if (b !is BaseContact) {
            AppServices.logger.error("Can't start ptt button configure activity #2")
            finish()
            return
        }
        button = b
        // Each control gets its own code as the listener's second argument: 0 for the mode
        // spinner, 1 to 3 for the contact spinners and 4 for the remote-control switch.
        modeSpinner!!.setOnItemSelectedListener(
            PttButtonSpinnerListener(this, 0)
        )
        contactSpinner!!.setOnItemSelectedListener(
            PttButtonSpinnerListener(this, 1)
        )
        secondContactSpinner!!.setOnItemSelectedListener(
            PttButtonSpinnerListener(this, 2)
        )
        sosContactSpinner!!.setOnItemSelectedListener(
            PttButtonSpinnerListener(this, 3)
        )
        remoteControlSwitch!!.setOnCheckedChangeListener(
            CheckedChangeListener(this, 4)
        )
        // Only ordinals 24 and 20 get a dedicated page; ordinal 24 needs analyticsLazy to be set
        // by injection at this point.
        when (button.type.ordinal) {
            24 -> {
                buttonSpecificController = ButtonSpecificControllerImpl(this, analyticsLazy!!.get())
            }
            20 -> {
                buttonSpecificController = GF929ButtonConfigurePage(this)
            }
            else -> {}
        }
        buttonSpecificController?.let {
            // The layout must hold the buttonSpecific container; the page takes its full width and
            // wraps its own height.
            val placeholder = findViewById<ViewGroup>(ViewIds.buttonSpecific)!!
            placeholder.addView(it.getView(), ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        }
    }
    /**
     * Resets the page after the views are released and drops the reference, so nothing keeps the
     * controller past this activity.
     */
    override fun onDestroy() {
        super.onDestroy()
        ViewUtils.releaseActivityViews(this)
        buttonSpecificController?.let {
            it.reset()
            buttonSpecificController = null
        }
    }
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.getItemId()) {
            android.R.id.home -> {
                finish()
                true
            }
            else -> false
        }
    }
    /**
     * Unregisters from the Bluetooth manager, paired with addDevice in onResume, so
     * onAddressSelected only arrives while the screen is in front. A null manager skips the call.
     */
    override fun onPause() {
        super.onPause()
        (clockProvider.get() as BluetoothManager2?)?.removeDevice(this)
    }
    override fun onRestoreInstanceState(bundle: Bundle) {
        super.onRestoreInstanceState(bundle)
        if (bundle != null) {
            contactIndex = bundle.getInt("contactIndex", contactIndex)
        }
    }
    /**
     * Tracks the screen, resumes the page and registers for Bluetooth updates before rebuilding,
     * so the connection, RSSI and battery rows are current on return.
     */
    override fun onResume() {
        super.onResume()
        val lb = AppServices.analyticsProvider
        (lb.get() as AnalyticsSink).trackScreen("SettingsPTTButtonConfigure")
        buttonSpecificController?.resume()
        (clockProvider.get() as BluetoothManager2?)?.addDevice(this)
        updateUi()
    }
    override fun onSaveInstanceState(bundle: Bundle) {
        super.onSaveInstanceState(bundle)
        bundle.putInt("contactIndex", contactIndex)
    }
    /**
     * Refreshes only for a Bluetooth LE button whose id equals the reported address; other
     * addresses are ignored.
     */
    override fun onAddressSelected(address: String) {
        if (button.getType() == ButtonType.BluetoothLe && address == button.id) {
            updateUi()
        }
    }
    /**
     * Shared layout for simple key buttons: mode row, the first two contact spinners and the
     * remote-control switch. The local cast to ButtonCountSource throws for any other button, so
     * only types whose buttons implement it may call this. A configured button shows its mode but
     * cannot change it.
     */
    fun updateBasicLayout() {
        val lang = AppServices.languageManager
        val button = button as ButtonCountSource
        setModeTitle(lang.getString("advanced_key_action_type"))
        setModeType(this.button.getConnectionState())
        if ((button as? AbstractPttButton)?.isConfiguredButton() == true) {
            setModeEnabled(false)
        }
        // The field is read as this.button because the local name shadows it.
        bindContactSpinner(contactSpinner!!, this.button.getContactName(0, currentUserId), null, null)
        bindContactSpinner(
            secondContactSpinner!!,
            this.button.getContactName(1, currentUserId),
            null,
            null
        )
        remoteControlSwitch!!.setChecked(this.button.handleInBackground)
        remoteControlSwitch!!.setVisibility(View.VISIBLE)
        setButtonTypeVisible(false)
    }
    /**
     * The delete button asks first; once confirmed the button leaves the registry and the screen
     * closes.
     */
    fun confirmDelete() {
        val lang = AppServices.languageManager
        val confirm = androidx.appcompat.app.AlertDialog.Builder(this)
            .setTitle(button.getDisplayName())
            .setMessage(lang.getString("menu_button_delete"))
            .setPositiveButton(lang.getString("button_delete")) { _, _ ->
                pttButtons?.removeButton(button)
                // The screen closes even when pttButtons is null and nothing was removed.
                finish()
            }
            .setNegativeButton(android.R.string.cancel, null)
            .create()
        dialog = confirm
        confirm.show()
    }

    /**
     * Layout for type ordinals 15 to 18: only the two contact spinners, with the mode and type
     * rows hidden.
     */
    fun updateContactSpinners() {
        bindContactSpinner(contactSpinner!!, button.getContactName(0, currentUserId), null, null)
        bindContactSpinner(
            secondContactSpinner!!,
            button.getContactName(1, currentUserId),
            null,
            null
        )
        setModeVisible(false)
        setButtonTypeVisible(false)
    }
    /**
     * When contactId resolves in the current account, the formatted name and type icon become the
     * adapter header; the "none" and "select" entries follow and position 0 is selected. The
     * method also clears the title icon and hides the locked text, undoing showEmergencyContact
     * for that slot.
     */
    fun bindContactSpinner(
        spinner: Spinner,
        contactId: String?,
        title: TextView?,
        lockedText: TextView?,
    ) {
        lockedText?.visibility = View.GONE
        var contact: Contact? = null
        title?.setCompoundDrawables(null, null, null, null)
        // Without a current account, or with no matching contact, the spinner gets no header.
        val account = accountSupplierProvider.get().invoke()
        if (account != null) {
            contact = account.contactRepository.findContactById(contactId)
        }
        val adapter = ContactArrayAdapter(this, LayoutIds.spinner_view_item)
        adapter.setDropDownViewResource(LayoutIds.spinner_drop_item)
        if (contact != null) {
            adapter.setHeader(
                displayNameProvider.get().formatName(contact),
                displayNameProvider.get().getIcon(contact.type)
            )
            adapter.hasHeader = true
        }
        adapter.add(strings.getString("advanced_button_contact_none"))
        adapter.add(strings.getString("advanced_button_contact_select"))
        spinner.adapter = adapter
        spinner.setSelection(0)
    }
    /**
     * Replaces a contact spinner with a read-only label naming the emergency contact, retitles the
     * row and adds a lock icon at the end of the title.
     */
    fun showEmergencyContact(
        spinner: Spinner,
        title: TextView,
        lockedText: TextView,
        contact: Group2,
    ) {
        lockedText.visibility = View.VISIBLE
        spinner.visibility = View.GONE
        val lang: LocalizedStrings = AppServices.languageManager
        title.text = lang.getString("advanced_button_emergency_contact_title")
        lockedText.text = displayNameProvider.get().formatName(contact)
        val size = title.textSize.toInt()
        val color = title.textColors
        // The icon is requested at the title's text size in pixels; a null result leaves the title
        // without an icon.
        val lockedIcon = com.google.android.material.sidesheet.a_2.q("ic_locked", StatusColor.WHITE, size, 0, true)
        val insetIcon: Drawable?
        if (lockedIcon == null) {
            insetIcon = null
        } else {
            if (color != null) {
                DrawableCompat.setTintList(lockedIcon, color)
            }
            // A quarter of the icon width pads each side. A 40 px icon gets 10 px left and right,
            // giving bounds 60 wide by the icon height. setCompoundDrawables draws only drawables
            // that already have bounds.
            val padding = lockedIcon.intrinsicWidth / 4
            insetIcon = InsetDrawable(lockedIcon, padding, 0, padding, 0)
            insetIcon.setBounds(0, 0, padding * 2 + lockedIcon.intrinsicWidth, lockedIcon.intrinsicHeight)
        }
        title.setCompoundDrawables(null, null, insetIcon, null)
    }
    /**
     * Fills slot 1 when the status value is at least 2 and slot 2 when it is at least 3. A slot is
     * locked to the emergency contact only when emergency is enabled, the contact exists and is
     * not hidden, and the button reports isSelf. Slot 1 locks only at exactly 2. At 3 with
     * emergency on, slot 1 stays a spinner and only the SOS slot is locked.
     */
    fun updateSecondaryContacts() {
        val statusValue = button.getStatusValue()
        val emergency = (AppServices.emergencyProvider.get() as EmergencyHandler)
        val contact = emergency.getContact()
        if (statusValue >= 2) {
            if (statusValue == 2 &&
                emergency.isEnabled &&
                contact != null &&
                !contact.isHidden3() &&
                button.isSelf()
            ) {
                showEmergencyContact(secondContactSpinner!!, secondaryContactTitle!!, secondContactLockedText!!, contact)
            } else {
                bindContactSpinner(
                    secondContactSpinner!!,
                    button.getContactName(1, currentUserId),
                    secondaryContactTitle,
                    secondContactLockedText
                )
            }
        }
        if (statusValue >= 3) {
            if (emergency.isEnabled &&
                contact != null &&
                !contact.isHidden3() &&
                button.isSelf()
            ) {
                showEmergencyContact(sosContactSpinner!!, sosContactTitle!!, sosContactLockedText!!, contact)
            } else {
                bindContactSpinner(
                    sosContactSpinner!!,
                    button.getContactName(2, currentUserId),
                    sosContactTitle,
                    sosContactLockedText
                )
            }
        }
    }
    /**
     * Rebuilds the screen from the button and app state in order: emergency wrapping, title,
     * shared labels, delete button, contact rows, then the per-type layout. It returns without
     * changes while the holder is null.
     */
    fun updateUi() {
        val cc = kotlin.reflect.d0_2.h ?: return
        val emergency = (AppServices.emergencyProvider.get() as EmergencyHandler)
        val contact = emergency.getContact()
        val available = contact != null
        // With an emergency contact present, a plain button is offered to the factory, and a
        // non-null result replaces the field.
        if (available && button !is HardwareEmergencyButton) {
            val current = button
            var support: EmergencyButtonSupport? = null
            // Device support is passed to the factory only for a hardware key button whose key
            // code it handles. Otherwise null is passed.
            if (current is HardwareButtonProfile) {
                support = EmergencySupportHolder.instance
                if (support != null && !support.handles(current.getPriority())) {
                    support = null
                }
            }
            val override = ButtonDeviceFactory.createIfSupported(button, contact, support)
            if (override != null) {
                button = override
            }
        }
        // Once the emergency contact is gone, a wrapper is turned back into its underlying
        // profile, so the field follows the contact on each rebuild.
        if (!available && button is HardwareEmergencyButton) {
            button = (button as HardwareEmergencyButton).buttonProfile
        }
        title = button.getDisplayName()
        pttButtons = AppServices.pttButtonsProvider.get() as ButtonRegistry
        val network = cc.accountManager.getCurrent()
        currentUserId = network!!.id
        val lang: LocalizedStrings = AppServices.languageManager
        deleteButton!!.text = lang.getString("menu_button_delete")
        remoteControlSwitch!!.text = lang.getString("advanced_background_remote_control_enable")
        // Delete shows only for editable buttons; click code 13 routes through the shared click
        // listener.
        if (button.isEditable()) {
            deleteButton!!.visibility = View.VISIBLE
            deleteButton!!.setOnClickListener(ActivityClickListener(this, 13))
        } else {
            deleteButton!!.visibility = View.GONE
        }
        // Contact rows need a button that supports them, plus an online connection or the
        // always-show setting. When they are hidden, statusValue becomes 0, so the second and SOS
        // rows hide as well.
        val isContactsEnabled = button.supportsButtons() &&
            (cc.connectionState.isOnline() || cc.isAlwaysShowContacts())
        val statusValue = if (isContactsEnabled) button.getStatusValue() else 0
        contactTitle!!.visibility = if (isContactsEnabled) View.VISIBLE else View.GONE
        contactSpinner!!.visibility = if (isContactsEnabled) View.VISIBLE else View.GONE
        // A shown contact spinner offers its choices on every button type, not only on those
        // whose branch below binds it again.
        if (isContactsEnabled) bindContactSpinner(contactSpinner!!, button.getContactName(0, currentUserId), null, null)
        // statusValue works as a slot count: above 1 shows the second slot, above 2 the SOS slot.
        secondContactSpinner!!.visibility = if (statusValue > 1) View.VISIBLE else View.GONE
        secondaryContactTitle!!.visibility = if (statusValue > 1) View.VISIBLE else View.GONE
        sosContactSpinner!!.visibility = if (statusValue > 2) View.VISIBLE else View.GONE
        sosContactTitle!!.visibility = if (statusValue > 2) View.VISIBLE else View.GONE
        // Titles follow the count. At 2 the rows read primary and secondary; at 3 they read first,
        // second and SOS. Any other visible count keeps a single plain contact title.
        if (statusValue == 2) {
            contactTitle!!.text = lang.getString("advanced_button_primary_contact_title")
            secondaryContactTitle!!.text = lang.getString("advanced_button_secondary_contact_title")
        } else if (statusValue == 3) {
            contactTitle!!.text = lang.getString("advanced_button_first_contact_title")
            secondaryContactTitle!!.text = lang.getString("advanced_button_second_contact_title")
            sosContactTitle!!.text = lang.getString("advanced_button_sos_contact_title")
        } else if (isContactsEnabled) {
            contactTitle!!.text = lang.getString("advanced_button_contact_title")
        }
        // Reset before the per-type branches; only ordinals 12 and 13 show the group again, and
        // only ordinal 6 shows the first locked text.
        buttonTypeGroup!!.visibility = View.GONE
        contactLockedText!!.visibility = View.GONE
        // A button-specific page draws its own layout, so the generic per-type layout below is
        // skipped, and the action and type rows, which only that layout fills, are hidden.
        val ssc = buttonSpecificController
        if (ssc != null) {
            setModeVisible(false)
            setButtonTypeVisible(false)
            ssc.update()
            return
        }
        // Rows a branch does not touch keep whatever the shared steps above or an earlier rebuild
        // left them with.
        when (button.type.ordinal) {
            0 -> {
                val lang: LocalizedStrings = AppServices.languageManager
                setModeTitle(lang.getString("advanced_screen_key_action_type"))
                setModeType(button.getConnectionState())
                setButtonTypeVisible(false)
            }
            // Emergency hardware type: the emergency contact appears as locked text in place of
            // the spinner, and the configured press duration appears as the trigger delay. Without
            // an emergency contact, updateUi returns here.
            6 -> {
                val emergencyContact = (AppServices.emergencyProvider.get() as EmergencyHandler).getContact() ?: return
                val lang: LocalizedStrings = AppServices.languageManager
                contactLockedText!!.visibility = View.VISIBLE
                contactSpinner!!.visibility = View.GONE
                contactLockedText!!.text = displayNameProvider.get().formatName(emergencyContact)
                setModeVisible(false)
                setButtonTypeText(lang.getString("advanced_key_trigger_delay"))
                connectionText!!.visibility = View.VISIBLE
                connectionText!!.text = lang.formatCompactDuration(
                    (config.getEmergencyButtonHardwarePressDuration().value as Int).toLong()
                )
            }
            // The key code is shown in the type row when it is zero or more. A button that is not
            // a KeyboardButton gets -1, which hides the row; key code 42, for example, is shown as
            // the locale-formatted "42".
            7 -> {
                val lang: LocalizedStrings = AppServices.languageManager
                val current = button
                val keyCode = if (current is KeyboardButton) current.getKeyCode() else -1
                setModeTitle(lang.getString("advanced_key_action_type"))
                setModeType(button.getConnectionState())
                bindContactSpinner(contactSpinner!!, button.getContactName(0, currentUserId), null, null)
                bindContactSpinner(
                    secondContactSpinner!!,
                    button.getContactName(1, currentUserId),
                    null,
                    null
                )
                remoteControlSwitch!!.setChecked(this.button.handleInBackground)
                remoteControlSwitch!!.setVisibility(View.VISIBLE)
                setButtonTypeVisible(keyCode >= 0)
                connectionText!!.visibility = if (keyCode < 0) View.GONE else View.VISIBLE
                if (keyCode >= 0) {
                    setButtonTypeText(lang.getString("configure_ptt_button_keycode"))
                    connectionText!!.text = NumberFormat.getInstance().format(keyCode)
                }
            }
            // Bluetooth type: first contact, secondary slots by status value, and connected or
            // disconnected from the device's watcher, with the mode row hidden.
            8 -> {
                val lang: LocalizedStrings = AppServices.languageManager
                bindContactSpinner(contactSpinner!!, button.getContactName(0, currentUserId), null, null)
                updateSecondaryContacts()
                setModeVisible(false)
                connectionText!!.visibility = View.VISIBLE
                setButtonTypeText(lang.getString("configure_ptt_button_bluetooth"))
                if ((button as ConnectableDevice).getWatcher().isConnected()) {
                    connectionText!!.text = lang.getString("configure_ptt_button_connected")
                } else {
                    connectionText!!.text = lang.getString("configure_ptt_button_disconnected")
                }
            }
            // External buttons take the switch state from remoteControlEnabled rather than
            // handleInBackground.
            9 -> {
                val lang: LocalizedStrings = AppServices.languageManager
                val current = button
                val external = current as ExternalButton
                bindContactSpinner(contactSpinner!!, current.getContactName(0, currentUserId), null, null)
                updateSecondaryContacts()
                setModeTitle(lang.getString("advanced_key_action_type"))
                setModeType(button.getConnectionState())
                remoteControlSwitch!!.setChecked(external.remoteControlEnabled)
                remoteControlSwitch!!.setVisibility(View.VISIBLE)
                setButtonTypeVisible(false)
            }
            // Same rows as updateBasicLayout, but without the ButtonCountSource cast and without
            // disabling the mode spinner for configured buttons.
            10 -> {
                val lang: LocalizedStrings = AppServices.languageManager
                setModeTitle(lang.getString("advanced_key_action_type"))
                setModeType(button.getConnectionState())
                bindContactSpinner(contactSpinner!!, button.getContactName(0, currentUserId), null, null)
                bindContactSpinner(
                    secondContactSpinner!!,
                    button.getContactName(1, currentUserId),
                    null,
                    null
                )
                remoteControlSwitch!!.setChecked(this.button.handleInBackground)
                remoteControlSwitch!!.setVisibility(View.VISIBLE)
                setButtonTypeVisible(false)
            }
            // Ordinal 11 uses the shared basic layout unchanged.
            11 -> updateBasicLayout()
            // The mode spinner is always disabled for these types. While a key setting takes the
            // button's key code, the method returns before the headset-type choice is shown.
            12, 13 -> {
                val lang: LocalizedStrings = AppServices.languageManager
                val button = button as ButtonCountSource
                updateBasicLayout()
                setModeEnabled(false)
                if ((button as? AbstractPttButton)?.isConfiguredButton() == true) {
                    return
                }
                setButtonTypeText(lang.getString("options_ptt_button_headset_type_selection"))
                buttonTypeGroup!!.visibility = View.VISIBLE
                // The listener is removed before check() so selecting the stored headset type is
                // not taken as a user change. It is attached again only while the setting is
                // unlocked.
                buttonTypeGroup!!.setOnCheckedChangeListener(null)
                headsetType1Button!!.text = lang.getString("options_ptt_button_headset_specialized_1")
                headsetType2Button!!.text = lang.getString("options_ptt_button_headset_specialized_2")
                // Headset3 selects the second radio button; every other type selects the first.
                if (this.button.getType() == ButtonType.Headset3) {
                    buttonTypeGroup!!.check(ViewIds.buttonType2)
                } else {
                    buttonTypeGroup!!.check(ViewIds.buttonType1)
                }
                val group = buttonTypeGroup!!
                // A locked USB headset setting disables every radio child and leaves the group
                // without a listener, so the choice is read-only.
                if (config.usbHeadsetModeSetting().isLocked()) {
                    var i = 0
                    val count = group.childCount
                    while (i < count) {
                        group.getChildAt(i).setEnabled(false)
                        i++
                    }
                } else {
                    var i = 0
                    val count = group.childCount
                    while (i < count) {
                        group.getChildAt(i).setEnabled(true)
                        i++
                    }
                    buttonTypeGroup!!.setOnCheckedChangeListener(
                        PttButtonRadioListener(this)
                    )
                }
            }
            // Bluetooth LE type: connection state comes from the watcher. RSSI and battery appear
            // only while connected and only for values the Bluetooth manager reports for this
            // button's id.
            14 -> {
                val lang: LocalizedStrings = AppServices.languageManager
                bindContactSpinner(contactSpinner!!, button.getContactName(0, currentUserId), null, null)
                updateSecondaryContacts()
                setModeVisible(false)
                connectionText!!.visibility = View.VISIBLE
                val enabled = ((button as BluetoothLeButtonProfile).getWatcher() as ConnectionWatcher).isConnected()
                setButtonTypeText(lang.getString("configure_ptt_button_bluetooth_le"))
                if (enabled) {
                    connectionText!!.text = lang.getString("configure_ptt_button_connected")
                } else {
                    connectionText!!.text = lang.getString("configure_ptt_button_disconnected")
                }
                // Every path that cannot show a reading hides both rows, so stale values from an
                // earlier rebuild do not remain.
                if (enabled) {
                    val mgr = clockProvider.get() as BluetoothManager2?
                    if (mgr != null) {
                        val rssi = mgr.getRssi(button.id)
                        val level = mgr.getBatteryLevel(button.id)
                        if (rssi != null) {
                            // The "%value%" placeholder is replaced with the locale-formatted
                            // reading, so -67 appears as "-67" in the RSSI text.
                            val t = lang.getString("configure_ptt_button_rssi")
                                .replace("%value%", NumberFormat.getInstance().format(rssi))
                            rssiText!!.text = t
                            rssiText!!.visibility = View.VISIBLE
                        } else {
                            rssiText!!.visibility = View.GONE
                        }
                        if (level != null) {
                            // The battery level is formatted the same way into the percent string;
                            // 80 fills the placeholder with "80".
                            val t = lang.getString("util_percent")
                                .replace("%value%", NumberFormat.getInstance().format(level))
                            batteryText!!.text = t
                            batteryText!!.visibility = View.VISIBLE
                        } else {
                            batteryText!!.visibility = View.GONE
                        }
                    } else {
                        rssiText!!.visibility = View.GONE
                        batteryText!!.visibility = View.GONE
                    }
                } else {
                    rssiText!!.visibility = View.GONE
                    batteryText!!.visibility = View.GONE
                }
            }
            // Ordinals 15 to 18 show only the two contact spinners.
            15, 16, 17, 18 -> updateContactSpinners()
            else -> {}
        }
    }

    companion object {
        /** Position of the last entry that the mode spinner can hold (disabled). */
        const val lastIndex = 2

        @JvmStatic
        fun onContactSpinnerItemSelected(
            activity: PttButtonConfigureActivity,
            spinner: Spinner,
            position: Int,
            contactIndex: Int,
        ) {
            // Records the slot first, so a later picker result knows where to store the contact
            // even if the picker is opened below.
            activity.contactIndex = contactIndex
            val account = activity.accountSupplierProvider.get().invoke() ?: return
            val id = account.id
            // With a contact shown, item 1 is "none" and clears it
            if (activity.button.getContactName(contactIndex, activity.currentUserId) != null && position == 1 &&
                position != spinner.adapter.count - 1
            ) {
                val button = activity.button
                // The slot key is the index as a string, for example "1" for the second slot.
                // Removal happens only for buttons that support contacts and when
                // io.valnetra.d_2.p returns false for the account id; the save runs in either
                // case.
                if (button.supportsButtons()) {
                    if (!io.valnetra.d_2.p(id)) {
                        // Reading, changing and writing back the entry all happen under the map's
                        // lock, so other code locking contactsByUser sees the entry either before
                        // or after the removal.
                        synchronized(button.contactsByUser) {
                            val contacts = button.contactsByUser[id]
                            if (contacts != null) {
                                contacts.remove(contactIndex.toString())
                                button.contactsByUser[id] = contacts
                            }
                        }
                    }
                }
                activity.pttButtons!!.save(activity.button)
            } else if (position == spinner.adapter.count - 1) {
                // Any failure while building or starting the picker is caught and ignored, leaving
                // the screen as it was.
                try {
                    val intent = Intent(activity, Activity::class.java)
                    intent.setAction("android.intent.action.PICK")
                    // The start tab is the one the picker last returned. Otherwise code 2 is used,
                    // changed to 3 when the account has no users but has channels, or to 1 when it
                    // has neither and the history store holds summaries.
                    var tab = activity.tabName
                    if (ImageUtils.isEmpty(tab)) {
                        tab = getTabName(2)
                        val contacts = account.getContacts()
                        if (contacts.getUserCount() == 0) {
                            if (contacts.getChannelCount() > 0) {
                                tab = getTabName(3)
                            } else if (activity.contactStore!!.getSummaries().isNotEmpty()) {
                                tab = getTabName(1)
                            }
                        }
                    }
                    // Joins the names for codes 1, 2 and 3 with commas in that order and skips
                    // codes that map to null. With no names the extra is an empty string.
                    val tabs = intArrayOf(1, 2, 3)
                    var builder: StringBuilder? = null
                    for (index in 0 until 3) {
                        val name = getTabName(tabs[index])
                        if (name != null) {
                            if (builder == null) {
                                builder = StringBuilder(name)
                            } else {
                                builder.append(",")
                                builder.append(name)
                            }
                        }
                    }
                    intent.putExtra("TABS", builder?.toString() ?: "")
                    intent.putExtra("TAB", tab)
                    intent.putExtra("THEME", "SELDEZO")
                    intent.putExtra("configuringButton", true)
                    // Request code 0 is the only one onActivityResult accepts.
                    activity.startActivityForResultWithOptions(intent, 0, null)
                } catch (ignored: Throwable) {
                }
            }
        }

        // Name of a contact list tab as the contact picker expects it
        @JvmStatic
        fun getTabName(tab: Int): String? {
            // The converted code picks one of three fixed names; any other value gives null, which
            // the tab list skips.
            return when (com.airbnb.lottie.d0_2.a(tab)) {
                0 -> "RECENTS"
                1 -> "USERS"
                2 -> "CHANNELS"
                else -> null
            }
        }
    }
}
