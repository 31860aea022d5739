/*
 * Implements many callback interfaces on one object whose only state is ui. Each callback casts ui
 * to the type it serves: app controller, chat view model, config view, view, panel model, main or
 * sign-in activity, scanner or context. An instance therefore answers only the callbacks that
 * match what ui holds, and the others throw. The chat playback callbacks share one ending: set the
 * playback flag, refresh and update controls. Pause and completion move on to the next message
 * when selection mode is active or autoplay is on. The QR flow runs startQrScan, then a permission
 * check, then launchQrScanner.
 */
package com.seldezo.ui

import app.analytics.AnalyticsSink
import audio.PlayerController
import analytics.AppUtils
import android.view.View
import androidx.lifecycle.Lifecycle
import bluetooth.BluetoothScanner
import app.ui.AppServices
import com.seldezo.core.bluetooth.BluetoothLeDevice
import config.AlertConfig
import config.ConfigService
import app.core2.ModelHandle
import android.content.Context
import app.contacts.photo.ContactPhotoSource
import display.ViewStyles
import app.history3.MessageItem
import app.history3.MessagePlayerListener
import app.history5.ContactHistoryItem
import app.history5.HistoryItem
import networks.NetworkEntry
import resources.R
import app.history4.SelectionMode
import session.DeviceScanListener
import app.session.ResultListener
import app.brirafen.fragment.SignInSsoFragment
import tracking.ListenSource
import app.dispatch2.ConfigLifecycle
import app.dispatch2.ConfigStore

/**
 * Ui is var so that c() can replace it when this acts as a view-component builder.
 */
class SeldezoActivityHost(
    var ui: Any?,
) : MainEntryPoint, dagger.hilt.android.internal.managers.ComponentSupplier, qe.ViewWithFragmentComponentBuilder, MessagePlayerListener, ViewHandle, ModelHandle, ResultListener, ConfigService,
    DeviceScanListener, ConfigLifecycle {

    /**
     * Leaves ui null, so build() fails its requirement check and every casting callback fails
     * until ui is assigned.
     */
    constructor() : this(null)

    override fun onMessageUpdated(message: MessageItem) {
    }

    /** A changed entry of the app config (ui is the MainAppController) is written back to storage. */
    override fun onLoaded(config: ConfigStore) {
        (ui as MainAppController).saveConfig()
    }

    /** So is the config after the server's values are restored. */
    override fun onUpdated(config: ConfigStore) {
        (ui as MainAppController).saveConfig()
    }

    /**
     * A stopped message always ends playback, unlike pause and completion, which may continue to
     * the next message.
     */
    override fun onMessageStopped(message: MessageItem) {
        val presenter = ui as ChatViewModel
        presenter.setPlaybackActive(false)
        ChatViewModel.refresh(presenter)
        presenter.updateControls()
    }

    /**
     * Posts message 13 carrying the config to the view's handler after 2000 ms; with no handler
     * the load is dropped.
     */
    override fun onLoaded(config: AlertConfig) {
        val handler = (ui as ConfigView).handler
        if (handler != null) {
            handler.sendMessageDelayed(handler.obtainMessage(13, config), 2000L)
        }
    }

    override fun build(): dagger.hilt.android.components.ViewWithFragmentComponent {
        // Dagger's requirement check throws when ui is null. The component is then built from the
        // application component found through the view's application context.
        dagger.internal.Preconditions.checkBuilderRequirement(ui as View?, View::class.java)
        return ViewComponentImpl(((ui as View).context.applicationContext as dagger.hilt.internal.GeneratedComponentManager<*>).generatedComponent() as ApplicationComponent)
    }

    /**
     * Builder step: records the view and returns this builder so build() can be called next.
     */
    override fun c(view: View): qe.ViewWithFragmentComponentBuilder {
        ui = view
        return this
    }

    /**
     * Sets the panel's closeRequested state to true, leaving the actual closing to whatever
     * observes it.
     */
    override fun close() {
        (ui as PanelViewModel).closeRequested.value = true
    }

    /**
     * The level entry's value must be a Number and is truncated by toInt, so a value of 3.7 sets
     * level 3.
     */
    override fun onUpdated(config: AlertConfig) {
        (ui as ConfigView).levelControl.setLevel((config.levelEntry().getValue() as Number).toInt())
    }

    /**
     * Error 2 shows the duplicate-contact text, 3 the not-signed-in text and any other code the
     * unknown-error text. Nothing is shown while the activity is inactive.
     */
    override fun onError(error: Int) {
        val activity: SeldezoActivityBase = ui as MainActivity
        if (activity.isActive()) {
            activity.showToastDefault(
                when (error) {
                    2 -> activity.strings.getString("add_contact_duplicate")
                    3 -> activity.strings.getString("error_not_signed_in")
                    else -> activity.strings.getString("error_unknown")
                }
            )
        }
    }

    override fun onDevicesFound(deviceList: Array<BluetoothLeDevice?>?) {
        // A null list or null entries count as no devices.
        (ui as BluetoothScanner).setDevices(deviceList?.filterNotNull()?.toTypedArray() ?: emptyArray())
    }

    fun onItemRemoved(item: Int) {
        mh.b_2.F(ui as SigninActivity)
    }

    /**
     * Ui must be a Context. Each call builds a new component rather than reusing an earlier one.
     */
    override fun get(): Any? {
        // The application component, built on the application's module, as Hilt's manager asks.
        val appModule = ContactPhotoSource(ui as Context)
        return ApplicationComponent(appModule)
    }

    /**
     * For an incoming history item with a contact set, it sends each listened event built for it.
     * It then marks playback active, drops the message from the store, marks it played and updates
     * the history item, before refreshing.
     */
    override fun onMessagePlayed(message: MessageItem, played: Boolean) {
        val presenter = ui as ChatViewModel
        val contact = presenter.contact
        if (contact != null) {
            val item = message as? HistoryItem
            // Outgoing messages and non-history items send no listened events.
            if (item != null && !item.isOutgoing()) {
                val account = presenter.audioManager.get() as PlayerController?
                for (event in AppUtils.buildMessageListenedEvent(item, account, contact, played, ListenSource.HISTORY)) {
                    (presenter.analyticsProvider.get() as AnalyticsSink).sendEvent(event)
                }
            }
        }
        presenter.setPlaybackActive(true)
        // The bookkeeping below also needs a contact; without one, only the flag, the refresh and
        // the control update run.
        val current = presenter.contact
        if (current != null) {
            presenter.messageStore.get()?.removeMessage(message)
            // In restricted app state the message is not marked as played through the contact
            // manager, but it is still removed from the store.
            if (!presenter.appState.get().isRestricted()) {
                (presenter.contactManager.get() as app.contacts.ContactManager).markAsPlayed(current, message)
            }
            (message as? ContactHistoryItem)?.onHistoryUpdated()
        }
        ChatViewModel.refresh(presenter)
        presenter.updateControls()
    }

    override fun onComplete() {}

    /**
     * Opens the QR capture screen for network format with tag "sign_on" and request code 11. Any
     * failure, including ui not being a SeldezoActivity, is logged instead of thrown.
     */
    fun launchQrScanner() {
        val format = QrFormat.NETWORK
        try {
            val activity: SeldezoActivityBase = ui as SeldezoActivity
            activity.startActivityForResultWithOptions(QRCodeCaptureActivity.createIntent(activity, format, "sign_on"), 11, null)
        } catch (t: Throwable) {
            AppServices.logger.logError("(ASO) Failed to launch QR scanner", t)
        }
    }

    /** The activity that the QR scanner starts from (ui). */
    val activity: Any? get() = ui

    /** Starts the QR scanner once the camera may be used. */
    fun proceed() = launchQrScanner()

    /** Starts the QR scanner, asking for the camera first when it may not be used yet. */
    fun startQrScan() = maybeLaunchQrScanner()

    /**
     * Launches at once when the camera permission is held. Otherwise it asks for it, and the
     * callback re-checks, so a denial ends without launching.
     */
    fun maybeLaunchQrScanner() {
        val permissions = AppServices.permissionsProvider.get()
        if (permissions.hasCameraPermission()) {
            launchQrScanner()
            return
        }
        (ui as SeldezoActivity).requestCameraPermission {
            if (permissions.hasCameraPermission()) {
                launchQrScanner()
            }
        }
    }

    /**
     * The index argument is not read. The method clears the selection, then rebuilds the sign-in
     * screen's account, network and SSO sections as its options require.
     */
    fun removeIndex(index: Int) {
        val activity = ui as SigninActivity
        val selection = activity.selection
        // An index of -1 with a null value means that no network is selected.
        selection.index = -1
        selection.value = null
        activity.updateNetworkList()
        activity.updateFields()
        if (activity.options.showsAccounts()) {
            activity.showAccounts(activity.accounts)
        }
        if (activity.options.showsNetworks()) {
            val list = ArrayList<Any?>()
            // Builds one non-selectable row per network name, fetching the providers afresh for
            // each row.
            for (i in 0 until activity.networkNames.size) {
                val name = activity.networkNames.get(i) as String
                val network = NetworkEntry(name)
                network.selectable = false
                val contactsStore = activity.contactsStore.get()
                val configStore = activity.configStore.get()
                val networkState = activity.networkState.get()
                val signInManager = activity.signInManager.get()
                val item = NetworkListItem(configStore, contactsStore, networkState, signInManager)
                item.bind(network, 2, true, ViewStyles.forActivity(activity))
                list.add(item)
            }
            // A new adapter replaces the list on every call, so rows are never appended to old
            // ones.
            val adapter = ItemListAdapter()
            adapter.items = list
            activity.networkList.setAdapter(adapter)
        }
        if (activity.options.showsSso()) {
            var fragment = activity.ssoFragment
            // The SSO fragment is created, added under tag "sso" and stored only once; later calls
            // reuse the stored fragment.
            if (fragment == null) {
                fragment = SignInSsoFragment()
                activity.ssoFragment = fragment
                activity.supportFragmentManager.beginTransaction()
                    .add(R.id.signInFragmentSso, fragment, "sso")
                    .show(fragment).commit()
            }
            // Raises the fragment's maximum lifecycle to RESUMED and shows it, undoing an earlier
            // hide that capped it at STARTED.
            activity.supportFragmentManager.beginTransaction()
                .setMaxLifecycle(fragment, Lifecycle.State.RESUMED)
                .show(fragment).commit()
        } else {
            // A fragment that was never created needs no hiding. An existing one is hidden and
            // capped at STARTED, so it stops being resumed but is not removed.
            val fragment = activity.ssoFragment ?: return
            activity.supportFragmentManager.beginTransaction().hide(fragment)
                .setMaxLifecycle(fragment, Lifecycle.State.STARTED).commit()
        }
    }

    /**
     * Outside selection mode with autoplay off, a pause ends playback. Otherwise the current
     * message is skipped and the next one plays, for example while autoplay runs through a queue.
     */
    override fun onMessagePaused(message: MessageItem) {
        val presenter = ui as ChatViewModel
        if (presenter.selectionMode == SelectionMode.NONE && !(presenter.config.autoPlay().value as Boolean)) {
            presenter.setPlaybackActive(false)
            ChatViewModel.refresh(presenter)
            presenter.updateControls()
        } else {
            presenter.skipCurrent()
            presenter.playNext()
        }
    }

    override fun onMessageProgress(message: MessageItem, position: Int) {
    }

    /**
     * In selection mode, a selection change triggers no refresh here.
     */
    override fun onMessageSelected(message: MessageItem) {
        val presenter = ui as ChatViewModel
        if (presenter.selectionMode == SelectionMode.NONE) {
            ChatViewModel.refresh(presenter)
            presenter.updateControls()
        }
    }

    /**
     * Same choice as a pause, except the finished message is not skipped before the next one
     * plays.
     */
    override fun onMessageCompleted(message: MessageItem) {
        val presenter = ui as ChatViewModel
        if (presenter.selectionMode == SelectionMode.NONE && !(presenter.config.autoPlay().value as Boolean)) {
            presenter.setPlaybackActive(false)
            ChatViewModel.refresh(presenter)
            presenter.updateControls()
        } else {
            presenter.playNext()
        }
    }
}
