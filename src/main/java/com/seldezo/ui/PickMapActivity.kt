/*
 * Shows a chooser of browser and map apps for one shared location, taken from a stored history
 * message or from a recent item passed in the intent. onCreate reads the intent extras and may
 * start an asynchronous history lookup. The `resolving` flag holds back resolveContact until that
 * lookup returns. After that, resolveContact and then showMapChooser run in that order, so the
 * label can use the resolved sender. If no app can open the location, the activity may hand it to
 * the in-app viewer, and it finishes.
 */
package com.seldezo.ui

import analytics.Analytics
import android.content.Intent
import android.content.pm.ResolveInfo
import android.net.Uri
import android.os.Bundle
import channel.ChatItem
import com.seldezo.client.recents.RecentItem
import app.ui.ContactNameFormatter
import common.Globals
import contacts.Contact
import contacts.ContactManager
import contacts.Group
import dagger.hilt.android.AndroidEntryPoint
import di.Provider2
import app.history5.LocationHistoryItem
import app.clock.IntentUtils
import app.history3.MessageStore
import org.json.JSONException
import org.json.JSONObject
import util.StringUtils
import javax.inject.Inject

/**
 * Show a "map chooser" Activity.
 */
@AndroidEntryPoint
open class PickMapActivity : InvisibleActivity() {

    private var recent: RecentItem? = null
    private var historyId: String? = null
    private var resolvedContact: Contact? = null
    var contact: ChatItem? = null
    var location: LocationHistoryItem? = null
    /**
     * Read from the intent in onCreate, where it defaults to true. When no external app matches,
     * this flag alone decides whether the in-app viewer is opened before finishing.
     */
    var allowDefaultFallback: Boolean = false
    /**
     * True only while the history lookup is pending, so an early resolveContact call returns
     * without choosing a contact.
     */
    private var resolving: Boolean = false
    private var browserActivities: List<ResolveInfo>? = null
    private var mapActivities: List<ResolveInfo>? = null
    @JvmField var latitude: Double = 0.0
    @JvmField var longitude: Double = 0.0
    private var menuDialog: MapChooserDialog? = null
    /**
     * Set again on every showMapChooser call before buildGeoUri reads it, so the empty initial
     * value is never used for the URI.
     */
    private var label: String? = ""

    @Inject
    lateinit var historyProvider: LazyProvider<MessageStore>

    @Inject
    lateinit var contactProvider: Provider2<ContactNameFormatter>

    /**
     * An [Activity] has been created.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        disableWindowAnimations()
        val intent = intent
        val c = intent.getStringExtra("contact")
        var contact: ChatItem? = null
        if (c != null) {
            try {
                // A malformed JSON extra is swallowed, which leaves contact null, and the activity
                // then finishes below.
                contact = ChatItem.fromJson(JSONObject(c))
            } catch (ex: JSONException) {
            }
        }
        this.contact = contact
        if (this.contact == null) {
            finish()
            return
        }
        val r = intent.getStringExtra("recent")
        historyId = intent.getStringExtra("historyId")
        allowDefaultFallback = intent.getBooleanExtra("allowDefaultFallback", true)
        if (!StringUtils.isEmpty(r)) {
            try {
                recent = RecentItem.fromJson(JSONObject(r))
            } catch (ex: JSONException) {
            }
        }
        // A parsed recent item overrides the historyId extra, so the stored message is looked up
        // by the recent item's id.
        recent?.let { recent ->
            historyId = recent.historyId
        }
        if (StringUtils.isEmpty(historyId)) {
            finish()
            return
        }
        val history: MessageStore? = historyProvider.get()
        val account = accountSupplier.get().invoke()
        // Without a history store or an account, the chooser is built right away from the recent
        // item alone.
        if (history != null && account != null) {
            resolving = true
            // The location is looked up asynchronously before the chooser is shown
            history.findMessage(historyId!!) { item ->
                location = item as? LocationHistoryItem
                // The flag is cleared before resolveContact, which returns early while it is still
                // true.
                resolving = false
                resolveContact()
                showMapChooser()
            }
        } else {
            resolveContact()
            showMapChooser()
        }
    }

    /**
     * The [Activity] is being destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        disableWindowAnimations()
    }

    /**
     * Resolves the chat item.
     */
    fun resolveContact() {
        if (resolving) return
        val account = accountSupplier.get().invoke()
        val location = location
        // The location's flag takes priority over the recent item's. When neither exists, the item
        // is treated as incoming.
        val outgoingRecent = location?.outgoing ?: recent?.outgoing ?: false
        var found: Contact? = null
        // For an incoming item in a group, the author is resolved instead of the group itself.
        if (!outgoingRecent && contact is Group) {
            val author = if (location != null) location.author else recent?.authorName
            if (author != null) {
                if (account != null) {
                    found = account.contactRepository.getContactByName(author, 0)
                }
                if (found == null) {
                    // The author is not a known contact, so an unsaved stub is built from the name
                    // and marked as not persisted.
                    val stub = ContactStub(author, 1)
                    found = stub
                    stub.persisted = false
                }
            }
        } else if (account != null) {
            found = account.contactRepository.findContact(contact)
        }
        // If no contact was found, it falls back to the chat item from the intent.
        resolvedContact = found ?: contact
    }

    /**
     * Displays the map chooser dialog.
     */
    fun showMapChooser() {
        val outgoing: Boolean
        val location = location
        if (location != null) {
            latitude = location.latitude
            longitude = location.longitude
            outgoing = location.outgoing
        } else {
            val recent = recent
            if (recent == null) {
                finish()
                return
            }
            latitude = recent.latitude
            longitude = recent.longitude
            outgoing = recent.outgoing
        }
        // The label becomes the text in parentheses of the geo URI.
        label = if (outgoing) {
            strings.getString("contacts_you")
        } else {
            contactProvider.get().getSafeContactName(resolvedContact)
        }

        // Default browser
        val miscIntent = Intent(Intent.ACTION_VIEW)
        miscIntent.data = Uri.parse("http://www.google.com")
        val browserActivities = IntentUtils.queryActivities(this.applicationContext, miscIntent, 0)
        this.browserActivities = browserActivities

        // Map apps
        val wantedActivities = ArrayList(browserActivities)
        val locationIntent = Intent(Intent.ACTION_VIEW)
        locationIntent.data = buildGeoUri()
        val mapActivities = IntentUtils.queryActivities(this.applicationContext, locationIntent, 0)
        this.mapActivities = mapActivities

        // Combine
        wantedActivities.addAll(mapActivities)
        // With no app to offer, the in-app viewer opens only when fallback is allowed and a
        // contact has been resolved. Either way the activity finishes.
        if (wantedActivities.isEmpty()) {
            val resolvedContact = resolvedContact
            if (allowDefaultFallback && resolvedContact != null) {
                val recent = recent
                if (location != null) {
                    Globals.uiManagerProvider.get().openHistoryLocation(this, resolvedContact, location)
                } else if (recent != null) {
                    Globals.uiManagerProvider.get().openLocation(this, recent)
                }
            }
            finish()
            return
        }

        // Show the dialog
        menuDialog?.dismissDialog()
        val menuDialog = MapChooserDialog(this, wantedActivities)
        this.menuDialog = menuDialog
        val dialog = menuDialog.createDialog(this, null, R.layout.menu_check)
        dialog?.show()
    }

    /** The contact manager of the screen base (see receiverRegistry), as a provider. */
    val contactManagerProvider: Provider2<ContactManager>
        get() = app.inject.Provider2 { receiverRegistry }

    /** Resolves the sender again for the location that has arrived (see resolveContact). */
    fun updateMap() = resolveContact()

    /** Shows the chooser for the current location (see showMapChooser). */
    fun updateControls() = showMapChooser()

    /**
     * Builds the "geo:" URI.
     */
    fun buildGeoUri(): Uri {
        // For example, latitude 1.5, longitude 2.25 and label "Ann" give
        // geo:1.5,2.25?q=1.5,2.25(Ann)&z=15. Uri.encode escapes spaces and reserved characters in
        // the label.
        return Uri.parse("geo:$latitude,$longitude?q=$latitude,$longitude(${Uri.encode(label)})&z=15")
    }

    companion object {
        @JvmField val REQUEST_NONE = 0
    }
}
