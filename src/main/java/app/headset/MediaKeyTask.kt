/*
 * A Runnable that dispatches on taskId: values 0 to 13 each select one job, and any other value
 * selects the history-player job. Each job casts target and argument to the types it expects, so a
 * mismatched type throws ClassCastException when run. The jobs cover the simulated headset
 * release, key-history pruning, location delivery, status changes, stream closing, event queueing
 * and persistence, SDK detection, camera and image callbacks, text-field watching, upload retry
 * bookkeeping and playback completion.
 */
package app.headset

import android.app.Activity
import android.content.Context
import android.location.Location
import android.os.Bundle
import android.os.SystemClock
import android.view.View
import android.widget.EditText
import app.account2.ButtonAction
import app.account2.ButtonKey
import app.crash.CrashGuard
import app.history3.MessageItem
import app.history5.HistoryPlayer
import app.imagecache.ImageCacheAccess
import app.input.ViewWatcher
import app.location.BaseLocationTracker
import app.location.LocationUpdateCallback
import app.location.PlayServicesLocationSource
import app.location2.LocationFix
import app.logging.AppLog
import app.messages.VoiceController
import app.messaging.SessionMessenger
import app.net.Connection2
import app.photo.ImageUtils
import app.session.BaseContact
import app.timer2.BackgroundTimer
import app.tracking.SessionTracker
import app.ui.AppServices
import app.util2.AccessTokenAppId
import app.util2.AppEvent
import app.util2.AppHelpers
import app.util2.EventLogger
import app.util2.EventQueue
import app.util2.EventState
import app.util2.FlushBehavior
import app.util2.FlushReason
import app.geom.DebugLog
import app.camera2.CameraCaptureActionHost
import cloudbridge.CloudBridge
import com.seldezo.ui.ImageBundle
import com.seldezo.ui.UiHelpers
import com.seldezo.ui.camera.CameraCaptureActivity
import io.michaelrocks.libphonenumber.android.metadata.source.a_2
import java.io.InputStream
import java.util.concurrent.TimeUnit

class MediaKeyTask(
    val taskId: Int,
    val target: Any?,
    val argument: Any?
) : Runnable {

    override fun run() {
        when (taskId) {
            0 -> {
                // Delivers the simulated PTT release posted by HeadsetFailSafeTimer.simulateKeyUp
                // while a talk runs, so that it ends the talk; a toggle headset's release would
                // otherwise start one.
                val timer = target as HeadsetFailSafeTimer
                val contact = argument as BaseContact
                val buttonEvent = ButtonState(contact, ButtonAction.RELEASED, ButtonKey.Ptt1)
                // With no active voice item, the release is dropped.
                if ((AppServices.messageManagerProvider.get() as VoiceController?)?.getActiveItem() != null) {
                    timer.actions.handleEvent(buttonEvent, null)
                }
            }
            1 -> {
                val log = target as a_2
                val timer = argument as BackgroundTimer
                // Entries are pruned under the list's own lock. With now at 5000, an event at 4100
                // is 900 ms old and removed, while one at 4300 stays.
                val entries = log.i_2 as MutableList<*>
                synchronized(entries) {
                    val now = SystemClock.uptimeMillis()
                    val predicate = HistoryPredicate(now, 0)
                    entries.removeAll { predicate.invoke(it) as Boolean }
                }
                // The timer is stopped after every prune, whether or not anything was removed.
                timer.stop()
            }
            2 -> {
                val tracker = target as BaseLocationTracker
                val location = argument as Location
                // Delivers only while the tracker is started and no Play services callback is
                // registered; the pending timeout is cancelled before the fix is passed on.
                if (tracker.started && (tracker as PlayServicesLocationSource).locationCallback == null) {
                    val fix = LocationFix(location, true)
                    tracker.cancelTimeout()
                    tracker.onLocationAvailable(fix)
                }
            }
            3 -> {
                val callback = target as LocationUpdateCallback
                val source = argument as PlayServicesLocationSource
                val diff = SystemClock.elapsedRealtime() - callback.lastTimestamp
                // An unavailable report within 5000 ms of the callback's last timestamp is only
                // logged; at 6000 ms, setPlayServicesEnabled(true) is called on the source.
                if (diff < 5000L) {
                    source.logger.info("(GEO) Play services reported a false unavailable status")
                } else {
                    source.logger.info("(GEO) Play services location updates are unavailable")
                    source.setPlayServicesEnabled(true)
                }
            }
            4 -> {
                val messenger = target as SessionMessenger
                val previousStatus = messenger.lastStatus ?: ""
                val status = argument as String?
                messenger.lastStatus = ImageUtils.normalizeValue(status)
                // The stored previous value, already normalized, is compared with the raw new
                // status, with null counting as empty. A change while running records a debug
                // entry and ends voice.
                if (previousStatus != (status ?: "") && messenger.isRunning3()) {
                    DebugLog.record(0x72, messenger.getSettingsStore())
                    messenger.messageManagerProvider.get()?.endVoice()
                }
            }
            5 -> {
                val activity = target as Activity
                // Activity.runOnUiThread runs the Runnable at once when already on the UI thread,
                // and otherwise posts it.
                activity.runOnUiThread(argument as Runnable)
            }
            6 -> {
                val inputStream = target as InputStream
                // Stream close failures are swallowed so the connection still gets closed;
                // exceptions from the connection's close propagate.
                try {
                    inputStream.close()
                } catch (e: Throwable) {
                    // ignore
                }
                (argument as Connection2).close()
            }
            7 -> {
                val sdkCore = target as AccessTokenAppId
                val listener = argument as AppEvent
                
                // Skipped entirely while CrashGuard reports EventQueue as crashing; thrown errors
                // go to CrashGuard instead of propagating.
                if (!CrashGuard.isCrashing(EventQueue::class.java)) {
                    try {
                        val collection = EventQueue.eventCollection
                        synchronized(collection) {
                            // The event is added under the collection lock; if getState returns
                            // null, the event is not added.
                            collection.getState(sdkCore)?.addEvent(listener)
                        }
                        // With flushing not explicit-only, more than 100 queued events force a
                        // flush, so 101 events flush now. Otherwise one flush is scheduled 15 s
                        // out if none is pending.
                        if (ImageCacheAccess.getFlushBehavior() != FlushBehavior.EXPLICIT_ONLY &&
                            EventQueue.eventCollection.eventCount() > 100
                        ) {
                            EventQueue.flush(FlushReason.EVENT_THRESHOLD)
                        } else if (EventQueue.scheduledFlush == null) {
                            val delaySeconds = 15L
                            // scheduledFlush stays set here, so later calls made while it is
                            // pending schedule nothing more.
                            EventQueue.scheduledFlush =
                                EventQueue.executor.schedule(EventQueue.flushRunnable, delaySeconds, TimeUnit.SECONDS)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(EventQueue::class.java, t)
                    }
                }
            }
            8 -> {
                val sdkCore = target as AccessTokenAppId
                val logicalEvent = argument as EventState
                
                if (!CrashGuard.isCrashing(EventQueue::class.java)) {
                    try {
                        // Persistence errors go to CrashGuard, and nothing is attempted while
                        // EventQueue is marked as crashing.
                        AppHelpers.persistEvent(sdkCore, logicalEvent)
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(EventQueue::class.java, t)
                    }
                }
            }
            9 -> {
                val context = target as Context
                val listener = argument as EventLogger
                val params = Bundle()
                
                // Known SDK classes to check
                val libClasses = arrayOf(
                    "com.facebook.core.Core",
                    "com.facebook.login.Login",
                    "com.facebook.share.Share",
                    "com.facebook.places.Places",
                    "com.facebook.messenger.Messenger",
                    "com.facebook.applinks.AppLinks",
                    "com.facebook.marketing.Marketing",
                    "com.facebook.gamingservices.GamingServices",
                    "com.facebook.all.All",
                    "com.android.billingclient.api.BillingClient",
                    "com.android.vending.billing.IInAppBillingService"
                )
                
                val libKeys = arrayOf(
                    "core_lib_included",
                    "login_lib_included",
                    "share_lib_included",
                    "places_lib_included",
                    "messenger_lib_included",
                    "applinks_lib_included",
                    "marketing_lib_included",
                    "gamingservices_lib_included",
                    "all_lib_included",
                    "billing_client_lib_included",
                    "billing_service_lib_included"
                )
                
                var bundleFlags = 0
                // For each class that loads, bit i is set and key i is put as 1; with only entries
                // 0 and 9 present, the mask is 513.
                for (i in libClasses.indices) {
                    val className = libClasses[i]
                    val keyName = libKeys[i]
                    
                    try {
                        Class.forName(className)
                        params.putInt(keyName, 1)
                        bundleFlags = bundleFlags or (1 shl i)
                    } catch (e: ClassNotFoundException) {
                        // Class not found, skip
                    }
                }
                
                // Check if flags have changed
                val prefs = context.getSharedPreferences(
                    "com.facebook.sdk.appEventPreferences",
                    Context.MODE_PRIVATE
                )
                val previousFlags = prefs.getInt("kitsBitmask", 0)
                
                // The initialize event is logged only when the mask differs from the stored one
                // (default 0), so an unchanged set of libraries logs nothing.
                if (previousFlags != bundleFlags) {
                    // apply() writes asynchronously, so the new mask is stored in memory before
                    // the event is logged but may not yet be on disk.
                    prefs.edit().putInt("kitsBitmask", bundleFlags).apply()
                    
                    if (!CrashGuard.isCrashing(listener)) {
                        try {
                            EventLogger.logEvent(
                                listener, "fb_sdk_initialize", null, params, true,
                                SessionTracker.getCurrentSessionId()
                            )
                        } catch (t: Throwable) {
                            CrashGuard.handleThrowable(listener, t)
                        }
                    }
                }
            }
            10 -> {
                val activity = target as CameraCaptureActivity
                // Nothing happens once the activity is finishing or has no camera. Otherwise the
                // preview JPEG is delivered as the taken picture, and the flash mode from argument
                // is then applied if parameters can be read.
                if (!activity.finishing3) {
                    val holder = activity.cameraController
                    if (holder != null && holder.camera != null) {
                        activity.onPictureTaken(activity.getPreviewJpeg(), activity.cameraController?.camera)
                        
                        val camera = activity.cameraController?.camera
                        val params = UiHelpers.getCameraParameters(camera)
                        if (params != null) {
                            params.setFlashMode(argument as String)
                            camera?.setParameters(params)
                        }
                    }
                }
            }
            11 -> {
                val actionHost = target as CameraCaptureActionHost
                val activity = actionHost.activity
                AppLog.logInfo("(CAMERA) Image chosen from library")
                // openFailed is set and the current rotation is copied before the image is
                // handled; only the first chosen image is used, and an empty array changes nothing
                // else.
                activity.openFailed = true
                activity.photoRotation = activity.currentRotation
                
                val images = argument as Array<ImageBundle>
                if (images.isNotEmpty()) {
                    activity.handleCapturedBitmap(images[0].bitmap, false)
                }
            }
            12 -> {
                val view = target as View
                val holder = argument as ViewWatcher
                if (!CrashGuard.isCrashing(ViewWatcher::class.java)) {
                    try {
                        // Only EditText views are watched; other views are ignored.
                        if (view is EditText) {
                            holder.watch(view)
                        }
                    } catch (t: Throwable) {
                        CrashGuard.handleThrowable(ViewWatcher::class.java, t)
                    }
                }
            }
            13 -> {
                @Suppress("UNCHECKED_CAST")
                val pendingEvents = argument as List<Nothing>
                val responseCode = target as Int
                // Runs only for a code that is retryable and not a success. Below 5 attempts, the
                // pending events go back to the front and attempts counts up; at 5, the queue is
                // cleared and attempts resets. Starting from 0, five such failures requeue and the
                // sixth clears.
                if (!CloudBridge.successCodes.contains(responseCode) && CloudBridge.retryCodes.contains(responseCode)) {
                    if (CloudBridge.attempts >= 5) {
                        val transformed = CloudBridge.getTransformedEvents()
                        transformed.clear()
                        CloudBridge.attempts = 0
                    } else {
                        CloudBridge.getTransformedEvents().addAll(0, pendingEvents)
                        CloudBridge.attempts++
                    }
                }
            }
            else -> {
                // Any other taskId reports the argument MessageItem as completed to the player's
                // listener, if one is set.
                val player = target as HistoryPlayer
                player.listener?.onMessageCompleted(argument as MessageItem)
            }
        }
    }
}
