/*
 * Runs an invisible activity that gets a location for one contact and sends it, tied to a
 * ContactState built from a callback taken from UiHelpers.locationCallbacks. onCreate resolves the
 * contact from the "contactId" extra and starts tracking. A collapsed request then shows an
 * acquiring-signal dialog; any other request is checked and has a receiver registered. Location
 * callbacks send the result, hold it in pendingResult, or show an error and finish. The static
 * pendingRequests map carries the request across recreation, keyed by the instance hash stored in
 * the saved bundle.
 */
package com.seldezo.ui

import android.os.Bundle
import app.contacts.Contact
import app.clock.BoolRef
import app.clock.UiRunner
import app.core3.TextHolder
import app.inject.Provider2
import app.location2.ContactLocationTracker
import app.location2.LocationError
import app.location2.LocationEvents
import app.messages.ServiceClient
import app.account3.AccountSupplier
import app.resources.StyleIds
import app.ui.AppServices
import app.ui.PlaybackBridge
import app.audio.SwitchLambda2
import dagger.hilt.android.AndroidEntryPoint
import java.util.HashMap
import javax.inject.Inject

@AndroidEntryPoint
open class SendLocationActivity : SeldezoActivity(), LocationEvents {
    /**
     * When this stays null, onCreate finishes the activity.
     */
    @JvmField var request: ContactState? = null
    @JvmField var locationRequester: ContactLocationTracker? = null
    @Inject
    lateinit var provMainThreadScheduler: Provider2<*>
    /**
     * Set by onLocationFound while the request is not yet collapsed.
     */
    @JvmField var pendingResult: ContactPosition? = null

    @Inject
    lateinit var provLocationRequester: AnalyticsProvider

    @Inject
    lateinit var locationChecker: SendPermissionChecker

    /**
     * Left empty; only the found, failed and timeout events have an effect here.
     */
    override fun onLocationRequested(tracker: ContactLocationTracker, contact: Contact) {
    }

    /**
     * Shows the timeout error and closes. When the field is null, it falls back to a request saved
     * under this instance's hash.
     */
    override fun onLocationTimeout(tracker: ContactLocationTracker, contact: Contact) {
        if (this.isFinishing()) {
            return
        }

        val request = this.request ?: this.takePendingRequest()
        if (request == null) {
            return
        }

        // Without a requester it returns with no toast and does not finish.
        val locationRequester = this.locationRequester ?: return
        val message = AppServices.languageManager.getString("send_location_timeout_error")
        this.uiManager.postToast(message, null)
        this.finish()
    }

    /**
     * Also removes any entry saved under this instance's hash, so the static map does not keep it.
     */
    override fun finish() {
        super.finish()
        this.setTimerPaused(true)
        this.takePendingRequest()
    }

    override fun onLocationFound(
        tracker: ContactLocationTracker,
        contact: Contact,
        latitude: Double,
        longitude: Double,
        address: String?,
        accuracy: Double
    ) {
        if (this.isFinishing()) {
            return
        }

        val request = this.request ?: this.takePendingRequest()
        // isSelected is set in onDestroy, so results that arrive after the screen is gone are
        // dropped.
        if (request == null || request.isSelected) {
            return
        }

        if (!request.isCollapsed) {
            // Keep the result until the request is ready to send it
            val result = ContactPosition().apply {
                this.contact = contact
                this.latitude = latitude
                this.longitude = longitude
                this.address = address
                this.accuracy = accuracy
            }
            this.pendingResult = result
        } else {
            this.sendLocation(contact, latitude, longitude, address, accuracy)
        }
    }

    override fun onLocationFailed(tracker: ContactLocationTracker, contact: Contact, error: LocationError) {
        // Unlike the other callbacks, this one also returns while the activity is inactive.
        if (this.isFinishing() || !this.isActive()) {
            return
        }

        // The message depends on whether the location service is switched on.
        val messageKey = if (app.kotlin_result.AppUtils.isLocationEnabled(this.getApplicationContext())) {
            "send_location_unknown_error"
        } else {
            "send_location_disabled_error"
        }
        val message = this.strings.getString(messageKey)
        this.uiManager.postToast(message, null)
        this.finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        // The theme is set before super.onCreate, and the null backgrounds below let the screen
        // behind show through.
        val theme = if (this.isDarkTheme()) StyleIds.Invisible_White else StyleIds.Invisible_Black
        this.setTheme(theme)
        super.onCreate(savedInstanceState)
        this.setTimerPaused(false)

        run {
            val window = this.getWindow()
            window.setBackgroundDrawable(null)
            window.getDecorView().setBackgroundDrawable(null)
        }

        val intent = this.getIntent()
        if (intent == null) {
            this.finish()
            return
        }

        val account = (this.settingsProvider.get() as AccountSupplier).invoke()
        if (account == null) {
            this.finish()
            return
        }

        val contacts = account.contactRepository
        val contact = contacts.findContactById(intent.getStringExtra("contactId"))
        if (contact == null) {
            this.finish()
            return
        }

        // Restore the request saved before recreation, or take the next pending callback
        if (savedInstanceState != null) {
            // Reads the hash saved by onSaveInstanceState. Removing the entry means it is used
            // only once, and a missing map or key leaves the request null.
            this.request = pendingRequests?.remove(savedInstanceState.getInt("id"))
        } else {
            var activity: EnabledListener? = null
            val callbacks = UiHelpers.locationCallbacks
            if (callbacks != null && callbacks.isNotEmpty()) {
                // Taking the callback off the shared collection means each callback serves one
                // activity.
                activity = callbacks.pop()
            }

            if (activity != null) {
                this.request = ContactState(activity, contact)
            }
        }

        if (this.request == null) {
            this.finish()
            return
        }

        this.locationRequester = this.provLocationRequester.get() as ContactLocationTracker?
        this.request?.let { this.locationRequester?.track(it.contact, this, false) }

        // For a collapsed request, the tracker is stopped and only the acquiring dialog is shown.
        if (this.request?.isCollapsed == true) {
            this.locationRequester?.stop()
            this.showAcquiringSignal()
        } else {
            val account = (this.settingsProvider.get() as AccountSupplier).invoke()
            if (account == null) {
                return
            }

            val needsPermission = BoolRef(false)
            val error = TextHolder()
            val r_contact = this.request?.contact ?: return
            // updateMesh(isAtWork) chooses both the checker here and, below, whether registerMesh
            // or register is used.
            val r_check = if (r_contact.updateMesh(account.isAtWork())) {
                SeldezoActivity.checkCanSend(r_contact, needsPermission, error)
            } else {
                locationChecker.canSelectContact(r_contact, needsPermission, error, false, true, null)
            }

            // A receiver with SwitchLambda2(13, ...) is registered only when the check passes and
            // permission is needed. Otherwise any error text from the check is shown as a toast.
            if (r_check && needsPermission.value) {
                val action = SwitchLambda2(13, this, r_contact)
                if (r_contact.updateMesh(account.isAtWork())) {
                    this.receiverRegistry.registerMesh(r_contact, action)
                } else {
                    this.receiverRegistry.register(r_contact, action)
                }
            } else {
                val message = error.text
                if (message != null) {
                    this.showToastDefault(message)
                }
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Marks the request done so late onLocationFound calls return early, then restarts the
        // requester. A request saved for the activity made again on a configuration change stays
        // open for it.
        if (!this.isChangingConfigurations) this.request?.isSelected = true
        this.dismissDialog()
        this.setTimerPaused(true)
        this.locationRequester?.start()
        this.locationRequester = null
        this.request = null
    }

    /**
     * Posts UiTaskRunnable2(request.channel, 24) to run after 20 ms; onResume reports the same
     * channel as enabled again.
     */
    override fun onPause() {
        super.onPause()

        val request = this.request ?: return
        (this.provMainThreadScheduler.get() as PlaybackBridge).postDelayed(UiTaskRunnable2(request.channel, 24), 20)
    }

    override fun onResume() {
        super.onResume()

        val request = this.request ?: return
        request.channel.onEnabledChanged(true)
    }

    /**
     * Stores the request under this instance's hash and puts the same hash into the bundle. For
     * example, a hash of 12345 stores pendingRequests[12345] and "id" = 12345, which the recreated
     * activity then removes.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)

        val request = this.request ?: return
        if (pendingRequests == null) {
            pendingRequests = HashMap()
        }

        pendingRequests?.set(this.hashCode(), request)
        outState.putInt("id", this.hashCode())
    }

    /**
     * A mesh-capable contact is sent through ServiceClient with CallbackAdapter(this, contact, 8).
     * Otherwise LocationToastRunnable is scheduled for 200 ms later. The activity finishes in
     * every case, even when the contact or the account is null.
     */
    fun sendLocation(
        contact: Contact?,
        latitude: Double,
        longitude: Double,
        address: String?,
        accuracy: Double
    ) {
        if (contact != null) {
            val account = (this.settingsProvider.get() as AccountSupplier).invoke()
            if (account != null) {
                val r_contact = contact
                if (r_contact.updateMesh(account.isAtWork())) {
                    val provider = AppServices.messageEnvironmentProvider
                    val client = provider.get() as ServiceClient
                    client.sendLocation(r_contact, latitude, longitude, address, accuracy, null, CallbackAdapter(this, contact, 8))
                } else {
                    val runner = AppServices.uiRunnerProvider.get() as UiRunner
                    val target = LocationToastRunnable(this, contact, 0)
                    runner.runDelayed(target, 200)
                }
            }
        }

        this.finish()
    }

    /**
     * Removes and returns this instance's saved entry, or null when the map is unset or holds no
     * entry for it.
     */
    fun takePendingRequest(): ContactState? {
        return pendingRequests?.remove(this.hashCode())
    }

    /**
     * Has an effect only for collapsed requests; the dialog gets UiTaskRunnable2(this, 25) as its
     * third argument.
     */
    fun showAcquiringSignal() {
        val request = this.request ?: return
        if (request.isCollapsed) {
            val language = AppServices.languageManager
            val message = language.getString("send_location_acquiring_signal")
            this.showDialogWithMessage(message, null, UiTaskRunnable2(this, 25))
        }
    }

    /**
     * A companion field, so one map is shared by every instance in the process and is created
     * lazily in onSaveInstanceState.
     */
    companion object {
        // Requests kept across activity recreation, keyed by the saving instance's hash code
        @JvmField var pendingRequests: HashMap<Int, ContactState>? = null
    }
}
