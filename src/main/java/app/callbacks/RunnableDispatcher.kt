/*
 * Runs one of several unrelated background tasks, chosen by the integer type code fixed at
 * construction, each working on the single target object it receives. Each branch casts target to
 * the class it needs, so the type and target must be paired correctly or run throws a
 * ClassCastException. Some branches take locks on the target or its fields and wait, so they suit
 * a background thread rather than the main thread.
 */
package app.callbacks

import android.widget.EditText


import app.profile.ProfileLoadRequest as LoadRequest
import app.account.PictureCache
import app.account2.AudioStateMachine
import app.core.BluetoothAudioRouter
import app.core.BluetoothController
import app.core.FileStream
import app.core.SocketDeadline
import app.core3.ParseUtils
import app.buttons.ButtonDeviceFactory
import app.bluetooth.DeviceComparator
import app.history3.HistoryDownloadController
import app.instrument.CrashGuard
import app.profile.DiskProfileCache
import app.profile.ProfileListener
import app.ui.AppServices
import app.ui.KeyValueStore
import account.AccountManager2

import com.seldezo.core.bluetooth.BluetoothLeDevice
import com.seldezo.ui.ConsumerUpsellController
import com.seldezo.ui.ViewUtils
import com.seldezo.ui.settings.history.SettingsHistoryActivity

import java.io.IOException
import java.util.LinkedList

import org.json.JSONObject

/**
 * Both constructor values are read only in run; any type code without its own branch runs the else
 * branch.
 */
class RunnableDispatcher(val target : Any, val type : Int) : Runnable {
    override fun run() {
        when(type) {
            0 -> {
                // When CrashGuard has disabled ListenerAdapter, the call is skipped; otherwise any
                // Throwable is reported to CrashGuard and not passed to the caller.
                if (!CrashGuard.isDisabled(ListenerAdapter::class.java)) {
                    try {
                        (target as ListenerAdapter).run()
                    } catch (e : Throwable) {
                        CrashGuard.report(ListenerAdapter::class.java, e)
                    }
                }
            }
            1 -> {
                val cache = (target as PictureCache)
                // The purge bounds come from the cache's own fields, so they must be set before
                // this runs.
                cache.purgeUnusedDiskCacheEntries(cache.purgeFrom, cache.purgeTo)
            }
            // Types 2 to 6 and 13 to 25, except 18, were the libraries' own callbacks (Compose,
            // ConstraintLayout, Room, WorkManager, Adapty, Facebook, Material, Firebase), which the
            // libraries run themselves; no caller selects them, so they fall through to the else branch.
            7 -> {
                val agent = (target as AudioStateMachine)
                // Locking on the machine makes advance run one step at a time with any other code
                // that locks the same object.
                synchronized(agent) { agent.advance() }
            }
            8 -> {
                val focus = ((target as FileStream).path as BluetoothAudioRouter)
                // Resetting the focus type to 0 records the loss before logging it.
                focus.audioFocusType = 0
                focus.logger.info("(AUDIO) lost audio focus")
            }
            9 -> {
                val self = (target as BluetoothController)
                // An IOException while listing the folder ends the whole task with a log entry,
                // and no file is read.
                val values = try { self.context.assets.list("ble") } catch (e : IOException) { self.logger.error("(BLE) Failed to load a local list of hardware buttons" + e); return }
                if (values != null && values.isNotEmpty()) {
                    // The lock on cacheDir is held for the whole load, so code that locks the same
                    // list never sees a partly merged result.
                    synchronized(self.cacheDir) {
                        for (name in values) {
                            try {
                                // Each file supplies a "bluetoothle" array; a parse failure in one
                                // file is caught below, and the remaining files are still read.
                                val array = JSONObject(ViewUtils.localizeVariables(self.context, 0, "ble/" + name)).getJSONArray("bluetoothle")
                                for (i in 0 until array.length()) {
                                    // Entries that do not parse to a device come back null and are
                                    // skipped.
                                    val device : BluetoothLeDevice? = ButtonDeviceFactory.parseBluetoothLeDevice(array.optJSONObject(i))
                                    if (device != null) {
                                        val comparator = DeviceComparator.PLAIN_ORDER
                                        // cacheDir is kept sorted by DeviceComparator.PLAIN_ORDER. A
                                        // match replaces the entry in place; otherwise the device
                                        // is inserted at its sorted position. A device listed in
                                        // two files ends up as one entry, the one read last.
                                        val index = ParseUtils.binarySearch(comparator, device, self.cacheDir)
                                        if (index >= 0) {
                                            self.cacheDir[index] = device
                                        } else {
                                            ParseUtils.addSorted(comparator, device, self.cacheDir)
                                        }
                                    }
                                }
                            } catch (t : Throwable) {
                                self.logger.logError("(BLE) Failed to load known device list from " + name, t)
                            }
                        }
                    }
                } else { self.logger.error("(BLE) Failed to load a local list of hardware buttons (empty folder)") }
            }
            10 -> (target as ConsumerUpsellController).loadDefaultContent()
            11 -> {
                val iterator = (target as LinkedList<SocketDeadline>).iterator()
                while(iterator.hasNext()) {
                    val deadline = iterator.next()
                    // A failed close is ignored so every remaining socket still gets closed; the
                    // list itself is left as it is.
                    try { deadline.socket.close() } catch (ignore: Throwable) {}
                }
            }
            12 -> {
                SettingsHistoryActivity.DEFAULT_INDEX
                (target as SettingsHistoryActivity).dismissDialogHolder()
            }
            // Passes false as the second argument while focusing the field and showing the
            // keyboard.
            18 -> com.google.android.material.internal.ViewUtils.requestFocusAndShowKeyboard(target as EditText, false)
            26 -> {
                val accounts = (target as AccountManager2)
                try {
                    (accounts.storageProvider.get() as KeyValueStore).put("accounts", accounts.serializeAccounts())
                } catch (e : Throwable) {
                    AppServices.logger.logError("Failed to save accounts", e)
                }
            }
            27 -> {
                val loadDataTask = (target as DiskProfileCache)
                val diskCache = loadDataTask.cacheDir
                val state = loadDataTask.cacheState
                // Serve queued requests until stopped, the cache is replaced or the queue is empty.
                if (!state.value) {
                    // Each pass takes one request under cacheLock and serves it outside the lock,
                    // so listener callbacks never run while holding it. With two queued requests,
                    // two passes serve both and the third pass returns on the empty queue.
                    do {
                        val task = synchronized(loadDataTask.cacheLock) {
                            // The task stops if another thread has swapped cacheDir for a new
                            // object or set the stop flag.
                            if (loadDataTask.cacheDir !== diskCache || state.value) { return }
                            // Waits with no practical time limit until initialization finishes, so
                            // requests are never served from a cache that is still loading.
                            while (loadDataTask.initializing) { loadDataTask.cacheLock.waitFor(Long.MAX_VALUE) }
                            if (loadDataTask.pendingRequests.isEmpty()) { return }
                            val task = loadDataTask.pendingRequests[0] as LoadRequest
                            loadDataTask.pendingRequests.removeAt(0)
                            task
                        }
                        val request = task.entry
                        // A request whose entry is already set is removed from the queue with no
                        // callback.
                        if (request == null || !request.isSet()) {
                            val ref = task.listenerRef
                            if (ref != null) {
                                // A request whose listener is gone is dropped without loading a
                                // profile.
                                val listener = ref.get() as ProfileListener?
                                if (listener != null) {
                                    val type = task.type
                                    val name = task.contactName
                                    val contactType = task.label
                                    val profile = loadDataTask.getProfile(name, type, contactType)
                                    val ownerRef = task.ownerRef
                                    val owner = ownerRef?.get()
                                    // A null profile is reported to the listener as a failure with
                                    // the same owner, name and label.
                                    if (profile != null) { listener.onProfileLoaded(owner, name, contactType, profile) } else { listener.onLoadFailed(owner, name, contactType) }
                                    // Clearing both references after the callback keeps the
                                    // finished request from holding the listener or owner.
                                    task.listenerRef = null
                                    task.ownerRef = null
                                }
                            }
                        }
                    } while(!state.value)
                }
            }
            else -> {
                val controller = (target as HistoryDownloadController)
                // This branch only logs a message.
                controller.environment.getLogger().info("(HISTORY) Got counts for channels")
            }
        }
    }
}
