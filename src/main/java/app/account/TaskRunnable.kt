/*
 * Runs one of twenty-nine unrelated background or UI jobs, chosen by the integer taskType and fed
 * by four untyped argument slots that each branch casts to the types it expects. The picture
 * cache, the disk cache scan, WorkManager rescheduling, billing queries, event scheduling, history
 * updates, chat-session timeouts and sign-in all share this single Runnable shape. The five fields
 * are fixed at construction, so any state a job reads or changes lives in the objects passed as
 * arguments. Callers must pair each taskType with arguments in the slot order its branch casts,
 * because a mismatch only surfaces as a ClassCastException or NullPointerException when run()
 * executes.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.account

import android.graphics.Bitmap
import android.graphics.Matrix
import android.net.Uri
import android.view.View

import addressbook.AddressBookContact

import androidx.work.Configuration
import androidx.work.impl.Scheduler
import androidx.work.impl.Schedulers
import androidx.work.impl.WorkDatabase
import androidx.work.impl.model.WorkGenerationalId

import app.account3.Account2
import app.account3.PasswordSignInAction
import app.analytics.AnalyticsMethod
import app.ui.AppServices
import app.ui.ContactNameFormatter
import app.ui.SessionFlags
import app.log.AppUtils
import billing.BillingCallbackProxy
import billing.BillingClientV1
import billing.BillingClientV2
import billing.BillingSkuType
import buttons.ButtonType
import callbacks.FailureCallback
import contacts.ChannelType
import app.contacts.Contact
import app.contacts.ContactDetails
import contacts.FailedAddHandler
import app.contacts.Group2
import app.clock.BoolRef
import app.clock.Clock
import core.FileStorage
import app.clock.UiRunner
import events.ChannelUsersEvent
import events.ChannelUsersRetryEvent
import app.event.ContactSetEvent
import functions.Callback
import functions.Callback1
import app.history5.BaseEntry
import history.CacheEntry
import app.history5.HistoryManager
import app.history5.LocationHistoryItem
import app.photo.ImageUtils
import app.messages.ServiceClient
import app.history3.MessageItem
import app.history3.MessageStore
import ml.FeatureFlags
import ml.PredictionType
import app.channel.AdhocConversation
import model.BaseContact
import app.channel.Channel
import app.channel.ContactList
import app.net.ClientSession
import app.net.HttpClient
import app.clock.MessageRecord
import app.net.HttpClientImpl
import app.net.ProtocolException2
import net.Subscription
import app.profile.DiskProfileCache
import app.history.HistoryStore
import reporting.Reporter
import resources.R
import scheduling.EventScheduler
import session.ChannelRequest
import app.session.ChatSession
import app.session.GetUserInfoRequest
import app.session.HistoryLoader
import app.session.SubscribeRequest
import app.session.SubscriberListRequest
import app.chat.filter.DialogRequest
import app.chat.filter.ShiftManager
import sos.ListenerAdapter
import sos.SosManager
import suggestedevents.EventLogger
import suggestedevents.ModelStore
import suggestedevents.PredictionModel
import com.google.android.datatransport.TransportScheduleCallback
import holders.LongHolder
import app.core3.ParseUtils
import app.core3.SyncHolder

import com.facebook.internal.j0_2
import com.facebook.FacebookSdk
import com.seldezo.ui.BackgroundTask
import com.seldezo.ui.CallbackAdapter
import com.seldezo.ui.DispatchRunnable as ChannelTask
import com.seldezo.ui.CompletionCallback
import com.seldezo.ui.ContactListBase
import com.seldezo.ui.GalleryImageView
import com.seldezo.ui.GalleryPagerAdapter
import com.seldezo.ui.ImageBundle
import com.seldezo.ui.ImageMessageItem
import com.seldezo.ui.ImagePickActivity
import com.seldezo.ui.ImagePicker
import com.seldezo.ui.MainActivity
import com.seldezo.ui.PickMapActivity
import com.seldezo.ui.ProfileActivity
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.UserListView
import com.seldezo.ui.SeldezoUiTask
import com.seldezo.ui.viewpager.ViewPagerVertical

import java.io.IOException
import java.lang.reflect.Proxy
import java.util.Locale

import org.json.JSONObject

/**
 * run() returns nothing, so each job reports only through callbacks, fired events, log lines or
 * changes to the objects held in its argument slots.
 */
class TaskRunnable : Runnable {
    /**
     * Values 0 through 28 each have their own branch in run(), and any other value falls through
     * to the password sign-in branch.
     */
    @JvmField
    val taskType: Int
    /**
     * The meaning of each slot depends on taskType. No type is checked when the runnable is built,
     * so a wrong argument fails only when its branch casts it.
     */
    @JvmField
    val arg1: Any?
    @JvmField
    val arg2: Any?
    @JvmField
    val arg3: Any?
    @JvmField
    val arg4: Any?

    constructor(arg1: Any?, arg2: Any?, arg3: Any?, arg4: Any?, taskType: Int) {
        // The general constructor stores every slot exactly as passed, with taskType as the last
        // parameter rather than the first.
        this.taskType = taskType
        this.arg1 = arg1
        this.arg2 = arg2
        this.arg3 = arg3
        this.arg4 = arg4
    }

    /**
     * Fixes type 11 and stores the runner in arg2 and the storage in arg3, swapping the parameter
     * order so the slots match what branch 11 casts.
     */
    constructor(cache: DiskProfileCache?, storage: FileStorage?, runner: UiRunner?, task: Runnable?) {
        taskType = 11
        this.arg1 = cache
        this.arg3 = storage
        this.arg2 = runner
        this.arg4 = task
    }

    /**
     * Fixes type 7 and stores topic in arg3 and loud in arg4, the reverse of the parameter order,
     * to match the casts in branch 7.
     */
    constructor(channel: Channel?, modeHolder: SyncHolder?, loud: BoolRef?, topic: String?) {
        taskType = 7
        this.arg1 = channel
        this.arg2 = modeHolder
        this.arg4 = loud
        this.arg3 = topic
    }

    /**
     * A single when dispatches on taskType. Branches that return early skip only their own
     * remaining steps, since no shared code follows the when.
     */
    override fun run() {
        when (taskType) {
            0 -> {
                // Picture cache task. Under cache.lock, the cached picture of the request (the
                // entry whose file name starts with the request's hash and kind) is kept only when
                // the request has no data and the modified times match. Otherwise it is taken out
                // of both indexes (nameIndex sorted by file name, timeIndex by access time), so
                // the two keep holding the same entries.
                val cache = arg1 as PictureCache
                val request = arg2 as ContactEntry2
                val storage = arg3 as MessageRecord
                val cancel = arg4 as BoolRef
                // Every nonzero kind is folded into 1, so file names and prefix lookups only ever
                // see kinds 0 and 1. For example, a request kind of 3 is stored under kind 1.
                val kind = if (request.kind == 0) 0 else 1
                // A request with no data and time 0 takes the cached modified time, so any cached
                // copy counts as up to date.
                var version = request.time
                // Stays false whenever the request carries data, so a request with new bytes
                // always replaces any cached entry for the same hash and kind.
                var upToDate = false
                var found: app.account.CacheEntry? = null
                // A hash h with kind 1 gives the prefix "h-1-". Because the dash after the kind is
                // included, an entry of the same hash but kind 0 can never match.
                val prefix = request.hash + "-" + kind + "-"
                synchronized(cache.lock) {
                    // The lower bound of the bare prefix is where the first file of this picture
                    // sorts, so the entry there is the picture's when its name has the prefix.
                    val index = ParseUtils.lowerBoundIndex(app.account.CacheEntry.nameComparator(), prefix, cache.nameIndex)
                    // The bounds check covers an empty nameIndex, where the lower bound is 0 and
                    // the size is 0, and a prefix that sorts after every stored name.
                    if (index >= 0 && index < cache.nameIndex.size && cache.nameIndex[index].fileName.startsWith(prefix)) {
                        val existing = cache.nameIndex[index]
                        found = existing
                        // Only a request without data can reuse the cached file. With data, the
                        // existing entry is still removed from both indexes so it can be
                        // rewritten.
                        if (request.data == null) {
                            if (version == 0L) {
                                version = existing.modifiedTime
                            }
                            upToDate = existing.modifiedTime == version
                        }
                        if (!upToDate) {
                            cache.nameIndex.removeAt(index)
                            // removeSorted returns the element it removed. Any other result means
                            // timeIndex was out of step with nameIndex.
                            if (ParseUtils.removeSorted(app.account.CacheEntry.timeComparator(), existing, cache.timeIndex) !== existing) {
                                AppUtils.logError("(PICTURE) Picture cache failed to remove obsolete picture reference", null)
                            }
                        }
                    }
                }
                // The entry is copied into a local so the file work below runs outside cache.lock.
                // Only index changes are made while the lock is held.
                var entry = found
                // The check runs only for an entry just taken out of both indexes, and a false
                // result from the storage call on its old file name is logged.
                if (entry != null && !upToDate && !storage.a(entry.fileName)) {
                    AppUtils.logError("(PICTURE) Picture cache failed to remove obsolete picture file", null)
                }
                val data = request.data
                // Data present: the bytes are written under a freshly built name, and an existing
                // entry object is reused with its pending flag cleared.
                if (data != null) {
                    // Access time is stored in seconds, so Clock.now() of 1,700,000,123,456 ms
                    // gives 1,700,000,123. The name built from hash, kind, modified and access
                    // time changes whenever either time changes.
                    val time = Clock.now() / 1000L
                    // Argument order is kind, access time in seconds, modified time (version) and
                    // hash. Both time fields of the name are rebuilt on every write.
                    val fileName = app.account.CacheEntry.buildFileName(kind, time, version, request.hash)
                    // A null entry means no cached file matched the prefix, so a new entry is
                    // built with the request's name. Otherwise the indexed object is updated in
                    // place.
                    if (entry == null) {
                        entry = app.account.CacheEntry(time, request.name, fileName, version, kind)
                    } else {
                        entry.accessTime = time
                        entry.modifiedTime = version
                        entry.fileName = fileName
                        entry.pending = false
                    }
                    // Here the bytes are passed and the stream argument is null. The download
                    // branch passes a response body and null bytes instead.
                    cache.writeToDisk(entry, data, null, storage, cancel)
                    // The request is marked complete whatever writeToDisk returns. The download
                    // branch, by contrast, uses that result to decide between loading and
                    // completing.
                    request.state = PictureState.COMPLETE
                    cache.releaseThread(-1)
                } else if (upToDate) {
                    // The non-null assertion holds because upToDate only becomes true inside the
                    // block that also sets found.
                    val current = entry!!
                    // A scanned entry that fails to decode is dropped by loadFromDisk, so its
                    // file is not renamed.
                    if (cache.loadFromDisk(current, request, storage) || !current.pending) {
                        val time = Clock.now() / 1000L
                        val fileName = app.account.CacheEntry.buildFileName(kind, time, version, request.hash)
                        // Because access time has one-second resolution, a second request within
                        // the same second needs no rename and leaves the index untouched.
                        if (time != current.accessTime) {
                            // When this storage call returns false, the entry keeps its old name
                            // and time in memory, and only the failure is logged.
                            if (storage.c(current.fileName, fileName)) {
                                synchronized(cache.lock) {
                                    // The entry leaves both indexes before its time and name
                                    // change and goes back in afterwards at its new sorted
                                    // positions. Changing the keys in place would break the order
                                    // that lowerBoundIndex relies on.
                                    if (ParseUtils.removeSorted(app.account.CacheEntry.timeComparator(), current, cache.timeIndex) != null) {
                                        ParseUtils.removeSorted(app.account.CacheEntry.nameComparator(), current, cache.nameIndex)
                                        current.accessTime = time
                                        current.fileName = fileName
                                        ParseUtils.addSorted(app.account.CacheEntry.timeComparator(), current, cache.timeIndex)
                                        ParseUtils.addSorted(app.account.CacheEntry.nameComparator(), current, cache.nameIndex)
                                    } else {
                                        // The entry was not found in timeIndex, so only its
                                        // fileName is updated. Its accessTime stays old and
                                        // neither index is touched.
                                        AppUtils.logError("(PICTURE) Picture cache failed to remove obsolete entry" + request.hash, null)
                                        current.fileName = fileName
                                    }
                                }
                            } else {
                                AppUtils.logError("(PICTURE) Picture cache failed to rename " + current.fileName + " to " + fileName, null)
                            }
                        }
                    }
                    // The up-to-date path frees its slot here on every outcome: loaded, renamed,
                    // rename failed or load failed.
                    cache.releaseThread(-1)
                } else {
                    // No data and no usable cached copy: the picture has to come from the
                    // request's url.
                    val url = request.url
                    // A missing or empty url ends the request as complete with nothing loaded, and
                    // no download is attempted.
                    if (url == null || ImageUtils.isNullOrEmpty(url)) {
                        request.state = PictureState.COMPLETE
                        cache.releaseThread(-1)
                    } else {
                        val response = HttpClientImpl().openStream(url, "", true, true, null)
                        // On success the name is built from the current time and the request's
                        // version, just as in the data branch, so a downloaded picture is indexed
                        // the same way.
                        if (response.success) {
                            val time = Clock.now() / 1000L
                            val fileName = app.account.CacheEntry.buildFileName(kind, time, version, request.hash)
                            if (entry == null) {
                                entry = app.account.CacheEntry(time, request.name, fileName, version, kind)
                            } else {
                                entry.accessTime = time
                                entry.modifiedTime = version
                                entry.fileName = fileName
                                entry.pending = false
                            }
                            // The picture is loaded only after writeToDisk reports success. A
                            // failed write leaves the request complete with no picture.
                            if (cache.writeToDisk(entry, null, response.body, storage, cancel)) {
                                cache.loadFromDisk(entry, request, storage)
                            } else {
                                request.state = PictureState.COMPLETE
                            }
                        } else {
                            // The failure log carries the hash, the url and the response's code
                            // and message, and the request is still marked complete, so no retry
                            // happens from here.
                            val builder = StringBuilder("(PICTURE) Failed to download a picture for [")
                            androidx.fragment.app.e_2.s(builder, request.hash, "] at ", url, ", ")
                            AppUtils.logError(builder.append(response.code).append(" / ").append(response.message).toString(), null)
                            request.state = PictureState.COMPLETE
                        }
                        // Every path of this branch calls releaseThread(-1): stored, up to date,
                        // empty url, download failure. This keeps the queue moving.
                        cache.releaseThread(-1)
                    }
                }
            }

            1 -> {
                // Each scheduler drops the work spec's pending run, then all are scheduled again.
                @Suppress("UNCHECKED_CAST")
                val schedulers = arg1 as List<Scheduler>
                // cancel takes the plain spec id string from the generational id, so the
                // generation number plays no part in cancellation.
                val id = arg2 as WorkGenerationalId
                for (scheduler in schedulers) {
                    scheduler.cancel(id.workSpecId)
                }
                // Schedulers.schedule reads eligible work from the database and hands it to the
                // schedulers, so the cancels above have to come first or the old pending run would
                // stay alongside the new one.
                Schedulers.schedule(arg3 as Configuration, arg4 as WorkDatabase, schedulers)
            }

            2 -> {
                val task = arg1 as BackgroundTask
                val view = arg2 as ContactListBase
                @Suppress("UNCHECKED_CAST")
                val pending = arg3 as ArrayList<AddressBookContact>
                @Suppress("UNCHECKED_CAST")
                val secondary = arg4 as ArrayList<AddressBookContact>
                // The results apply only while this task is still the view's searchTask. Results
                // from a search that has since been replaced are dropped.
                if (task == view.searchTask) {
                    view.pendingContacts = pending
                    view.secondaryContacts = secondary
                    // The listener reference may yield null. In that case the view's lists are
                    // still updated, but no UserListView receives them.
                    val list = view.updateListenerRef.get() as UserListView?
                    list?.setUsers(pending, secondary)
                }
            }

            3 -> {
                val adapter = arg1 as GalleryPagerAdapter
                val pager = arg2 as ViewPagerVertical
                // Recycles a page leaving the gallery pager: the view is detached, its item state
                // cleared and rebound, and its GalleryImageView reset before pooling.
                val view = arg3 as View?
                pager.removeView(view)
                val contact = arg4 as ImageMessageItem?
                contact!!.clearState()
                contact.bindContactView(view)
                // The view must contain R.id.info_icon as a GalleryImageView. Otherwise the cast
                // or the non-null assertion throws before the view is pooled.
                val v = view!!.findViewById<View>(R.id.info_icon) as GalleryImageView?
                v!!.reset()
                val activity = adapter.activity8
                // The pool is created lazily on the first recycled page.
                if (activity.pagedViews == null) {
                    activity.pagedViews = ArrayList()
                }
                // At most five views are pooled. With five already held, a sixth view is not kept
                // and has its listeners released instead.
                if (activity.pagedViews!!.size < 5) {
                    activity.pagedViews!!.add(view)
                } else {
                    UiHelpers.releaseViewListeners(view)
                }
            }

            4 -> {
                val records = arg1 as ImagePickActivity
                // A null picker only hides the progress indicator. No image is decoded or saved.
                val intentData = arg2 as ImagePicker?
                if (intentData == null) {
                    records.hideProgress()
                } else {
                    val reader = AppServices.config
                    // The gallery copy is written only when the save-camera-photos setting is on
                    // and a uri was given. Failure here is logged and does not stop the image from
                    // being used.
                    val savePicture = reader.getSaveCameraPhotos().value
                    val uri = arg4 as Uri?
                    if (savePicture && uri != null) {
                        AppServices.logger.info("(IMAGE) Saving image")
                        val timestamp = System.currentTimeMillis()
                        val activity = arg3 as ImagePickActivity
                        var path: String? = null
                        try {
                            val stream = ImageUtils.openUriStream(activity, uri)!!
                            try {
                                // available() is taken as the full stream size. A stream that
                                // reports 0 skips the save, and a short read also skips it.
                                val size = stream.available()
                                if (size >= 1) {
                                    val buffer = ByteArray(size)
                                    if (stream.read(buffer) == size) {
                                        // A bitmap downscaled with 640 as the limit is passed
                                        // together with the raw bytes, then recycled once the
                                        // gallery insert returns.
                                        val b = ImageUtils.loadDownscaledBitmap(activity, uri, 640)
                                        path = ImageUtils.insertJpegIntoGallery(activity, buffer, b, timestamp)
                                        b?.recycle()
                                    }
                                }
                            } finally {
                                ImageUtils.closeQuietly(stream)
                            }
                        } catch (ignored: IOException) {
                        }
                        // A null path covers every failed save: an IOException, an empty stream, a
                        // short read or an insert that returned null.
                        if (path == null) {
                            AppServices.logger.info("(IMAGE) Failed to save image")
                        }
                    }
                    // Set once the bitmap is decoded: later failures are reported as resize errors
                    var resizeFailed = false
                    var failure: Throwable? = null
                    var added = false
                    try {
                        // Decoding uses the picker's getImageCount value in the same argument
                        // position where the save step passed 640.
                        var result = ImageUtils.loadDownscaledBitmap(records, uri, intentData.getImageCount())
                        if (result == null) {
                            AppServices.logger.error("(IMAGES) File cannot be decoded as image")
                        } else {
                            val orientation = LongHolder()
                            // readExifRotation fills orientation and returns a matrix only when
                            // the image needs rotating. With a null matrix the decoded bitmap is
                            // used as is.
                            val matrix: Matrix? = ImageUtils.readExifRotation(records, uri, orientation)
                            resizeFailed = true
                            if (matrix != null) {
                                try {
                                    // createBitmap with the matrix and filtering produces a
                                    // rotated copy. An exception here is logged, and the unrotated
                                    // bitmap is kept.
                                    val oriented: Bitmap? = Bitmap.createBitmap(result, 0, 0, result.width, result.height, matrix, true)
                                    // The original is recycled only when a distinct bitmap came
                                    // back, since recycling a returned same instance would free
                                    // the bitmap still in use.
                                    if (oriented != null && (result !== oriented)) {
                                        result.recycle()
                                        result = oriented
                                    }
                                } catch (e: Throwable) {
                                    AppServices.logger.error("(CAMERA) Error while creating bitmap with EXIF info: (" + e.javaClass.name + "; " + e.message + ")")
                                }
                            }
                            // The bundle carries the bitmap, whether the camera produced the file,
                            // and the EXIF orientation value read above.
                            intentData.addImages(ImageBundle(result, records.cameraFileHandled, orientation.value, 0, 1))
                            added = true
                        }
                    } catch (e: Throwable) {
                        failure = e
                    }
                    // Success returns right after hiding progress, so no error title is set and
                    // onDismiss is not called.
                    if (added) {
                        records.hideProgress()
                        return
                    }
                    val error = failure
                    if (error != null) {
                        // The finally block hides progress even if building or writing the log
                        // line throws.
                        try {
                            AppServices.logger.error("(IMAGES) Failed to process image (" + error.javaClass.name + "; " + error.message + ")")
                        } finally {
                            records.hideProgress()
                        }
                    } else {
                        records.hideProgress()
                    }
                    // Decoded but later failed gives the resize message. An undecodable camera
                    // file gives the capture message, and any other undecodable file gives the
                    // open message.
                    if (resizeFailed) {
                        intentData.setTitle(AppServices.languageManager.getString("profile_error_picture_resize"))
                    } else if (records.cameraFileHandled) {
                        intentData.setTitle(AppServices.languageManager.getString("profile_error_picture_capture"))
                    } else {
                        intentData.setTitle(AppServices.languageManager.getString("profile_error_picture_open"))
                    }
                    // onDismiss comes after the title is set, on every failure path.
                    intentData.onDismiss()
                }
            }

            5 -> {
                val activity = arg1 as MainActivity
                // With alert true, ipc must be non-null and arg4 must be a ContactDetails.
                // Otherwise the cast or assertion throws before anything is sent.
                val alert = arg2 as Boolean
                val ipc = arg3 as ServiceClient?
                val contact = arg4 as Contact?
                if (alert) {
                    ipc!!.sendUserAlert(contact as ContactDetails, "", CallbackAdapter(activity, arg4, 5), true)
                } else {
                    // Without sending, a toast fills %name% with the safe contact name from the
                    // formatter, so a null contact still reaches getSafeContactName.
                    activity.showToastDefault(
                        activity.strings.getString("toast_alert_send_sign_in").replace("%name%", (activity.ttsActive.get() as ContactNameFormatter).getSafeContactName(contact))
                    )
                }
            }

            6 -> {
                val activity = arg1 as PickMapActivity
                // Only an active activity that receives a LocationHistoryItem is changed. Any
                // other item type leaves the map as it was.
                if (activity.isActive()) {
                    val location = arg2 as MessageItem?
                    if (location is LocationHistoryItem) {
                        if (activity.location == null) {
                            // On the first location only, a message that is public, has status 1
                            // or has subStatus Int.MAX_VALUE is removed from the store and passed
                            // with its contact to canSend.
                            if (!location.isPrivate || location.status == 1 || location.subStatus == Int.MAX_VALUE) {
                                val histoy = arg3 as MessageStore?
                                histoy!!.removeMessage(location)
                                val accountModel = arg4 as Account2?
                                val contacts = accountModel!!.contactList()
                                val contact = contacts.getEquivalent(activity.contact)
                                if (contact != null) {
                                    // canSend is invoked with the equivalent contact found in the
                                    // account's list, and its result is ignored. A contact missing
                                    // from that list skips the call.
                                    activity.contactManagerProvider.get()!!.canSend(contact, location)
                                }
                            }
                        }
                        // Every accepted location replaces the current one, disables the default
                        // fallback and refreshes both the map and the controls, in that order.
                        activity.allowDefaultFallback = false
                        activity.location = location
                        activity.updateMap()
                        activity.updateControls()
                    }
                }
            }

            7 -> {
                // Applies channel settings in order: type from the holder's value, loudness from
                // the BoolRef, then the topic. All three arguments except the topic must be
                // non-null.
                val channel = arg1 as Channel?
                val modeHolder = arg2 as SyncHolder?
                channel!!.setChannelType(modeHolder!!.getValue() as ChannelType?)
                channel.setLoud((arg4 as BoolRef?)!!.value)
                channel.setTopic(arg3 as String?)
            }

            8 -> {
                val activity = arg1 as ProfileActivity
                val task = arg2 as GetUserInfoRequest
                // Only a loaded request updates the profile, and a null phone is stored as an
                // empty string so the field is never null.
                if (task.loaded) {
                    activity.phoneNumber = task.phone ?: ""
                    activity.phoneVerified = task.phoneVerified
                    val callback = arg3 as CompletionCallback?
                    callback?.run()
                } else {
                    // A failed load runs only the error task, and the profile fields keep their
                    // earlier values.
                    val error = arg4 as SeldezoUiTask?
                    error?.run()
                }
            }

            9 -> {
                val client = arg1 as BillingClientV1
                val callback = arg2 as Runnable
                val type = arg3 as BillingSkuType
                val list = arg4 as ArrayList<*>?
                if (!Reporter.isSuppressed(BillingClientV1::class.java)) {
                    try {
                        // Skipped entirely while Reporter suppresses BillingClientV1, and any
                        // Throwable, including reflection errors, is logged to Reporter instead of
                        // propagating.
                        val cls = client.listenerClass
                        // The proxy implements the client's listener interface with that
                        // interface's own class loader, and calls on it are routed to a
                        // BillingCallbackProxy holding the client and callback.
                        val proxy = Proxy.newProxyInstance(cls.classLoader, arrayOf<Class<*>>(cls), BillingCallbackProxy(client, callback))
                        // The query bundle is built from the SKU type and the optional list, then
                        // passed with the proxy to the query method invoked reflectively on the
                        // client instance.
                        val bundle = client.queryParams.query(type, list)
                        AppUtils.invokeSafely(client.clientClass, client.queryMethod, client.getClientInstance(), bundle, proxy)
                    } catch (t: Throwable) {
                        Reporter.log(BillingClientV1::class.java, t)
                    }
                }
            }

            10 -> {
                val client = arg1 as BillingClientV2
                val callback = arg2 as Runnable
                val type = arg3 as BillingSkuType?
                val list = arg4 as ArrayList<*>?
                if (!Reporter.isSuppressed(BillingClientV2::class.java)) {
                    try {
                        val cls = client.listenerClass
                        // Same pattern as type 9, except that the callback reaches the proxy
                        // wrapped in a one-element array.
                        val proxy = Proxy.newProxyInstance(cls.classLoader, arrayOf<Class<*>>(cls), BillingCallbackProxy(client, arrayOf<Any?>(callback)))
                        val params = client.buildParams(type, list)
                        // A null params object means no query is made, so the callback is not
                        // triggered from this branch.
                        if (params != null) {
                            AppUtils.invokeSafely(client.clientClass, client.queryMethod, client.getClientInstance(), params, proxy)
                        }
                    } catch (t: Throwable) {
                        Reporter.log(BillingClientV2::class.java, t)
                    }
                }
            }

            11 -> {
                // Scans the cache directory once and rebuilds the sorted file list and eviction
                // queue, then publishes them only if the scan was not cancelled.
                val cache = arg1 as DiskProfileCache?
                val thread = arg2 as UiRunner?
                val dir = arg3 as FileStorage?
                val task = arg4 as Runnable?
                val cancel = cache!!.cancel
                // The directory is opened before listing. The scan builds its lists locally and
                // touches the cache's own lists only at the end, under cacheLock.
                dir!!.open()
                // evictionQueue is kept sorted by the eviction comparator and cachedFiles by the
                // name comparator. Both hold the same names at every step.
                val evictionQueue = ArrayList<String?>()
                val cachedFiles = ArrayList<String?>()
                val lower = CacheKeys.evictionComparator()
                val fileNames = CacheKeys.nameComparator()
                // Checking cancel before each file lets a cancelled scan stop early. The partial
                // lists are then not published.
                for (fileName in dir.listFiles()) {
                    if (cancel.value) {
                        break
                    }
                    var handled = false
                    // Expected name: 64 hex digits, '-', a type digit, '-', then two numbers separated by '-'
                    if (fileName != null && fileName.length > 66 && fileName[64] == '-' && fileName[66] == '-') {
                        // Example: 64 hex digits, "-1-", 10 digits, "-", 10 digits gives length
                        // 88. The next dash is found at pos 77, so both time fields are 10
                        // characters wide.
                        val pos = fileName.indexOf('-', 67)
                        if (pos > 66) {
                            // The first time field runs from index 67 to pos, and the second from
                            // pos + 1 to the end of the name.
                            val lastAccessedTimeWidth = pos - 67
                            val lastModifiedTimeWidth = fileName.length - pos - 1
                            // Each time field must be at least paddingWidth characters wide, and
                            // the first 64 characters must all be hex digits.
                            if (lastAccessedTimeWidth >= CacheKeys.paddingWidth &&
                                lastModifiedTimeWidth >= CacheKeys.paddingWidth &&
                                ParseUtils.isHexString(0, 64, fileName)
                            ) {
                                var wellFormed = try {
                                    // Only values 0, 1 and 3 from parseFixedInt are accepted. A
                                    // parse that throws counts as malformed.
                                    val compression = ParseUtils.parseFixedInt(fileName)
                                    compression == 0 || compression == 1 || compression == 3
                                } catch (ignored: Throwable) {
                                    false
                                }
                                if (wellFormed) {
                                    // Both time fields must parse as longs. Their values are not
                                    // kept, only whether parsing succeeded.
                                    wellFormed = try {
                                        ParseUtils.parseLongRange(67, lastAccessedTimeWidth, fileName)
                                        ParseUtils.parseLongRange(pos + 1, lastModifiedTimeWidth, fileName)
                                        true
                                    } catch (ignored: Throwable) {
                                        false
                                    }
                                }
                                if (wellFormed) {
                                    handled = true
                                    // A zero-size well-formed file is removed from disk and never
                                    // enters either list.
                                    if (dir.sizeOf(fileName) > 0L) {
                                        var evicted: String? = null
                                        // Finds where the name would sit in cachedFiles. A name
                                        // already present there under the name comparator is a
                                        // duplicate, and the later file is removed from disk.
                                        val i = ParseUtils.lowerBoundIndex(fileNames, fileName, cachedFiles)
                                        if (i >= 0 && i < cachedFiles.size &&
                                            fileNames.compare(fileName, cachedFiles[i]) == 0
                                        ) {
                                            dir.remove(fileName)
                                        } else {
                                            // Inserting at each comparator's lower bound keeps
                                            // both lists sorted without a final sort.
                                            cachedFiles.add(i, fileName)
                                            evictionQueue.add(ParseUtils.lowerBoundIndex(lower, fileName, evictionQueue), fileName)
                                            // Once the count passes maxEntries, the head of the
                                            // eviction queue is evicted. With maxEntries 2, adding
                                            // the third file evicts the first in eviction order,
                                            // which may be the file just added.
                                            if (cachedFiles.size > cache.maxEntries) {
                                                evicted = evictionQueue[0]
                                                evictionQueue.removeAt(0)
                                                ParseUtils.removeSorted(fileNames, evicted, cachedFiles)
                                            }
                                        }
                                        if (evicted != null) {
                                            dir.remove(evicted)
                                        }
                                    } else {
                                        // Removal of a zero-size file happens immediately, inside
                                        // the loop.
                                        dir.remove(fileName)
                                    }
                                }
                            }
                        }
                    }
                    // Files that fail any name check are deleted only while dir.isFull() returns
                    // false. Otherwise they stay on disk but are not listed.
                    if (!handled && !dir.isFull()) {
                        dir.remove(fileName)
                    }
                }
                // Publishing happens under cacheLock so waiters see both lists filled together
                // with initializing cleared.
                synchronized(cache.cacheLock) {
                    // A cache that has moved to another directory, or a cancelled scan, discards
                    // these results and leaves initializing unchanged.
                    if (cache.cacheDir === dir && !cancel.value) {
                        cache.initializing = false
                        cache.evictionQueue.addAll(evictionQueue)
                        cache.cachedFiles.addAll(cachedFiles)
                        cache.cacheLock.notifyAllWaiters()
                    }
                }
                // The completion task is posted whether or not the results were published.
                UiRunner.post(task, thread)
            }

            12 -> {
                val store = arg1 as HistoryStore
                val prerequisites = arg2 as DialogRequest
                val manager = arg3 as ShiftManager
                val method = arg4 as AnalyticsMethod
                // The history store is flushed before the shared request is marked started.
                store.flush()
                // Locking the DialogRequest keeps this update and finishShift from interleaving
                // with finishSubscription, which locks the same object.
                synchronized(prerequisites) {
                    prerequisites.started = true
                    manager.finishShift(prerequisites, method)
                }
            }

            // Subscription result handling is kept in its own method.
            13 -> finishSubscription()
            14 -> {
                val backendRegistry = arg1 as EventScheduler
                val event = arg2 as com.google.android.datatransport.runtime.TransportContext
                val cb = arg3 as TransportScheduleCallback
                val enabled = arg4 as com.google.android.datatransport.runtime.EventInternal?
                try {
                    // A backend is looked up by the context's backend name in the registry's
                    // backends map.
                    val backend = backendRegistry.backends.get(event.backendName)
                    // A missing backend is reported to the callback as an
                    // IllegalArgumentException, and nothing is persisted.
                    if (backend == null) {
                        val m = "Transport backend '" + event.backendName + "' is not registered"
                        EventScheduler.LOGGER.warning(m)
                        cb.onSchedule(IllegalArgumentException(m))
                    } else {
                        // The event is decorated by the backend before it is queued.
                        val event1 = backend.decorate(enabled)
                        // The decorated event is stored and its upload scheduled under the store's guard.
                        backendRegistry.executor.execute {
                            // Persisting the event and scheduling its upload run together on the
                            // executor.
                            backendRegistry.guard.runCriticalSection<Any?> {
                                backendRegistry.eventStore.persist(event, event1)
                                backendRegistry.workScheduler.schedule(event, 1)
                                null
                            }
                        }
                        // The callback is told of success as soon as the work is queued, before
                        // the executor has persisted anything.
                        cb.onSchedule(null)
                    }
                } catch (e: Exception) {
                    EventScheduler.LOGGER.warning("Error scheduling event " + e.message)
                    cb.onSchedule(e)
                }
            }

            15 -> {
                val client = arg1 as ChatSession
                // Disconnects and stops the reconnect timer before signOut, then passes through
                // the account, the completion runnable and the session flags.
                client.disconnect()
                client.stopReconnectTimer("sign out")
                client.signOut(false, arg2 as Account2?, false, arg3 as Runnable?, arg4 as SessionFlags?)
            }

            16 -> {
                // Hands the account and the two optional lambdas straight to removeAccount.
                val client = arg1 as ChatSession
                @Suppress("UNCHECKED_CAST")
                client.removeAccount(arg2 as Account2?, arg3 as (() -> Any?)?, arg4 as (() -> Any?)?)
            }

            17 -> {
                val client = arg1 as ChatSession
                val userName = client.getSessionId()
                // The session id captured when the task was built must still match, so a task from
                // an earlier session does nothing.
                if ((arg2 as String) == userName) {
                    val contact = client.getChannels().findChannel((arg3 as Group2).name)
                    // Subscribes only to a channel with status 0 that is connected or set to
                    // auto-join. The request is sent with no executor and no callback.
                    if (contact != null && contact.status == 0 && (contact.isConnected() || contact.isAutoJoin())) {
                        val token = arg4 as ClientSession?
                        val packet = SubscribeRequest(token, contact)
                        packet.send(null, null)
                    }
                }
            }

            18 -> {
                val client = arg1 as ChatSession
                val detail = arg2 as Group2
                // Archived groups are left alone. Otherwise the latest image from the given author
                // is looked up and its id deleted.
                if (!detail.isArchived()) {
                    var itemId: String? = null
                    val hist = arg3 as HistoryLoader?
                    val from = arg4 as String?
                    val accounts = client.accountStore
                    val log = client.logger
                    // With a history loader, only a latest item of the CacheEntry type counts, and
                    // it is also removed from the loader before the store delete.
                    if (hist != null) {
                        val historyItem = hist.findLatestItem(detail.name, from) as BaseEntry?
                        if (historyItem is CacheEntry) {
                            itemId = historyItem.id
                            hist.removeItem(historyItem)
                            log.info("Deleting the latest history image from user $from in $detail")
                        }
                    } else {
                        // Without a loader, the account store is searched by group name and author
                        // for the history id.
                        val recentItem = accounts.findByAuthor(detail.name, from)
                        if (recentItem != null) {
                            itemId = recentItem.getHistoryId()
                            log.info("Deleting the latest recent image from $from in $detail")
                        }
                    }
                    // The delete uses the group's name, its type and the item id. If no item was
                    // found, nothing is deleted.
                    if (itemId != null) {
                        accounts.deleteByContactName(detail.name, detail.type, itemId)
                    }
                }
            }

            19 -> {
                val client = arg1 as ChatSession
                val userName = client.getSessionId()
                val group = arg3 as Group2
                // A different session id skips the result and instead clears the loading flag and
                // fires a retry event for the group.
                if ((arg2 as String) == userName) {
                    // An ad-hoc group is kept in the account's contacts, not in the session's list: it is the request's own.
                    val channel = client.getChannels().findChannel(group.name) ?: group as? AdhocConversation
                    // A channel no longer loading users ignores this result.
                    if (channel != null && channel.isLoadingUsers()) {
                        val request = arg4 as SubscriberListRequest
                        val log = client.logger
                        // On success the users are stored and an event fired. Ad-hoc conversations
                        // with a nonzero status also get the member list, under a lock on their
                        // user list.
                        if (request.isSuccess()) {
                            val users = request.users
                            log.info("Received list of " + (users?.size ?: 0) + " users for " + group)
                            channel.setUsers(users)
                            client.fireEvent(ChannelUsersEvent(channel))
                            // Example: totalCount 10 and loadedCount 8 leave a difference of 2, so
                            // updateChannel runs. Any other gap skips it.
                            if (channel.totalCount - channel.loadedCount == 2) {
                                client.updateChannel(true, channel)
                            }
                            if (channel.typeCode == 4) {
                                val conversation = channel as AdhocConversation
                                val members = request.memberList
                                if (conversation.status != 0) {
                                    synchronized(conversation.userList.users) {
                                        conversation.userList.setUsers(members)
                                    }
                                }
                            }
                        } else {
                            // On failure the loading flag is cleared before the error is examined.
                            channel.setLoadingUsers(false)
                            val error = request.error
                            // A null error is compared as an empty string. The "invalid username"
                            // error with any status other than 2 causes no retry and no event.
                            if ((error ?: "") == "invalid username") {
                                if (channel.status == 2) {
                                    log.error("Reconnecting channel because it thinks we are not connected")
                                    // The two channel tasks are posted in order, the first with
                                    // the channel object and the second with its channel name.
                                    client.post(ChannelTask(client, channel, false, false, 1))
                                    client.post(ChannelTask(client, channel.channelName, false, false, 2))
                                }
                            } else {
                                log.info("Retrying to get channel user list later")
                                client.fireEvent(ChannelUsersRetryEvent(channel))
                            }
                        }
                    }
                } else {
                    // The retry event carries the group itself because no channel lookup was made.
                    group.setLoadingUsers(false)
                    client.fireEvent(ChannelUsersRetryEvent(group))
                }
            }

            20 -> {
                // Timeout for a contact removal. It acts only when online, in the same session,
                // and while the contact's remove (pending change 2) is still unanswered, which is
                // then ended.
                val client = arg1 as ChatSession
                val status = client.onlineState
                if (status.isOnline()) {
                    val name = client.getSessionId()
                    if ((arg2 as String) == name) {
                        val channels = arg3 as ContactList
                        val contact = channels.getEquivalent(arg4 as Contact?)
                        // A null result from the list lookup ends the timeout with no effect, as
                        // does a contact whose remove is no longer pending.
                        if (contact != null && contact.hasAction(2)) {
                            contact.endAction(2, false)
                            client.fireEvent(ContactSetEvent(contact, true, true, status.isSynced()))
                            client.logger.error("(SMART) Failed to remove $contact (timeout)")
                        }
                    }
                }
            }

            21 -> {
                // Timeout for a contact add. A contact still marked adding is taken out of the
                // list and its add (pending change 1) ended, and FailedAddHandler is told after the
                // event fires.
                val client = arg1 as ChatSession
                val status = client.onlineState
                if (status.isOnline()) {
                    val name = client.getSessionId()
                    if ((arg2 as String) == name) {
                        val channels = arg3 as ContactList
                        val contact = channels.getEquivalent(arg4 as BaseContact?)
                        if (contact != null && contact.hasAction(1)) {
                            // The contact leaves the list before its pending add is ended and the
                            // event fires, so listeners see the list without it.
                            channels.remove(contact)
                            contact.endAction(1, false)
                            client.fireEvent(ContactSetEvent(contact, true, true, status.isSynced()))
                            // The failure handler is called last, after the event and the log
                            // line.
                            client.logger.error("(SMART) Failed to add $contact (timeout)")
                            (client.addFailureHandler.get() as FailedAddHandler).onAddFailed(contact)
                        }
                    }
                }
            }

            22 -> {
                val client = arg1 as ChatSession
                // Online state is read once, and being offline runs onDone at once.
                val online = client.onlineState.isOnline()
                val onDone = arg3 as Runnable?
                if (online) {
                    val channel = arg2 as Group2
                    // Ad-hoc conversations are not requested from the server, so onDone runs at
                    // once for them too.
                    if (channel !is AdhocConversation) {
                        val session = client.clientSessionProvider.get() as ClientSession
                        val packet = ChannelRequest(session, channel.name)
                        // onDone and the extra runnable are handed to the callback object instead
                        // of being run here, so this path returns without calling onDone.
                        val callback = androidx.work.impl.SmartActionTask(client, packet, onDone, channel, arg4 as Runnable?, 13)
                        packet.send(client.callbackExecutor, callback)
                        return
                    }
                }
                onDone?.run()
            }

            23 -> {
                val client = arg1 as ChatSession
                val status = client.onlineState
                if (status.isOnline()) {
                    val name = client.getSessionId()
                    // The contact is found by calling the given function with the name in arg4. A
                    // null result or no pending operation 3 ends the timeout.
                    if ((arg2 as String) == name) {
                        val contact = (arg3 as Callback1).invoke(arg4 as String) as BaseContact?
                        if (contact != null && contact.hasPendingOperation(3)) {
                            // The pending rename is cleared before the event fires, so listeners
                            // see the contact without it.
                            contact.setPendingOperation(3, false)
                            client.fireEvent(ContactSetEvent(contact, true, false, status.isSynced()))
                            client.logger.error("(SMART) Failed to rename $contact (timeout)")
                        }
                    }
                }
            }

            24 -> {
                val loader = arg1 as HistoryLoader?
                val context = loader!!.owner
                // Results are applied only if the owner's activeSession2 is still the object that
                // started this load. A stale load is ignored.
                if (context.activeSession2 === arg2 as HistoryManager?) {
                    val item = arg3 as MessageItem?
                    val channel = arg4 as ContactList?
                    val c = item!!.findContact(channel) as BaseContact?
                    if (c != null) {
                        val userRequested = item.isUserRequested()
                        var updateUnreadState = false
                        // A loaded item updates the latest item and a user-requested one updates
                        // the unread item, and an event fires only when that update reports a
                        // change.
                        if (!userRequested && c.updateLatestItem(item) || userRequested && c.updateUnreadItem(item)) {
                            updateUnreadState = true
                        }
                        if (updateUnreadState) {
                            context.fireEvent(ContactSetEvent(c, true, false, context.onlineState.isSynced()))
                        }
                    }
                }
            }

            25 -> {
                val loader = arg1 as HistoryLoader?
                val context = loader!!.owner
                // Stale loads are dropped by the same identity check. Each entry then sets the
                // latest entry of whichever contact it maps to.
                if (context.activeSession2 === arg2 as HistoryLoader?) {
                    val channel = arg4 as ContactList?
                    for (i in 0 until (arg3 as ArrayList<*>).size) {
                        // Entries with no matching contact in the list are skipped.
                        val item = (arg3 as ArrayList<*>)[i] as BaseEntry
                        val info = item.findContact(channel)
                        info?.setLatestEntry(item)
                    }
                }
            }

            26 -> {
                val loader = arg1 as HistoryLoader?
                val context = loader!!.owner
                if (context.activeSession2 === arg2 as HistoryManager?) {
                    val channel = arg3 as ContactList?
                    var updateUnreadState = false
                    // Every contact refreshes its unread state under the list's lock. The
                    // non-short-circuit or keeps refreshing after the first change.
                    synchronized(channel!!.contacts) {
                        for (i in 0 until channel.contacts.size) {
                            updateUnreadState = updateUnreadState or (channel.contacts[i] as BaseContact).refreshUnreadState()
                        }
                    }
                    // Only user-requested entries then update unread items, again combined with or
                    // so each matching contact is updated.
                    for (i in 0 until (arg4 as ArrayList<*>).size) {
                        val item = (arg4 as ArrayList<*>)[i] as BaseEntry
                        if (item.isUserRequested()) {
                            val c = item.findContact(channel) as BaseContact?
                            if (c != null) {
                                updateUnreadState = updateUnreadState or c.updateUnreadItem(item)
                            }
                        }
                    }
                    if (updateUnreadState) {
                        // A single event covers every change instead of one event per contact.
                        context.fireEvent(ContactSetEvent(true, true, false, context.onlineState.isSynced()))
                    }
                }
            }

            27 -> {
                val eventMap = arg1 as JSONObject?
                val event = arg2 as String?
                val logger = arg3 as EventLogger?
                val eventType = arg4 as String?
                if (!Reporter.isSuppressed(EventLogger::class.java)) {
                    // Exceptions are dropped without logging, while other Throwables reach the
                    // outer catch and are reported to Reporter. The whole step is skipped while
                    // EventLogger is suppressed.
                    try {
                        try {
                            // The device language from the SDK context is lowercased in the
                            // default locale and used for both feature builders.
                            val lang = (j0_2.deviceLanguage(FacebookSdk.getApplicationContext()) as String).lowercase(Locale.getDefault())
                            val feature = PredictionModel.denseFeatures(lang, eventMap)
                            val strFeature = PredictionModel.textFeature(event, logger!!.screenName, lang)
                            // A null dense feature skips prediction entirely. The text feature
                            // also needs a non-null logger for its screen name.
                            if (feature != null) {
                                val predictions = FeatureFlags.predict(
                                    PredictionType.MTML_APP_EVENT_PREDICTION,
                                    arrayOf(feature),
                                    arrayOf<String?>(strFeature),
                                )
                                // Only the first prediction is used. It is stored for the event
                                // type and processed further unless it equals "other".
                                if (predictions != null) {
                                    val res = predictions[0]
                                    ModelStore.addPrediction(eventType, res)
                                    if (res != "other") {
                                        PredictionModel.processPrediction(res, event, feature)
                                    }
                                }
                            }
                        } catch (e: Exception) {
                            // Do nothing
                        }
                    } catch (t: Throwable) {
                        Reporter.log(EventLogger::class.java, t)
                    }
                }
            }

            28 -> {
                val eventType = arg1 as String
                val client = arg2 as SosManager
                val contact = arg3 as Contact
                val callback = arg4 as ButtonType
                val session = client.state
                // Alerts are sent only while the SOS session id matches and the session is active.
                // Every other path ends with onResult(null).
                if (eventType == session.sessionId && session.isActive()) {
                    if (contact is ContactDetails) {
                        // An unavailable contact reports a null result instead of sending.
                        if (contact.isUnavailable()) {
                            client.getResultListener().onResult(null)
                            return
                        }
                        client.sendUserAlert(contact, "SOS", ListenerAdapter(client, 0), callback, true)
                        return
                    }
                    if (contact is Group2) {
                        val type = contact.type
                        // Channel mode needs alert support. Outside channel mode, type 4
                        // qualifies, and type 1 qualifies in either mode when alerts are enabled.
                        if (session.isChannelMode() && contact.supportsAlerts() || !session.isChannelMode() && type == 4 || type == 1 && contact.alertsEnabled()) {
                            client.sendChannelAlert(contact, "SOS", 1, null, ListenerAdapter(client, 1), callback)
                            return
                        }
                    }
                }
                client.getResultListener().onResult(null)
            }

            else -> {
                val action = arg1 as PasswordSignInAction
                val onFailure = arg2 as Callback1
                val password = arg3 as String
                val onSuccess = arg4 as Callback
                // The current account is read first, and the checks run in order: connectivity,
                // lock state, then password validation.
                val current = action.accounts.getCurrent()
                // The numbers passed to onFailure are codes for the caller. Validation failures
                // pass the exception's own errorCode instead.
                if (!action.network.isConnected()) {
                    onFailure.invoke(5)
                } else if (current.getRestrictions().isLocked()) {
                    onFailure.invoke(6)
                } else {
                    try {
                        // A ProtocolException2 from validation returns at once, so signIn is never
                        // called with a rejected password.
                        action.passwordValidator.validate(password, current)
                    } catch (e: ProtocolException2) {
                        onFailure.invoke(e.errorCode)
                        return
                    }
                    // signIn receives a copy of the current account, not the instance returned by
                    // getCurrent.
                    val copy = current.copy()
                    // Failures from signIn are wrapped in FailureCallback with 2 alongside the
                    // caller's onFailure.
                    val failureCallback = FailureCallback(onFailure, 2)
                    action.signIn.invoke(copy, onSuccess, failureCallback)
                }
            }
        }
    }

    /**
     * Handles the subscription result for a shared DialogRequest, locking it just as type 12 does
     * so both flags and finishShift run one caller at a time.
     */
    private fun finishSubscription() {
        val prerequisites = arg1 as DialogRequest
        val subscribe = arg2 as Subscription
        val manager = arg3 as ShiftManager
        val method = arg4 as AnalyticsMethod
        synchronized(prerequisites) {
            // subscriptionActive is only ever set to true here and is never cleared, while
            // subscribed is set whatever the subscription's state.
            if (subscribe.isActive()) {
                prerequisites.subscriptionActive = true
            }
            prerequisites.subscribed = true
            manager.finishShift(prerequisites, method)
        }
    }
}
