/*
 * Shows the list of push-to-talk buttons with a floating add button, rebuilding the rows whenever
 * they may have changed. onCreate wires the views and listeners, and reloadButtons is the single
 * path that turns the registry's buttons into list rows; refreshTitles, onResume, a few chat event
 * types, Bluetooth address changes and the VOX-hidden setting observer all lead back to it. The
 * view fields are shared state: onDestroy nulls them, and the methods that use them check first,
 * so late callbacks do nothing. addPending blocks a second add screen until the next onResume.
 */
package com.seldezo.ui

import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.widget.HeaderViewListAdapter
import app.account2.ButtonCountSource
import app.account2.ButtonRegistry
import app.account2.ButtonType
import app.account2.PttKeyHandler
import app.analytics.KeyedAnalyticsSink
import app.bluetooth.BluetoothAddressListener
import app.bluetooth.BluetoothManager2
import app.buttons.HardwareEmergencyButton
import app.buttons.ButtonDeviceFactory
import app.buttons.HardwareButtonProfile
import app.chat.ChatItem
import app.di.Provider2
import app.dispatch2.ConfigEntry
import app.emergency.EmergencyHandler
import app.imagecache.StatusColor
import viewevents.SizeEvents
import app.resources.Dimens
import app.resources.Layouts
import app.resources.ViewIds
import app.account.NameComparator
import app.log.AppUtils
import app.ui.AppServices
import app.util2.AppHelpers
import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import javax.inject.Inject

@AndroidEntryPoint
class PttButtonsActivity : SeldezoActivity(), BluetoothAddressListener, SizeEvents {

    /**
     * Observer registration on the VOX-hidden setting, kept so onDestroy can reset it; stays null
     * when layout inflation failed.
     */
    private var configSubscription: ConfigEntry<*>? = null
    /**
     * Null before onCreate finds it and after onDestroy; reloadButtons and onSizeChanged treat
     * null as nothing to update.
     */
    var pttButtonsList: ListViewEx? = null
    private var floatingButtons: LinearLayoutEx? = null
    private var addButton: ExtendedFloatingActionButton? = null

    /**
     * Set when the add screen is launched and cleared in onResume, so repeated taps before coming
     * back open it only once.
     */
    private var addPending = false

    // Injected dependencies
    @Inject
    lateinit var buttonsProvider: Provider2<*>

    /**
     * The floating container's height becomes the list's overscroll, so the last rows can
     * scroll clear of it. Once onDestroy has released the list, this does nothing.
     */
    override fun onSizeChanged(view: View, width: Int, height: Int) {
        if (pttButtonsList == null) {
            return
        }
        pttButtonsList!!.overscrollBottom = height
    }

    override fun refreshTitles() {
        reloadButtons()
        supportInvalidateOptionsMenu()
        setTitle(AppServices.getLanguageManager().getString("options_ptt"))

        // Null when onCreate stopped early or after onDestroy.
        if (addButton != null) {
            addButton!!.contentDescription = AppServices.getLanguageManager().getString("advanced_ptt_button_add")
            // The placeholder icon has no word, so the button shows its action as its text.
            addButton!!.text = addButton!!.contentDescription
        }
    }

    override fun handleEvent(message: ChatItem) {
        super.handleEvent(message)
        val type = message!!.type
        // Only these event types trigger a rebuild; any other type reaches only the base handler.
        if (type == 7 ||
            type == 72 ||
            type == 100 ||
            type == 118 ||
            type == 175) {
            reloadButtons()
        }
    }

    /** Injects this screen's own dependencies (its buttons and their settings) once, as its injector lists them. */
    override fun injectIfNeeded() {
        if (!injected) {
            injected = true
            (generatedComponent() as PttButtonsActivityInjector).injectPttButtonsActivity(this)
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        // If the layout cannot be inflated, the screen logs, finishes and returns before any field
        // is set, so later callbacks find the views null.
        try {
            setContentView(Layouts.activity_ptt_buttons)
        } catch (e: Throwable) {
            AppServices.getLogger().logError("Can't start ptt buttons activity", e)
            finish()
            return
        }
        // The entry is kept so onDestroy can detach this observer with reset.
        configSubscription = AppServices.getConfig().getVoxHiddenEntry().apply {
            addObserver(ActivityCallback(this@PttButtonsActivity, 2))
        }

        pttButtonsList = findViewById(ViewIds.pttButtonsList)
        floatingButtons = findViewById(ViewIds.floatingButtons)
        addButton = floatingButtons!!.findViewById(ViewIds.fab)
        pttButtonsList!!.onItemClickListener = ItemClickDispatcher(this@PttButtonsActivity, 11)
        pttButtonsList!!.onItemLongClickListener = ListLongClickHandler(this@PttButtonsActivity, 9)

        // Registers for the floating container's size changes, which onSizeChanged turns into list
        // overscroll.
        floatingButtons!!.setSizeEvents(this@PttButtonsActivity)
        val size = resources.getDimensionPixelSize(Dimens.actionbar_icon_size)
        addButton!!.setIcon(com.google.android.material.sidesheet.a_2.q("ic_add_lg", StatusColor.WHITE, size, 0, true))
        addButton!!.setOnClickListener(ActivityClickListener(this@PttButtonsActivity, 14))
        // Runs last because it reloads the rows and sets the add button's text, and both need the
        // views found above.
        refreshTitles()
    }

    override fun onDestroy() {
        super.onDestroy()

        configSubscription?.reset()
        UiHelpers.releaseActivityViews(this@PttButtonsActivity)

        // Detached before the fields are cleared, so no size callback reaches a destroyed screen.
        floatingButtons?.setSizeEvents(null)

        pttButtonsList = null
        floatingButtons = null
        addButton = null
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return false
    }

    override fun onPause() {
        super.onPause()
        if (kotlin.reflect.d0_2.h != null) {
            val bluetoothManager = clockProvider.get() as BluetoothManager2?
            bluetoothManager?.addDevice(this@PttButtonsActivity)
        }
    }

    override fun onResume() {
        super.onResume()
        (AppServices.getAnalyticsProvider().get() as KeyedAnalyticsSink).onNameChanged("SettingsPTTButtons")
        reloadButtons()
        supportInvalidateOptionsMenu()
        setTitle(AppServices.getLanguageManager().getString("options_ptt"))
        // Re-arms openAddButton once the user is back on this screen.
        addPending = false
        val bluetoothManager = clockProvider.get() as BluetoothManager2?
        bluetoothManager?.removeDevice(this@PttButtonsActivity)
    }

    override fun onAddressSelected(address: String) {
        reloadButtons()
    }

    fun openAddButton() {
        if (!isActive()) return
        // Ignored while the add screen is already being opened.
        if (addPending) return
        addPending = true
        startActivityInternal(Intent(this@PttButtonsActivity, AddPttButtonActivity::class.java), null)
    }

    fun reloadButtons() {
        val ui = kotlin.reflect.d0_2.h != null
        val view = pttButtonsList
        if (!ui || view == null) return
        val provider = AppServices.getPttButtonsProvider().get() as ButtonRegistry

        // VOX buttons are excluded while this setting is on.
        val shouldHideVox = AppServices.getConfig().getVoxHiddenEntry().value as Boolean
        val buttons = provider.getButtons(if (shouldHideVox) arrayOf(ButtonType.Vox) else null)

        val existingAdapter = view.adapter
        // A list with headers or footers hands back a HeaderViewListAdapter wrapper, so the real
        // adapter is unwrapped before reuse; null means first load, and a new adapter is built
        // below.
        var adapter = (if (existingAdapter is HeaderViewListAdapter) existingAdapter.wrappedAdapter else existingAdapter) as ContactListAdapter2?
        var isNew = false
        if (adapter == null) {
            adapter = ContactListAdapter2(
                this.applicationContext,
                config,
                strings,
                this@PttButtonsActivity.buttonsProvider,
                ttsActive,
                settingsProvider
            )
            isNew = true
        }

        // Build bluetooth url and info.
        val appContext = this.applicationContext
        val url = com.google.android.material.sidesheet.a_2.D(
            "https://chat.example/getandroidbutton?ble=" + UiHelpers.hasSystemFeature2(appContext, "android.hardware.bluetooth_le") + "&bt=" + UiHelpers.hasSystemFeature2(appContext, "android.hardware.bluetooth"),
            "ptt_buttons",
            ""
        )
        val bluetoothInfo = AppServices.getLanguageManager().getString("advanced_ptt_hardware_info") ?: ""

        // A non-null contact switches on emergency mode, in which each button may be replaced by a
        // hardware emergency device bound to that contact.
        val contact = (adapter.buttonsProvider.get() as EmergencyHandler).getContact()
        val isEmergencyMode = contact != null
        val items = mutableListOf<ListItem>()

        buttons?.let {
            // Sorts the registry's list in place before rows are built, so row order follows the
            // comparator and not the registry's order.
            Collections.sort(it, NameComparator(4))
            for (i in 0 until it.size) {
                val account = it[i]
                var buttonDevice: HardwareEmergencyButton? = null
                if (isEmergencyMode) {
                    var keyHandler: PttKeyHandler? = null
                    // A key handler is passed only when the account reports a button count and the
                    // shared store accepts that count through onKeyDown; otherwise the factory
                    // gets null.
                    if (account is ButtonCountSource) {
                        val store = AppHelpers.store
                        if (store != null && store.onKeyDown((account as ButtonCountSource).getButtonCount())) {
                            keyHandler = store
                        }
                    }
                    buttonDevice = ButtonDeviceFactory.createIfSupported(account, contact, keyHandler)
                }
                val dev = buttonDevice
                if (dev != null) {
                    items.add(PttButtonItem(dev, adapter.context, adapter.config, adapter.languageManager, adapter.buttonsProvider, adapter.textToSpeechProvider, adapter.settingsProvider))
                } else {
                    // Without an emergency device, buttons marked emergency-only are left out; for
                    // example, outside emergency mode an emergency-only hardware profile gets no
                    // row, while any other account does.
                    if (account !is HardwareButtonProfile || !account.emergencyOnly) {
                        items.add(PttButtonItem(account, adapter.context, adapter.config, adapter.languageManager, adapter.buttonsProvider, adapter.textToSpeechProvider, adapter.settingsProvider))
                    }
                }
            }
        }

        // Append footer as last row with text and url
        if (!AppUtils.isEmpty(bluetoothInfo)) {
            items.add(FooterTextItem(bluetoothInfo, url))
        }

        adapter.rows = (items)
        // The scroll state is saved before the adapter changes and restored afterwards, so a
        // rebuild keeps the user's position.
        val state = view.onSaveInstanceState()
        if (isNew) {
            view.setAdapter(adapter)
        } else {
            adapter.notifyDataSetChanged()
        }
        if (state != null) {
            view.onRestoreInstanceState(state)
        }
        // With no rows, meaning no buttons and no footer text, the list cannot take focus.
        view.setFocusable(adapter.count > 0)
    }
}
