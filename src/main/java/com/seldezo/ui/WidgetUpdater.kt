/*
 * Keeps the app widgets drawn and up to date. One ContactLoader per placed widget id holds that
 * widget's contact, a width-derived count and an avatar renderer. updateWidget combines a loader
 * with the shared call and connection status into a RemoteViews and pushes it through
 * AppWidgetManager. refreshWidgets reads the placed ids and each widget's picked contact from the
 * account's widget settings; refreshStatus recomputes the shared status fields and redraws every
 * loader. Construction refreshes once, then listens on event code 175 until the app controller
 * reports initialized, when onAppReady refreshes again and stops listening.
 */
package com.seldezo.ui

import account.NullAccount
import android.app.PendingIntent
import android.appwidget.AppWidgetManager
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Bundle
import android.widget.RemoteViews
import androidx.core.content.ContextCompat
import app.account.Account
import app.account3.AccountSupplier
import app.bus.CodeEventSource
import app.messages.FailedState as ContactSession
import app.clock.BoolRef
import app.contacts.Contact
import app.core3.ParseUtils
import app.core3.TextHolder
import app.imagecache.ResourceNode
import app.imagecache.StatusColor
import app.photo.ImageUtils
import app.profile.AvatarRenderer
import app.resources.Dimens
import app.resources.Drawables
import app.resources.Layouts
import app.resources.ViewIds
import app.session.ChatSession
import app.ui.AppController
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.LogSink
import app.ui.PlaybackBridge
import app.ui.ResourceIds
import app.ui.UiSettings
import com.google.android.material.sidesheet.a_2
import com.seldezo.client.ui.WidgetProvider
import crypto.CryptoEngine
import di.Provider2
import icons.IconPainter
import kotlin.reflect.d0_2
import tasks.TaskScope
import java.util.concurrent.ConcurrentHashMap
import org.json.JSONObject

/**
 * Only context, appStateProvider, eventSource, widgetSource, sessionSupplier, cacheProvider,
 * settingsProvider, contactChecker and contactNames are read in the code below; eventSource is
 * used only during init.
 */
class WidgetUpdater(
    val context: Context,
    val settings: LogSink,
    val accountProvider: PlaybackBridge,
    val appStateProvider: Provider2<*>,
    eventSource: Provider2<*>,
    val widgetSource: ServiceFactory2,
    val sessionSupplier: AccountSupplier,
    val cacheProvider: Provider2<*>,
    val settingsProvider: Provider2<*>,
    @JvmField val colorProvider: Provider2<*>,
    val contactChecker: ImageSendPermissionChecker,
    val contactNames: Provider2<*>
) {
    /**
     * Set by refreshStatus and read by updateWidget to mark the widget whose contact is receiving;
     * kept only while the call manager reports a live receive or send.
     */
    var receivingContact: Contact? = null
    /**
     * Counterpart of receivingContact for the outgoing side; a widget whose contact matches it
     * gets the sending background and a "talk_now" or "wait" status.
     */
    var talkingContact: Contact? = null
    /**
     * A 1x1 bitmap created on first need and shared by all widgets, so both profile image views
     * always receive a bitmap even when no avatar or icon is available.
     */
    var placeholderBitmap: Bitmap? = null
    /**
     * True when the connection is paused or the session always shows contacts; it gates
     * send-picture, normal text colours and the receive/talk fields.
     */
    var signedIn = false
    /**
     * Selects the "bk_work" widget background and suppresses avatar rendering while true.
     */
    var backgroundWork = false
    /**
     * Status line shown when a widget has no more specific status: "status_offline" when not
     * signed in, otherwise empty.
     */
    var statusText = ""
    /**
     * Passed as the "TAB" extra when the pick-contact activity is opened from a widget.
     */
    var defaultTab = "RECENTS"
    /**
     * Type icons keyed by contact type (0 is used when there is no contact); null results are
     * stored but never served, so they are rebuilt on the next call.
     */
    val iconCache = HashMap<Int, Bitmap?>()
    /**
     * Loaders keyed by app widget id; each widget id maps to at most one loader, which
     * refreshWidgets replaces when the widget has no contact.
     */
    val widgetStates: ConcurrentHashMap<Int, ContactLoader> = ConcurrentHashMap()
    var normalTextColor: Int
    var secondaryTextColor: Int
    var inactiveTextColor: Int
    var listenerHandle: TaskScope? = null

    /**
     * Colours are read before refreshWidgets because every redraw uses them; if the resource
     * lookup throws, fixed ARGB values are used for all three.
     */
    init {
        try {
            this.normalTextColor = ContextCompat.getColor(context, ResourceIds.widget_normal_text)
            this.secondaryTextColor = ContextCompat.getColor(context, ResourceIds.widget_secondary_text)
            this.inactiveTextColor = ContextCompat.getColor(context, ResourceIds.widget_inactive_text)
        } catch (e: Throwable) {
            this.normalTextColor = -553648129
            this.secondaryTextColor = -1962934273
            this.inactiveTextColor = 1124073471
        }
        // The first refresh runs before the listener exists; it registers loaders for every placed
        // widget even if the app is not yet ready.
        refreshWidgets()
        this.listenerHandle = ImageUtils.createDefaultAppScope()
        (eventSource.get() as CodeEventSource).collect(listenerHandle, intArrayOf(175)) { onAppReady() }
        // Called once directly so an already-initialized controller is handled without waiting for
        // an event.
        onAppReady()
    }

    /**
     * Creates a loader only for an unseen id, then always re-reads the widget's size options,
     * which also redraws it; every refreshWidgets pass therefore redraws each widget at least
     * once.
     */
    fun addWidget(i: Int) {
        if (!widgetStates.containsKey(i)) {
            val qu = ContactLoader(i, this, widgetSource, sessionSupplier, cacheProvider)
            widgetStates[i] = qu
        }
        updateWidgetOptions(i)
    }

    /**
     * Scales the type icon to the widget icon size and caches it per type. Only a non-null cached
     * bitmap short-circuits, so a type whose icon comes back null is rebuilt on every call.
     */
    fun loadIcon(i: Int): Bitmap? {
        val bitmap: Bitmap? = iconCache[i]
        if (bitmap != null) {
            return bitmap
        }
        val dimensionPixelSize: Int = UiHelpers.getAppDimensionPixels(Dimens.widget_icon_size)
        val avatarType: Bitmap? = ContactIcons.scaleBitmap(
            a_2.q(ContactIcons.typeIcon(i), null, dimensionPixelSize, 0, true),
            dimensionPixelSize, true, 0.0f, 0.0f
        )
        iconCache[i] = avatarType
        return avatarType
    }

    fun refreshWidgets() {
        val context: Context = this.context
        var intArray: IntArray? = null
        try {
            // Any failure in the lookup leaves intArray null, so nothing is registered or redrawn.
            val componentName = ComponentName(context, "com.seldezo.client.ui.WidgetProvider")
            intArray = AppWidgetManager.getInstance(context).getAppWidgetIds(componentName)
        } catch (throwable: Throwable) {
        }
        if (intArray == null) {
            return
        }
        // Without an account, loaders are only registered; contacts already held by existing
        // loaders are left as they are.
        val account: Account? = this.sessionSupplier.invoke()
        if (account == null) {
            for (id in intArray) {
                addWidget(id)
            }
            return
        }
        // Read once before the loop; the offline-widget setting is re-read per widget only when
        // the account is not open.
        val openedAccount: Boolean = (this.settingsProvider.get() as UiSettings).isOpenedAccount()
        for (id in intArray) {
            var contact: Contact? = null
            // A widget is bound to a contact only when the account is open or offline widgets are
            // allowed, and only if the account is ready; otherwise contact stays null and the
            // widget is reset below.
            if (openedAccount || (this.settingsProvider.get() as UiSettings).isAllowOfflineWidget()) {
                addWidget(id)
                if (account.isReady()) {
                    // The supplier is asked again here, falling back to NullAccount.instance, so
                    // the settings read never sees a null account.
                    val nullAccount: Account = this.sessionSupplier.invoke() ?: NullAccount.instance
                    val widgetContacts: JSONObject? = nullAccount.settings.widgetContacts()
                    if (widgetContacts != null) {
                        // Widget settings are a JSON object keyed by the widget id as a decimal
                        // string, each entry holding "contact_name" and "contact_type".
                        val widgetJson: JSONObject? = widgetContacts.optJSONObject(id.toString())
                        if (widgetJson != null) {
                            val contactName: String = widgetJson.optString("contact_name")
                            val contactType: Int = widgetJson.optInt("contact_type", -1)
                            // Types 1 and 3 are looked up by name alone; every other type,
                            // including the -1 used when "contact_type" is absent, is looked up by
                            // name and type.
                            contact = if (contactType != 1 && contactType != 3) {
                                account.contacts().findContact(contactName, contactType)
                            } else {
                                account.contacts().findByName(contactName)
                            }
                        }
                    }
                }
            }
            // A found contact goes onto the existing loader and the widget is redrawn right away.
            if (contact != null) {
                val qu: ContactLoader? = this.widgetStates[id]
                if (qu != null) {
                    qu.contact = contact
                    updateWidget(qu)
                }
            } else {
                // Without a contact, the loader's avatar renderer is released and the loader
                // dropped, then addWidget registers a fresh loader with no contact and redraws it.
                val removeWidget: ContactLoader? = this.widgetStates.remove(id)
                if (removeWidget != null) {
                    val listener: AvatarRenderer? = removeWidget.listener
                    if (listener != null) {
                        listener.release()
                        removeWidget.listener = null
                    }
                    removeWidget.contact = null
                }
                addWidget(id)
            }
        }
    }

    /**
     * Drops the loader of a widget whose contact is gone, as refreshWidgets does: its avatar
     * renderer is released and its contact forgotten; addWidget makes a fresh one.
     */
    fun remove(loader: ContactLoader) {
        // The two-argument remove succeeds only while this exact loader is still mapped to its id,
        // so a loader that was already replaced does not release the newer one.
        if (widgetStates.remove(loader.requestType, loader)) {
            loader.listener?.release()
            loader.listener = null
            loader.contact = null
        }
    }

    /** Reads the placed widgets and their contacts again, then redraws them with the shared status. */
    fun sync() {
        refreshWidgets()
        refreshStatus()
    }

    /**
     * Empties the contacts that the widgets' loaders hold; the loaders stay registered, and each
     * reads its picked contact from the account again.
     */
    fun clear() {
        for (loader in widgetStates.values) {
            loader.contact = null
        }
        refreshWidgets()
    }

    /**
     * ini lives in the companion object and is shared by every instance, so only the first call
     * that sees an initialized controller refreshes and cancels its listener scope.
     */
    fun onAppReady() {
        if (ini && (this.appStateProvider.get() as AppController).isInitialized()) {
            ini = false
            ImageUtils.cancelScope(this.listenerHandle)
            this.listenerHandle = null
            refreshWidgets()
            refreshStatus()
        }
    }

    /**
     * Recomputes the shared status fields from the current session and then redraws every
     * registered widget with them.
     */
    fun refreshStatus() {
        val session: ChatSession? = d0_2.h
        // With no session, all shared status is reset, so every widget is drawn without call
        // highlighting.
        if (session == null) {
            this.signedIn = false
            this.backgroundWork = false
            this.statusText = ""
            this.receivingContact = null
            this.talkingContact = null
        } else {
            val languageManager = AppServices.languageManager
            val connectionState = session.connectionState
            this.signedIn = connectionState.isPaused() || session.isAlwaysShowContacts()
            // Background work requires a connected server plus background mode, idle state or
            // always-shown contacts.
            this.backgroundWork = session.isServerConnected() && (connectionState.isBackgroundMode() || connectionState.isIdle() || session.isAlwaysShowContacts())
            if (!this.signedIn) {
                this.statusText = languageManager.getString("status_offline")
                this.receivingContact = null
                this.talkingContact = null
            } else {
                val callManager = session.callManager
                this.receivingContact = callManager.incomingContact()
                this.talkingContact = callManager.outgoingContact()
                // Both contacts are cleared unless there is a live receive with a receiving
                // contact, or a connect or send in progress with a talking contact. If either case
                // holds, both are kept; for example, a live receive with a null talking contact
                // keeps the receiving contact and leaves the talking one null.
                if ((!callManager.isReceiving() || this.receivingContact == null) && (!callManager.isConnecting() && !callManager.isSending() || this.talkingContact == null)) {
                    this.receivingContact = null
                    this.talkingContact = null
                }
                this.statusText = ""
            }
        }
        for (qu in this.widgetStates.values) {
            updateWidget(qu)
        }
    }

    /**
     * Derives the loader's size-based count and host flag from the widget options; an id with no
     * loader is ignored.
     */
    fun updateWidgetOptions(i: Int) {
        val qu: ContactLoader = this.widgetStates[i] ?: return
        val manager = AppWidgetManager.getInstance(this.context)
        var bundleInfo: Bundle? = null
        try {
            bundleInfo = manager.getAppWidgetOptions(i)
        } catch (throwable: Throwable) {
        }
        if (bundleInfo != null) {
            // Minimum width in dp is turned into a step count by (width + 32) / 80. For example,
            // 110 gives 1, which hides the profile; 180 gives 2; 250 gives 3, which allows
            // send-picture; 330 gives 4, which allows the open button. A missing width is read as
            // 1024, which gives 13.
            qu.retryCount = (bundleInfo.getInt(AppWidgetManager.OPTION_APPWIDGET_MIN_WIDTH, 1024) + 32) / 80
            // Host category 2 is AppWidgetManager's keyguard category; it lets the open button
            // show even on narrow widgets.
            qu.loaded = bundleInfo.getInt(AppWidgetManager.OPTION_APPWIDGET_HOST_CATEGORY, 0) == 2
        } else {
            // Without options, a count of 4 passes every width check in updateWidget.
            qu.retryCount = 4
            qu.loaded = false
        }
        updateWidget(qu)
    }

    /**
     * Builds a complete RemoteViews for one loader each time, chosen by session state, and hands
     * it to AppWidgetManager under the loader's widget id.
     */
    fun updateWidget(qu: ContactLoader) {
        val chatSession: ChatSession? = d0_2.h
        val context: Context = this.context
        val remoteViews = RemoteViews(context.packageName, Layouts.widget)
        val imageCacheKey: StatusColor = StatusColor.DARK
        // The two button icons are set on every build, before deciding whether the session allows
        // any content.
        remoteViews.setImageViewBitmap(ViewIds.send_picture, a_2.k("ic_camera", imageCacheKey, UiHelpers.getAppDimensionPixels(Dimens.button_icon_size)))
        remoteViews.setImageViewBitmap(ViewIds.open_seldezo, a_2.k("ic_launch_app", imageCacheKey, UiHelpers.getAppDimensionPixels(Dimens.button_icon_size)))
        var resourceNode: ResourceNode? = null
        // A session and an initialized app controller are both required; otherwise the widget only
        // gets its buttons hidden.
        if (chatSession != null && (this.appStateProvider.get() as AppController).isInitialized()) {
            val languageManager = AppServices.languageManager
            val intent = Intent(context, WidgetProvider::class.java)
            intent.action = "com.seldezo.OPEN"
            intent.putExtra("com.seldezo.WIDGET_ID", qu.requestType)
            // 201326592 = FLAG_UPDATE_CURRENT | FLAG_IMMUTABLE
            var broadcastPending: PendingIntent? = try {
                // Each PendingIntent gets a random request code from the crypto engine, so the
                // system treats it as a separate PendingIntent rather than updating an earlier one
                // with the same request code.
                PendingIntent.getBroadcast(context, (AppServices.cryptoProvider.get() as CryptoEngine).nextInt(), intent, 201326592)
            } catch (exception: Exception) {
                null
            }
            val contact: Contact? = qu.resolveContact()
            val contactSession: ContactSession? = chatSession.callManager.activeSession()
            val inActiveSession: Boolean = contactSession != null && contact != null && contact.matches(contactSession.contact())
            // Records whether this widget's contact is in the active call session; it is reset to
            // false when no session is available.
            qu.retryPending = inActiveSession
            // 1 marks that the active session for this contact is still connecting, which turns
            // "talk_now" into "wait".
            val action: Int = if (inActiveSession && contactSession!!.isConnecting()) 1 else 0
            val alwaysShowContacts: Boolean = chatSession.isAlwaysShowContacts()
            var drawable: Int = if (this.backgroundWork) Drawables.widget_normal_bk_work else Drawables.widget_normal_bk
            val connectionState = chatSession.connectionState
            var statusColor: Int = this.inactiveTextColor
            var status = ""
            val name: String
            val talkIntent: PendingIntent?
            val nameColor: Int
            val description: String
            var subtitle: String
            val canSendPicture: Boolean
            val showOpen: Boolean
            val showProgress: Boolean
            var bitmap2: Bitmap?
            var sendPictureIntent: PendingIntent? = null
            var openIntent: PendingIntent? = null
            var avatarBitmap: Bitmap? = null
            // In background mode, unless contacts are always shown, the widget shows "signing_in"
            // with a progress bar. Tapping the profile or the talk group sends the OPEN broadcast.
            if (connectionState.isBackgroundMode() && !alwaysShowContacts) {
                name = languageManager.getString("signing_in")
                talkIntent = broadcastPending
                nameColor = statusColor
                description = ""
                subtitle = ""
                canSendPicture = false
                showOpen = false
                showProgress = true
                bitmap2 = null
            } else if (connectionState.isPaused() || alwaysShowContacts) {
                var sendEnabled = false
                // Send-picture needs a count above 2, a signed-in state and a contact, then both
                // the checker's result and its flag, and finally the sendImagesEnabled config
                // value.
                if (qu.retryCount > 2 && this.signedIn && contact != null) {
                    val result = BoolRef(0)
                    if (this.contactChecker.canSendImage(contact, result, TextHolder(), false, null) && result.value) {
                        sendEnabled = AppServices.config.sendImagesEnabled().value as Boolean
                    }
                }
                canSendPicture = sendEnabled
                val widgetId: Int = qu.requestType
                val pickIntent = Intent(context, PickContactActivity::class.java)
                pickIntent.action = Intent.ACTION_PICK
                pickIntent.putExtra("com.seldezo.WIDGET_ID", widgetId)
                pickIntent.putExtra(Intent.EXTRA_TITLE, languageManager.getString("select_widget_contact"))
                pickIntent.putExtra("TAB", defaultTab)
                pickIntent.putExtra("TABS", "RECENTS,USERS,CHANNELS")
                pickIntent.putExtra("THEME", "SELDEZO")
                val pendingIntent: PendingIntent? = try {
                    PendingIntent.getActivity(context, (AppServices.cryptoProvider.get() as CryptoEngine).nextInt(), pickIntent, 201326592)
                } catch (exception2: Exception) {
                    null
                }
                val intent2 = Intent(context, WidgetProvider::class.java)
                intent2.action = "com.seldezo.ptt.TOGGLE"
                intent2.putExtra("com.seldezo.WIDGET_ID", widgetId)
                talkIntent = try {
                    PendingIntent.getBroadcast(context, (AppServices.cryptoProvider.get() as CryptoEngine).nextInt(), intent2, 201326592)
                } catch (exception3: Exception) {
                    null
                }
                val intent3 = Intent(context, WidgetProvider::class.java)
                intent3.action = "com.seldezo.picture.SEND"
                intent3.putExtra("com.seldezo.WIDGET_ID", widgetId)
                sendPictureIntent = try {
                    PendingIntent.getBroadcast(context, (AppServices.cryptoProvider.get() as CryptoEngine).nextInt(), intent3, 201326592)
                } catch (exception4: Exception) {
                    null
                }
                // Status priority is: this widget's contact is the talking contact, then the
                // receiving contact, then another contact is receiving. Otherwise the shared
                // statusText stays.
                val receivingContact: Contact? = this.receivingContact
                val equals: Boolean = receivingContact?.matches(contact) ?: false
                val talkingContact: Contact? = this.talkingContact
                val equals2: Boolean = talkingContact?.matches(contact) ?: false
                var string: String = this.statusText
                if (equals2) {
                    string = languageManager.getString(if (action != 0) "wait" else "talk_now")
                    drawable = Drawables.widget_sending_bk
                } else if (equals) {
                    drawable = Drawables.widget_receiving_bk
                } else if (receivingContact != null) {
                    val translatedText2: String = languageManager.getString("is_talking")
                    // The "is_talking" text gets the receiver's display name in place of
                    // "%contact%" if that token is present; otherwise the name is prefixed with a
                    // space.
                    string = if (translatedText2.indexOf("%contact%") >= 0) {
                        ParseUtils.replace(translatedText2, "%contact%", (this.contactNames.get() as ContactNameFormatter).displayName(receivingContact))!!
                    } else {
                        (this.contactNames.get() as ContactNameFormatter).displayName(receivingContact) + " " + translatedText2
                    }
                }
                description = languageManager.getString("select_widget_contact")
                if (contact != null) {
                    name = (this.contactNames.get() as ContactNameFormatter).displayName(contact)
                    // "auto" is shown when the loader resolved a contact without a selected one.
                    if (qu.selectedContact() == null) {
                        status = languageManager.getString("auto")
                    }
                    bitmap2 = null
                } else {
                    name = languageManager.getString("not_selected")
                    status = languageManager.getString("auto")
                    // With no contact, the type-0 icon is used and avatar rendering is skipped.
                    bitmap2 = loadIcon(0)
                }
                // Only a signed-in, available contact gets the normal and secondary colours;
                // otherwise name and status both use the inactive colour.
                if (this.signedIn && contact != null && contact.isAvailable()) {
                    nameColor = this.normalTextColor
                    statusColor = this.secondaryTextColor
                } else {
                    nameColor = statusColor
                }
                if (bitmap2 == null && !this.backgroundWork) {
                    val imageSize: Int = UiHelpers.getAppDimensionPixels(Dimens.widget_icon_size)
                    val listener: AvatarRenderer? = qu.listener
                    // The avatar renderer is created lazily from the loader's provider. A renderer
                    // built for a different icon size is released before it is given the new size.
                    if (listener == null) {
                        qu.listener = qu.listenerProvider.get() as AvatarRenderer
                    } else if (imageSize != listener.getImageSize()) {
                        listener.release()
                    }
                    qu.listener!!.setImageSize(qu, imageSize)
                    val currentListener: AvatarRenderer? = qu.listener
                    val peekContact: Contact? = if (currentListener != null) qu.resolveContact() else null
                    resourceNode = if (currentListener != null && peekContact != null) {
                        currentListener.createAvatar(peekContact, false, true, 0.0f, 0.0f)
                    } else {
                        null
                    }
                    val image = resourceNode?.image?.get()
                    avatarBitmap = (image as? BitmapDrawable)?.bitmap
                    // A recycled bitmap is dropped so it never reaches RemoteViews; the type icon
                    // is used instead.
                    if (avatarBitmap != null && avatarBitmap.isRecycled) {
                        avatarBitmap = null
                    }
                }
                // When neither a fallback icon nor an avatar exists, the icon for the contact's
                // type, or type 0, fills profile2.
                if (bitmap2 == null && avatarBitmap == null) {
                    bitmap2 = loadIcon(contact?.type ?: 0)
                }
                // Here the OPEN broadcast moves to the open button and the profile tap is given
                // the pick-contact intent instead.
                openIntent = broadcastPending
                subtitle = status
                showProgress = false
                status = string
                broadcastPending = pendingIntent
                showOpen = true
            } else {
                val statusColorKey: StatusColor = StatusColor.DARK
                val iconSize: Int = UiHelpers.getAppDimensionPixels(Dimens.widget_icon_size)
                val color: Int = ContextCompat.getColor(context, ResourceIds.text_primary_disabled_dark)
                // The offline branch draws a status icon in the dark palette; if the disabled-text
                // colour resolves to 0, the palette's own colour is used.
                bitmap2 = IconPainter.drawStatusIcon(
                    if (color == 0) a_2.y(statusColorKey) else color,
                    a_2.w(statusColorKey),
                    a_2.s(statusColorKey),
                    a_2.l(statusColorKey),
                    a_2.t(statusColorKey),
                    a_2.A(statusColorKey),
                    a_2.m(statusColorKey),
                    a_2.n(statusColorKey),
                    iconSize,
                    AppServices.appContext,
                    a_2.z("ic_status_user_offline")
                )
                name = languageManager.getString("status_offline")
                talkIntent = broadcastPending
                nameColor = statusColor
                description = ""
                subtitle = ""
                canSendPicture = false
                showOpen = false
                showProgress = false
            }
            // A non-empty call or talk status replaces the subtitle, so "talk_now" overrides
            // "auto".
            if (!ImageUtils.isEmptyText(status)) {
                subtitle = status
            }
            remoteViews.setTextViewText(ViewIds.name, name)
            remoteViews.setTextViewText(ViewIds.status, subtitle)
            remoteViews.setTextColor(ViewIds.name, nameColor)
            remoteViews.setTextColor(ViewIds.status, statusColor)
            // 8 and 0 are View.GONE and View.VISIBLE, so empty texts and disabled buttons take no
            // space.
            remoteViews.setViewVisibility(ViewIds.status, if (ImageUtils.isEmptyText(subtitle)) 8 else 0)
            remoteViews.setViewVisibility(ViewIds.send_picture, if (canSendPicture) 0 else 8)
            remoteViews.setViewVisibility(ViewIds.open_seldezo, if (showOpen) 0 else 8)
            remoteViews.setContentDescription(ViewIds.profile_wrapper, description)
            val profile1Bitmap: Bitmap = avatarBitmap ?: placeholderBitmap
                ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).also { placeholderBitmap = it }
            remoteViews.setImageViewBitmap(ViewIds.profile1, profile1Bitmap)
            val profile2Bitmap: Bitmap = bitmap2 ?: placeholderBitmap
                ?: Bitmap.createBitmap(1, 1, Bitmap.Config.ARGB_8888).also { placeholderBitmap = it }
            remoteViews.setImageViewBitmap(ViewIds.profile2, profile2Bitmap)
            remoteViews.setViewVisibility(ViewIds.progress, if (showProgress) 0 else 8)
            remoteViews.setInt(ViewIds.widget_root, "setBackgroundResource", drawable)
            if (broadcastPending != null) {
                remoteViews.setOnClickPendingIntent(ViewIds.profile_wrapper, broadcastPending)
            }
            if (talkIntent != null) {
                remoteViews.setOnClickPendingIntent(ViewIds.talk_group, talkIntent)
            }
            if (sendPictureIntent != null) {
                remoteViews.setOnClickPendingIntent(ViewIds.send_picture, sendPictureIntent)
            }
            if (openIntent != null) {
                remoteViews.setOnClickPendingIntent(ViewIds.open_seldezo, openIntent)
            }
            // Width checks come last and override the branch results: a count below 2 hides the
            // profile. The open button needs an open intent, which is only set in the contact
            // view, plus a count above 3 or a keyguard host.
            remoteViews.setViewVisibility(ViewIds.profile_wrapper, if (qu.retryCount < 2) 8 else 0)
            remoteViews.setViewVisibility(ViewIds.open_seldezo, if (openIntent != null && (qu.retryCount > 3 || qu.loaded)) 0 else 8)
        } else {
            qu.retryPending = false
            remoteViews.setViewVisibility(ViewIds.send_picture, 8)
            remoteViews.setViewVisibility(ViewIds.open_seldezo, 8)
        }
        // Failures while pushing the update are swallowed, so a removed widget id does not abort
        // the caller's loop.
        try {
            AppWidgetManager.getInstance(context).updateAppWidget(qu.requestType, remoteViews)
        } catch (exception4: Throwable) {
        }
        resourceNode?.parent
    }

    companion object {
        // Cleared once the widgets have been refreshed after the app controller is ready
        var ini: Boolean = true
    }
}
