/*
 * Shows a contact's shared location on a Google map, taken from a history record loaded by id or
 * from a recent item passed in the intent. onCreate parses the intent extras and then either
 * resolves the contact at once or starts an asynchronous history lookup. onResume picks one of
 * three outcomes: a map, a status message with a Play services link, or a handoff to an external
 * maps app. Once the map exists, updateMarkers draws a pin, a contact-card marker rendered to a
 * bitmap and an accuracy circle, then schedules a one-shot timer that triggers a redraw. App
 * events can re-resolve the contact, swap the recent item or reload history, and the map view's
 * lifecycle is forwarded by hand from the activity's callbacks.
 */
package com.seldezo.ui

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Color
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.compose.ui.platform.ComposeView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import com.google.android.gms.maps.model.Circle
import com.google.android.gms.maps.model.CircleOptions
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.Marker
import com.google.android.gms.maps.model.MarkerOptions
import com.seldezo.client.recents.RecentImageUtils
import com.seldezo.client.recents.RecentItem
import com.seldezo.sdk.BaseActivity
import dagger.hilt.android.AndroidEntryPoint
import java.util.Collections
import java.util.Locale
import javax.inject.Inject
import kotlinx.coroutines.flow.MutableStateFlow
import org.json.JSONException
import org.json.JSONObject
import app.callbacks.CallbackRouter
import channel.ChatItem
import app.channel.ChatUser
import app.contacts.ChatMessage
import contacts.Contact
import contacts.Group
import app.ui.AppServices
import app.ui.DimenIds
import core.PlayServices
import app.ui.PowerManager
import app.ui.ResourceIds
import events.AppEvent
import app.chat.ContactsSelection
import app.history5.LocationHistoryItem
import inject.InstanceProvider
import loaders.LoaderCallback
import app.localization.LocalizedStrings
import app.event.FilterEvent
import app.photo.ImageUtils
import app.clock.Clock
import platform.PackageManagerCompat
import platform.ThemeState
import app.profile.AvatarRenderer
import recents.RealRecentsRepository
import app.resources.Dimens
import app.resources.Drawables
import app.resources.Layouts
import app.resources.StyleIds
import app.resources.ViewIds
import app.history3.MessageStore
import app.core.TaskRunnable

/**
 * Displays the location of the provided contact or previously received location history item.
 */
@AndroidEntryPoint
open class LocationActivity : BaseActivity(3), OnMapReadyCallback, MapViewEx.MapEventListener,
    PowerManager.Callback {
    /**
     * Parsed from the "recent" extra. When present, its historyId replaces the historyId extra.
     * One handled event type may later replace it with a repository entry that has the same
     * history id.
     */
    var m_recent: ChatMessage? = null
    /**
     * A non-empty value makes onCreate load history; a null or empty value makes it resolve the
     * contact directly.
     */
    var m_historyId: String? = null
    /**
     * The contact used for the title and the marker. It stays null until resolveContact runs, and
     * trackScreen skips while it is null.
     */
    var m_contact: Contact? = null
    /**
     * Parsed from the "contact" extra. onCreate finishes the activity when it is null, and
     * resolveContact falls back to it.
     */
    var m_intentContact: ChatItem? = null
    /**
     * The loaded history item. For coordinates, accuracy, isSelf and the timer base it takes
     * precedence over m_recent.
     */
    var m_location: LocationHistoryItem? = null
    /**
     * Set by loadHistory just before the request is made. While it is true, resolveContact,
     * trackScreen and every handled event return early; the one exception records a reload
     * request.
     */
    var m_locationLoading = false
    /**
     * Records that a history-related event arrived during a load, so it can be read through
     * pendingReload.
     */
    var m_reloadAfterLoad = false
    var m_mapStatusLayout: RelativeLayout? = null
    var m_mapStatusText: TextView? = null
    var m_googleServicesLink: TextView? = null
    var m_mapView: MapViewEx? = null
    var m_map: GoogleMap? = null
    var m_mapStubView: ComposeView? = null
    var m_profileIcon: AvatarRenderer? = null
    /**
     * Id of the pending one-shot timer. 0 means none has been scheduled yet, which also tells
     * updateMarkers to move the camera on the first draw only.
     */
    var m_timerId: Long = 0
    /**
     * configureMap is reached from both onMapReady and onMapLaidOut; this flag makes every call
     * after the first successful one a no-op.
     */
    var m_mapConfigured = false
    /**
     * Localization key of the status text. onCreate sets the not-ready key, onResume may replace
     * it, and refreshMapTabs reads it with a non-null assertion.
     */
    var m_mapStatusMessageKey: String? = null
    /**
     * Stays null for the fallback availability result, so in that case no link is shown.
     */
    var m_mapStatusLinkKey: String? = null
    /**
     * Created for every non-zero availability result. A link appears only when m_mapStatusLinkKey
     * is also set.
     */
    var m_mapStatusLinkInfo: LinkInfo? = null
    /**
     * The contact, pin and accuracy overlays are created on the first updateMarkers call and moved
     * or updated on later calls.
     */
    var m_contactMarker: Marker? = null
    var m_pinMarker: Marker? = null
    var m_accuracyCircle: Circle? = null
    /**
     * Kept because the map view is created in onResume rather than here, and it needs the saved
     * bundle.
     */
    var m_savedState: Bundle? = null
    /**
     * Read by the Compose tab strip. It holds an empty list until refreshMapTabs replaces the
     * whole collection.
     */
    val m_tabs =
        MutableStateFlow<Collection<MapTypeInfo>>(Collections.emptyList())

    // Dependencies.
    @Inject
    lateinit var m_sdkSession: InstanceProvider<SdkSession>
    @Inject
    lateinit var m_profileIconFactory: LazyProvider<AvatarRenderer>
    @Inject
    lateinit var m_recentsRepository: InstanceProvider<RealRecentsRepository>
    @Inject
    lateinit var m_historyLoaderFactory: LazyProvider<MessageStore>
    @Inject
    lateinit var m_playServices: PlayServices
    @Inject
    lateinit var m_languageManager: LocalizedStrings
    @Inject
    lateinit var m_mapIconResolver: InstanceProvider<MapIconResolver>
    @Inject
    lateinit var m_mapEngine: InstanceProvider<MapEngine>

    // The names that the history load result, the timer task and the map settings use.
    var loadingHistory by this::m_locationLoading
    var locationMessage by this::m_location
    var pendingReload by this::m_reloadAfterLoad
    val intentContact: ChatItem? get() = m_intentContact
    val locationTimeoutId: Long get() = m_timerId
    val googleMap: GoogleMap? get() = m_map

    /** The timer of the shown location fired: the marker and its relative time are redrawn. */
    fun onLocationTimeout() = updateMarkers()

    override fun injectIfNeeded() = inject()

    /**
     * Binds the status views and the tab strip, then reads the intent. The contact extra is
     * required; "recent" and "historyId" are optional. For example, a recent item with a history
     * id leads to loadHistory with that id, while having neither leads straight to resolveContact.
     */
    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(Layouts.activity_location)
        m_mapStatusLayout = findViewById(ViewIds.mapStatusLayout)
        m_mapStatusText = m_mapStatusLayout!!.findViewById(ViewIds.mapStatusTextView)
        m_googleServicesLink = m_mapStatusLayout!!.findViewById(ViewIds.googlePlayServicesLink)
        val tabView: ComposeView = findViewById(ViewIds.composeTabView)
        m_mapStubView = tabView
        val onTabSelected = CallbackDispatcher(this, 25)
        val tabs = m_tabs
        // The tabs flow is captured in a local so that the composable gets the same instance that
        // refreshMapTabs later updates.
        tabView.setContent {
            MapTypeTabs(tabs, onTabSelected)
        }
        val intent = intent
        val contactJson = intent.getStringExtra("contact")
        if (contactJson != null) {
            // A parse failure leaves m_intentContact null, which is then handled the same way as a
            // missing extra.
            try {
                m_intentContact = ChatItem.fromJson(JSONObject(contactJson))
            } catch (ex: JSONException) {
                // Malformed contact data is treated as missing
            }
        }
        // Without a contact there is nothing to show, so the activity closes before reading the
        // other extras.
        if (m_intentContact == null) {
            finish()
            return
        }
        // This status text is shown until configureMap hides the status layout or onResume
        // replaces the key.
        m_mapStatusMessageKey = "location_map_not_ready"
        m_savedState = savedInstanceState
        val recentJson = intent.getStringExtra("recent")
        m_historyId = intent.getStringExtra("historyId")
        // A malformed recent item is ignored, and the historyId extra is used instead.
        if (!ImageUtils.isNullOrEmpty(recentJson)) {
            try {
                m_recent = RecentItem.fromJson(JSONObject(recentJson!!))
            } catch (ex: JSONException) {
                // Malformed recent data is treated as missing
            }
        }
        if (m_recent != null) {
            m_historyId = m_recent!!.historyId
        }
        // With no history to load, the contact can be resolved now. Otherwise resolveContact would
        // just return, because loadHistory sets the loading flag.
        if (ImageUtils.isNullOrEmpty(m_historyId)) {
            resolveContact()
            return
        }
        loadHistory()
    }

    /**
     * Releases the map view and the avatar renderer and cancels the pending timer, whose callback
     * targets this activity.
     */
    final override fun onDestroy() {
        super.onDestroy()
        m_contactMarker = null
        m_mapStatusLinkInfo = null
        if (m_mapView != null) {
            m_mapView!!.onDestroy()
            m_mapView = null
        }
        if (m_profileIcon != null) {
            m_profileIcon!!.release()
            m_profileIcon = null
        }
        if (m_timerId != 0L) {
            AppServices.powerManagerProvider.get().cancel(m_timerId)
        }
    }

    final override fun onLowMemory() {
        super.onLowMemory()
        if (m_mapView != null) {
            m_mapView!!.onLowMemory()
        }
    }

    /**
     * configureMap needs both m_mapView and m_map. If the map was laid out before it became ready,
     * this is the call that actually configures it.
     */
    final override fun onMapReady(map: GoogleMap) {
        m_map = map
        configureMap()
        updateMarkers()
    }

    /**
     * The items are added in onPrepareOptionsMenu; returning true lets the menu be shown.
     */
    final override fun onCreateOptionsMenu(menu: Menu): Boolean {
        return true
    }

    final override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        if (id == android.R.id.home) {
            finish()
            return true
        } else if (id == ViewIds.menu_navigate_to_location) {
            openInMaps()
            return true
        }
        return false
    }

    final override fun onPause() {
        super.onPause()
        if (m_mapView != null) {
            m_mapView!!.onPause()
        }
    }

    /**
     * Rebuilt on every preparation, because updateTitle invalidates the menu each time it runs.
     * Clearing first prevents duplicate items.
     */
    final override fun onPrepareOptionsMenu(menu: Menu): Boolean {
        menu.clear()
        val item = menu.add(
            Menu.NONE, ViewIds.menu_navigate_to_location, Menu.NONE,
            AppServices.languageManager.getString("menu_open_maps")
        )
        item.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        setMenuItemIcon(item, true, "ic_open_in_map")
        return true
    }

    /**
     * The map view is created lazily on the first resume only, and later resumes just forward
     * onResume to it. On restricted devices or builds, or when Play services cannot show a map,
     * the location is handed to an external maps app or a status message is shown instead.
     */
    final override fun onResume() {
        super.onResume()
        if (m_mapView != null) {
            m_mapView!!.onResume()
        } else {
            val savedState = m_savedState
            if (PackageManagerCompat.isRestrictedDevice() || PackageManagerCompat.isRestrictedBuild()) {
                openInMaps()
                finish()
            } else {
                // Outcomes by result: 0 creates the map; 1 hands off and finishes, like the
                // restricted case; 2 and 3 show a message plus a link; any other non-zero value
                // shows a message with no link.
                val gpsResult = m_playServices.checkAvailability()
                if (gpsResult != 0) {
                    m_mapStatusLinkInfo = LinkInfo()
                    if (gpsResult == 1) {
                        openInMaps()
                        finish()
                    } else {
                        when (gpsResult) {
                            2 -> {
                                m_mapStatusMessageKey = "location_play_services_update_required"
                                m_mapStatusLinkKey = "location_play_services_update_link"
                            }
                            3 -> {
                                m_mapStatusMessageKey = "location_play_services_disabled"
                                m_mapStatusLinkKey = "location_play_services_enable_link"
                            }
                            else -> {
                                m_mapStatusMessageKey = "location_play_services_unknown"
                            }
                        }
                        // The tab strip is hidden because no map will be shown in this case.
                        m_mapStubView!!.visibility = View.GONE
                        m_mapStatusText!!.text =
                            m_languageManager.getString(
                                m_mapStatusMessageKey!!
                            )
                        updateLinkText()
                    }
                } else {
                    // The view's onCreate, map request and onResume are replayed in that order,
                    // because the activity's own onCreate and onResume have already passed.
                    m_mapView = findViewById(ViewIds.mapView)
                    m_mapStubView!!.visibility = View.VISIBLE
                    try {
                        m_mapView!!.setEvents(this)
                        m_mapView!!.onCreate(savedState)
                        m_mapView!!.getMapAsync(this)
                        m_mapView!!.onResume()
                    } catch (ex: Throwable) {
                        finish()
                    }
                }
            }
        }
        // Both calls run on every resume, including the status-message paths and the paths that
        // have just called finish().
        trackScreen()
        refreshMapTabs()
    }

    final override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        if (m_mapView != null) {
            m_mapView!!.onSaveInstanceState(outState)
        }
    }

    final override fun onRefresh() {
        refreshMapTabs()
    }

    /**
     * Builds two tabs whose labels are upper-cased with the locale of the language manager's
     * language code, then re-applies the status text and the link. Because onRefresh calls this
     * too, a refresh re-labels the tabs and updates the title.
     */
    fun refreshMapTabs() {
        updateTitle()
        val l = MapTypeCollection()
        val lang = m_languageManager
        l.add(
            NormalMapType(
                lang.getString("map_type_normal").uppercase(Locale(lang.getLanguageCode())))
        )
        l.add(
            SatelliteMapStyle(
                lang.getString("map_type_satellite").uppercase(Locale(lang.getLanguageCode())
                )
            )
        )
        m_tabs.value = l
        m_mapStatusText!!.text =
            m_languageManager.getString(m_mapStatusMessageKey!!)
        updateLinkText()
    }

    /**
     * The timer callback is posted to the UI thread before it can touch views or the map.
     */
    final override fun onTick(now: Long) {
        runOnUiThread(TaskRunnable(this, now, 7))
    }

    /**
     * The link is only ever made visible here; this method never hides it again.
     */
    fun updateLinkText() {
        if ((m_mapStatusLinkInfo != null) && (m_mapStatusLinkKey != null)) {
            m_googleServicesLink!!.visibility = View.VISIBLE
            ClickableTextHelper.setClickableText(
                m_googleServicesLink, m_languageManager.getString(
                    m_mapStatusLinkKey!!
                ), m_mapStatusLinkInfo!!, true)
        }
    }

    final override fun onDrag(sx: Float, sy: Float, ending: Boolean): Boolean {
        return false
    }

    final override fun onTap(sx: Float, sy: Float): Boolean {
        return false
    }

    final override fun onMapLaidOut() {
        configureMap()
    }

    /**
     * Runs at most once, and only after both the map view and the map exist. It hides the first
     * ImageView in the view tree, sets the map's listeners and UI settings, and then replaces the
     * status layout with the map.
     */
    fun configureMap() {
        if (m_mapConfigured) {
            return
        }
        val mapView = m_mapView
        val map = m_map
        if (mapView == null || map == null) {
            return
        }
        // Hide the map's own logo image
        val logo = findFirstImageView(mapView)
        if (logo != null) {
            logo.visibility = View.GONE
        }
        map.setOnMarkerClickListener(MarkerClickListener(this, 7))
        map.setIndoorEnabled(true)
        map.setTrafficEnabled(true)
        map.setMapType(GoogleMap.MAP_TYPE_NORMAL)
        val uiSettings = map.uiSettings
        uiSettings.setCompassEnabled(true)
        uiSettings.setMyLocationButtonEnabled(false)
        uiSettings.setZoomControlsEnabled(false)
        uiSettings.setRotateGesturesEnabled(true)
        uiSettings.setScrollGesturesEnabled(true)
        uiSettings.setTiltGesturesEnabled(false)
        uiSettings.setZoomGesturesEnabled(true)
        m_mapStatusLayout!!.visibility = View.GONE
        m_mapView!!.visibility = View.VISIBLE
        m_mapConfigured = true
    }

    /**
     * Dispatches on the event's numeric type. Each branch returns early while a history load is
     * running, except one that remembers the request instead.
     */
    final override fun handleEvent(
        message: AppEvent
    ) {
        super.handleEvent(message)
        when (message.type) {
            7 -> {
                if (m_locationLoading) {
                    return
                }
                // The contact is re-resolved before the membership check, so the selection is
                // tested against the freshly resolved contact object.
                resolveContact()
                val found = (message as ContactsSelection).containsContact(m_contact)
                if (found) {
                    updateTitle()
                    updateMarkers()
                }
            }

            55 -> {
                if (m_locationLoading) {
                    return
                }
                // Applies only when the activity was opened with a recent item. The repository's
                // entry for the contact replaces it only if its history id matches.
                if (m_recent != null) {
                    val item = m_recentsRepository.get().findByContact(m_contact)
                    if ((item != null) && item.historyId == m_historyId) {
                        m_recent = item
                        // When a history item is shown, it takes precedence in updateMarkers, so a
                        // new recent item would not change the map.
                        if (m_location != null) {
                            return
                        }
                        updateMarkers()
                    }
                }
            }

            43 -> {
                if (m_locationLoading) {
                    m_reloadAfterLoad = true
                    return
                }
                // History is reloaded only when the shown item is contained in the event's lists.
                if ((m_location != null) && (message as FilterEvent).containsInLists(m_location)) {
                    loadHistory()
                }
            }

            24 -> {
                if (m_locationLoading) {
                    return
                }
                // Redraws only when isSelf is false.
                if (!isSelf) {
                    updateMarkers()
                }
            }
        }
    }

    fun trackScreen() {
        if (m_locationLoading || (m_contact == null)) {
            return
        }
        (AppServices.analyticsProvider.get() as app.analytics.AnalyticsSink).trackScreen("Location")
    }

    /**
     * For a group with isSelf true, it looks up the sender by name, taking the name from the
     * history item first and then from the recent item. If that name is not in the account's
     * contacts, a DisplayNameItem with that name, marked as not in the list, is used. Otherwise
     * the intent contact is matched in the account's contact list. When every lookup fails,
     * m_intentContact is used.
     */
    fun resolveContact() {
        if (m_locationLoading) {
            return
        }
        var contact: Contact? = null
        if (isSelf && (m_intentContact is Group)) {
            val n = if (m_location != null) m_location!!.userValue else m_recent?.user
            if (n != null) {
                val account = accountSupplierProvider.get().invoke()
                if (account != null) {
                    contact = account.contactList().getContactByName(n.name, 0)
                }
                if (contact == null) {
                    val item = DisplayNameItem(n.name, 0)
                    contact = item
                    item.setInList(false)
                }
            }
        } else {
            val account = accountSupplierProvider.get().invoke()
            if (account != null) {
                contact = account.contactList().findContact(m_intentContact)
            }
        }
        m_contact = contact ?: m_intentContact
    }

    /**
     * The history item decides first, then the recent item; with neither, the result is false.
     */
    val isSelf: Boolean
        get() {
            if (m_location != null) {
                return m_location!!.isOutgoing()
            }
            if (m_recent != null) {
                return m_recent!!.isLocal
            }
            return false
        }

    /**
     * Invalidates the menu even when no contact is resolved. The title is the contact's display
     * name when isSelf is true, and the "contacts_you" string otherwise.
     */
    fun updateTitle() {
        supportInvalidateOptionsMenu()
        if (m_contact == null) return
        setTitle(
            if (isSelf) m_contact!!.getDisplayName() else AppServices.languageManager.getString("contacts_you")
        )
    }

    /**
     * Does nothing until the map exists. Otherwise it places the pin, renders a contact card into
     * a bitmap for the contact marker, sizes the accuracy circle, moves the camera on the first
     * draw only, and re-arms the timer. With neither a history item nor a recent item, everything
     * is placed at 0,0 with a radius of 0.
     */
    fun updateMarkers() {
        val map = m_map ?: return
        val latitude: Double
        val longitude: Double
        val accuracy: Double
        if (m_location != null) {
            latitude = m_location!!.latitude
            longitude = m_location!!.longitude
            accuracy = m_location!!.accuracy
        } else if (m_recent != null) {
            latitude = m_recent!!.latitude
            longitude = m_recent!!.longitude
            // For a recent item, its distance value is used as the circle radius.
            accuracy = m_recent!!.distance
        } else {
            latitude = 0.0
            longitude = 0.0
            accuracy = 0.0
        }
        val account = accountSupplierProvider.get().invoke()
        val user: Contact?
        if (isSelf) {
            user = m_contact
        } else {
            val chatUser = ChatUser(account?.username)
            user = chatUser
            chatUser.updateProfile(account?.profile, false)
        }
        val showProfileIcons = uiManager.areProfileImagesEnabled()
        val icon = if (user != null && showProfileIcons) {
            // The renderer is created once and reused across redraws. Each call creates a fresh
            // avatar, which is released after it has been drawn into the card.
            if (m_profileIcon == null) {
                m_profileIcon = m_profileIconFactory.get()
                m_profileIcon!!.setImageSize(
                    CallbackRouter(12, this, user),
                    UiHelper.getAppDimensionPixels(DimenIds.contact_profile_icon_size_small)
                )
            }
            m_profileIcon?.createAvatar(user, true, false, 0f, 0f)
        } else {
            null
        }
        val markerCoordinates = LatLng(latitude, longitude)
        if (m_pinMarker == null) {
            setupPinMarker(map, markerCoordinates)
        } else {
            m_pinMarker!!.setPosition(markerCoordinates)
        }
        // Render the contact card into a bitmap for the marker icon
        val resolver = m_mapIconResolver.get()
        val self = isSelf
        val recent = m_recent
        val location = m_location
        val log = resolver.log
        // The card is inflated with the White style over the resolver's context, not with the
        // activity's theme.
        val inflater = LayoutInflater.from(ContextThemeWrapper(resolver.context, StyleIds.White))
        val bitmap: Bitmap? = if (inflater == null) null else run inflate@{
            val view: View
            val nameText: TextView?
            val infoText: TextView?
            val moreText: TextView?
            val dataText: TextView?
            val thumbnail: ProfileImageView?
            try {
                view = inflater.inflate(Layouts.contact_map, null)
                nameText = view.findViewById(ViewIds.name_text)
                infoText = view.findViewById(ViewIds.info_text)
                moreText = view.findViewById(ViewIds.more)
                dataText = view.findViewById(ViewIds.data)
                thumbnail = view.findViewById(ViewIds.thumbnail)
            } catch (t: Throwable) {
                log.logError("Can't inflate a map marker", t)
                return@inflate null
            }
            // A missing view aborts the card. A new marker then gets the default icon, and an
            // existing marker keeps its previous icon.
            if (thumbnail == null || nameText == null || infoText == null || moreText == null || dataText == null) {
                log.logWarning("Can't inflate a map marker (the layout is corrupted)")
                return@inflate null
            }
            val strings = resolver.languageManager
            // Shows "contacts_you" when self is false, and the user's display name otherwise.
            nameText.text = if (!self) strings.getString("contacts_you") else user?.let { resolver.displayNames.getDisplayName(it) }
            val hasAddress = if (recent != null) {
                recent.hasAddress()
            } else if (location != null) {
                !ImageUtils.isNullOrEmpty(location.address)
            } else {
                false
            }
            var text: String? = ""
            // The text goes into the data view when there is an address and into the more view
            // otherwise. Empty text is replaced by "send_location_default".
            if (hasAddress) {
                dataText.visibility = View.VISIBLE
                if (recent != null) {
                    text = recent.text
                } else if (location != null) {
                    text = location.text
                }
                dataText.text = if (ImageUtils.isNullOrEmpty(text)) strings.getString("send_location_default") else text
            } else {
                moreText.visibility = View.VISIBLE
                if (recent != null) {
                    text = recent.text
                } else if (location != null) {
                    text = location.text
                }
                moreText.text = if (ImageUtils.isNullOrEmpty(text)) strings.getString("send_location_default") else text
            }
            // Unlike the coordinates, the card's text and time prefer the recent item over the
            // history item.
            val time = if (recent != null) recent.time else if (location != null) location.timestamp else 0L
            infoText.text = UiHelper.formatTime(time, resolver.timeSettings.timeFormat())
            thumbnail.setCircular(true)
            if (icon != null) {
                thumbnail.setOnlyTileIcon(icon, null)
            } else {
                thumbnail.setOnlyTileIcon(
                    ContactIcons.createDefaultAvatar(user, (resolver.themeSource.themeState().value as ThemeState).isLightTheme()),
                    null
                )
            }
            val displayMetrics = Resources.getSystem().displayMetrics
            // The card is measured to at most three quarters of the screen; for example, a
            // 1080×2400 screen allows at most 810×1800 pixels.
            val maxWidth = (displayMetrics.widthPixels * 0.75).toInt()
            val maxHeight = (displayMetrics.heightPixels * 0.75).toInt()
            view.measure(
                View.MeasureSpec.makeMeasureSpec(maxWidth, View.MeasureSpec.AT_MOST),
                View.MeasureSpec.makeMeasureSpec(maxHeight, View.MeasureSpec.AT_MOST)
            )
            view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            view.buildDrawingCache()
            val markerBitmap = Bitmap.createBitmap(
                view.measuredWidth, view.measuredHeight,
                Bitmap.Config.ARGB_8888
            )
            val canvas = Canvas(markerBitmap)
            view.draw(canvas)
            // Detaches the bitmap from the canvas before the bitmap is handed to the map.
            canvas.setBitmap(null)
            markerBitmap
        }
        icon?.release()
        var markerIcon: BitmapDescriptor? = null
        if (bitmap != null) {
            markerIcon = BitmapDescriptorFactory.fromBitmap(bitmap)
        }
        if (m_contactMarker == null) {
            val markerOptions = MarkerOptions().position(markerCoordinates)
            if (markerIcon != null) {
                markerOptions.icon(markerIcon)
            }
            m_contactMarker = map.addMarker(markerOptions)
        } else {
            m_contactMarker!!.setPosition(markerCoordinates)
            if (markerIcon != null) {
                m_contactMarker!!.setIcon(markerIcon)
            }
        }
        // The accuracy circle is filled with this color and drawn with no stroke. Its radius is in
        // meters, as the Maps API defines it.
        val accuracyFillColor =
            ResourcesCompat.getColor(
                resources, ResourceIds.map_circle_fill_opaque,
                null
            )
        if (m_accuracyCircle == null) {
            m_accuracyCircle = map.addCircle(
                CircleOptions().center(markerCoordinates).radius(
                    accuracy
                ).strokeWidth(0f).fillColor(accuracyFillColor)
            )
        } else {
            m_accuracyCircle!!.setRadius(accuracy)
            m_accuracyCircle!!.setCenter(markerCoordinates)
        }
        // The camera is centered and zoomed to level 15 only before the first timer exists. Later
        // redraws leave the user's camera position alone.
        if (m_timerId == 0L) {
            map.moveCamera(CameraUpdateFactory.newLatLng(markerCoordinates))
            map.animateCamera(
                CameraUpdateFactory.newLatLngZoom(
                    markerCoordinates, 15f
                ), 1, null
            )
        }
        // The age is measured from the history timestamp, or else from the recent item's last-seen
        // time. With neither, the base is 0, so the age equals Clock.now().
        var ms: Long = 0
        if (m_location != null) {
            ms = m_location!!.timestamp
        } else if (m_recent != null) {
            ms = m_recent!!.getLastSeen()
        }
        // The next redraw is scheduled after the delay that RecentImageUtils computes from the
        // location's current age.
        ms = RecentImageUtils.millisUntilNextThreshold(
            Clock.now() - ms
        )
        // Each call cancels the previous timer and stores a new timer id; onDestroy cancels the id
        // stored last.
        if (m_timerId != 0L) {
            AppServices.powerManagerProvider.get().cancel(m_timerId)
        }
        m_timerId = AppServices.powerManagerProvider.get().scheduleOnce(
            ms,  this, "location activity timer"
        )
    }

    /**
     * Draws the location_pin drawable into a square bitmap of popover_pin_size pixels and anchors
     * it at its center. If the drawable or the bitmap cannot be obtained, the marker keeps the
     * map's default icon.
     */
    private fun setupPinMarker(map: GoogleMap, markerCoordinates: LatLng) {
        val options = MarkerOptions().position(markerCoordinates).anchor(0.5f, 0.5f)
        val resolver = m_mapIconResolver.get()
        val locationPin = ContextCompat.getDrawable(
            resolver.context, Drawables.location_pin
        )
        val bitmap: Bitmap?
        if (locationPin != null) {
            val l: Int = UiHelper.getAppDimensionPixels(
                Dimens.popover_pin_size
            )
            bitmap = try {
                Bitmap.createBitmap(l, l, Bitmap.Config.ARGB_8888)
            } catch (t: Throwable) {
                resolver.log.logError("Failed to create pin bitmap ${l}x${l}", t)
                null
            }
            if (bitmap != null) {
                val canvas = Canvas(bitmap)
                bitmap.eraseColor(Color.TRANSPARENT)
                locationPin.setBounds(0, 0, l, l)
                locationPin.draw(canvas)
                canvas.setBitmap(null)
            }
        } else {
            bitmap = null
        }
        if (bitmap != null) {
            options.icon(BitmapDescriptorFactory.fromBitmap(bitmap))
        }
        m_pinMarker = map.addMarker(options)
    }

    fun openInMaps() {
        // Passes the intent contact, the history item's id when one is loaded, and the recent item
        // to the external map picker.
        UiHelper.startPickMap(this, m_intentContact, m_location?.itemId, m_recent, false)
    }

    /**
     * Called from onCreate and when a history-related event arrives. Without a loader, the contact
     * is resolved from the intent data alone. A null history id is sent as an empty string.
     */
    fun loadHistory() {
        val loader: MessageStore? = m_historyLoaderFactory.get()
        if (loader == null) {
            resolveContact()
            return
        }
        m_locationLoading = true
        loader.findMessage(m_historyId.orEmpty(), LoaderCallback(10, this, loader))
    }

    companion object {
        /**
         * Recursively seek for ImageView on maps screen.
         * @param view Any view.
         * @return ImageView or null.
         */
        @JvmStatic
        fun findFirstImageView(view: View): ImageView? {
            if (view is ImageView) {
                return view
            }
            // Children are visited in index order and searched depth-first; the first ImageView
            // found ends the search.
            if (view is ViewGroup) {
                for (pos in 0 until view.childCount) {
                    val image: ImageView? = findFirstImageView(view.getChildAt(pos))
                    if (image != null) {
                        return image
                    }
                }
            }
            return null
        }
    }
}
