/*
 * Adapts one target object to many single-method callback interfaces, from list-item sizing,
 * Bluetooth discovery and an HTTP transport step to UI listeners and timer ticks. Each callback
 * casts target to the one type it expects, and measureItem, onTick and onMenuItemClick also branch
 * on mode, so every target must be paired with a matching mode or the cast throws
 * ClassCastException. The class holds no state beyond these two fields; any locking is done on the
 * target's own monitor or lock object.
 */
package app.dispatch3

import android.bluetooth.BluetoothDevice
import android.util.Log
import android.view.MenuItem
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.core.view.accessibility.AccessibilityViewCommand
import app.account3.AccountSettingsImpl
import app.bluetooth.DeviceEntry
import app.buttons2.WakeLockMonitor
import app.chat.filter.BranchingEventHandler
import app.core.TaskRunnable
import app.core3.Acceptor
import app.emergency2.EmergencySession
import app.health.BitFlagAspect
import app.health.HealthMonitor
import app.health.HealthReportRequest
import app.history3.ItemSizer
import app.history3.MessageItem
import app.history5.HistoryRetentionPolicy
import app.location.BaseLocationTracker
import app.messages.MessageSizing
import app.ui.PlaybackBridge
import cloudbridge.DeviceNames
import com.google.android.datatransport.cct.internal.LogResponse
import com.google.android.datatransport.runtime.logging.Logging
import com.google.android.datatransport.runtime.retries.Function
import com.google.android.gms.tasks.OnSuccessListener
import com.google.android.material.bottomsheet.BottomSheetDragHandleView
import com.google.firebase.encoders.EncodingException
import com.hbb20.CountryCodePicker
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.plugininvite.SeldezoCountryCodePicker
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment
import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.URL
import java.net.UnknownHostException
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

class CallbackAdapter(
    val target: Any,
    val mode: Int,
) : ItemSizer, Acceptor<Any?>, PlaybackBridge.Callback, AccessibilityViewCommand, CountryCodePicker.OnCountryChangeListener,
    CountryCodePicker.PhoneNumberValidityChangeListener, Toolbar.OnMenuItemClickListener, OnSuccessListener<Any?>, Function<Any?, Any?, IOException> {

    /**
     * Mode 0 returns 1 when the message's dispatchCallId equals the request's non-null sessionId
     * and -1 otherwise, e.g. sessionId 42 with item 42 gives 1, while item 7 or a null sessionId
     * gives -1. Every other mode returns 1 if sizing is disabled, the message type is 65536 or the
     * call id is -1, and 0 otherwise.
     */
    override fun measureItem(message: MessageItem): Int {
        return when (mode) {
            0 -> {
                val request = target as SessionRequest
                val itemId = message.dispatchCallId
                val sessionId = request.sessionId
                if (sessionId != null && itemId == sessionId) {
                    1
                } else {
                    -1
                }
            }
            else -> {
                val sizing = target as MessageSizing
                if (!sizing.enabled || message.getType() == 65536 || message.dispatchCallId == -1L) {
                    1
                } else {
                    0
                }
            }
        }
    }

    /**
     * Wraps each device's name and address in a new DeviceEntry and adds it to the target set;
     * whether a repeated device collapses into one element depends on DeviceEntry's equality.
     */
    override fun accept(value: Any?) {
        val device = value as BluetoothDevice
        val name = DeviceNames.nameOf(device)
        val address = device.getAddress()
        val entry = DeviceEntry().apply {
            this.name = name
            this.address = address
        }
        (target as HashSet<DeviceEntry>).add(entry)
    }

    override fun apply(value: Any?): Any? {
        val request = value as z0.HttpRequest
        val backend = target as z0.TransportBackend
        val url = request.url
        val requestTag = a0.TransportLogging.tag("CctTransportBackend")
        if (Log.isLoggable(requestTag, Log.INFO)) {
            Log.i(requestTag, String.format("Making request to: %s", url))
        }
        val connection = request.url.openConnection() as HttpURLConnection
        connection.apply {
            setConnectTimeout(30000)
            setReadTimeout(backend.readTimeout)
            setDoOutput(true)
            // Redirects are not followed, so 301, 302 and 307 replies reach the status mapping
            // below and are returned with their Location URL.
            setInstanceFollowRedirects(false)
            setRequestMethod("POST")
            setRequestProperty("User-Agent", "datatransport/3.3.0 android/")
            setRequestProperty("Content-Encoding", "gzip")
            setRequestProperty("Content-Type", "application/json")
            setRequestProperty("Accept-Encoding", "gzip")
        }

        val apiKey = request.apiKey
        if (apiKey != null) {
            connection.setRequestProperty("X-Goog-Api-Key", apiKey)
        }

        // ConnectException and UnknownHostException must stay ahead of the IOException clause
        // because they are its subclasses; they map to status 500, while encoding and other I/O
        // failures map to 400, each with no URL and a zero delay.
        try {
            // The encoder writes through a gzip stream into the connection; the inner use block
            // closes first, finishing the gzip data before the connection stream closes.
            connection.getOutputStream().use { output ->
                GZIPOutputStream(output).use { gzipOutput ->
                    backend.dataEncoder.encode(request.requestBody, BufferedWriter(OutputStreamWriter(gzipOutput)))
                }
            }
        } catch (error: ConnectException) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", error)
            return z0.HttpResponse(500, null, 0L)
        } catch (error: UnknownHostException) {
            Logging.e("CctTransportBackend", "Couldn't open connection, returning with 500", error)
            return z0.HttpResponse(500, null, 0L)
        } catch (error: EncodingException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", error)
            return z0.HttpResponse(400, null, 0L)
        } catch (error: IOException) {
            Logging.e("CctTransportBackend", "Couldn't encode request, returning with 400", error)
            return z0.HttpResponse(400, null, 0L)
        }

        // Exceptions from here on, such as an IOException from getResponseCode, are not caught and
        // propagate through the Function's declared IOException.
        val responseCode = connection.getResponseCode()
        val statusTag = a0.TransportLogging.tag("CctTransportBackend")
        if (Log.isLoggable(statusTag, Log.INFO)) {
            Log.i(statusTag, String.format("Status Code: %d", responseCode))
        }
        Logging.d("CctTransportBackend", "Content-Type: %s", connection.getHeaderField("Content-Type"))
        Logging.d("CctTransportBackend", "Content-Encoding: %s", connection.getHeaderField("Content-Encoding"))

        // A redirect keeps its code and Location URL, 200 carries the server's wait delay, and
        // anything else, including 303 and 308, yields the bare code with no URL and a zero delay.
        return when (responseCode) {
            301, 302, 307 -> z0.HttpResponse(
                responseCode,
                URL(connection.getHeaderField("Location")),
                0L,
            )

            200 -> connection.getInputStream().use { stream ->
                val contentEncoding = connection.getHeaderField("Content-Encoding")
                val input = if ("gzip" == contentEncoding) {
                    GZIPInputStream(stream)
                } else {
                    stream
                }
                input.use {
                    // The body, gunzipped only when labelled gzip, is parsed as a LogResponse,
                    // e.g. a reply asking for 60000 ms yields HttpResponse(200, null, 60000).
                    val nextRequestDelay = LogResponse.fromJson(BufferedReader(InputStreamReader(it))).nextRequestWaitMillis
                    z0.HttpResponse(responseCode, null, nextRequestDelay)
                }
            }

            else -> z0.HttpResponse(responseCode, null, 0L)
        }
    }

    override fun onCountrySelected() {
        SeldezoCountryCodePicker.dispatchCountryChange(target as SeldezoCountryCodePicker)
    }

    override fun onValidityChanged(enabled: Boolean) {
        val viewModel = target as InviteViewModel
        viewModel.phoneValid.setValue(enabled)
    }

    override fun onTick(id: Long) {
        when (mode) {
            2 -> {
                val session = target as EmergencySession
                // Under the session lock a non-negative timerId marks a pending timer; resetting
                // it to -1 first means a second tick, or any other path that checks timerId, finds
                // nothing to do.
                synchronized(session.lock) {
                    if (session.timerId >= 0L) {
                        session.timerId = -1L
                        if (session.channel.isSelected()) {
                            session.sendRequest()
                        } else {
                            session.finish(false)
                        }
                    }
                }
            }

            3 -> {
                val tracker = target as BaseLocationTracker
                // The tick only schedules work: a TaskRunnable carrying the tick id and tracker is
                // posted to the tracker's uiRunner, so the work runs there rather than on the
                // tick's thread.
                tracker.uiRunner.post(TaskRunnable(id, tracker, 10))
            }

            5 -> {
                val monitor = target as HealthMonitor
                monitor.active = true
                val snapshot = ArrayList(monitor.aspects.map { it.getStartAspect() })
                monitor.active = false
                val request = HealthReportRequest(
                    monitor.userId,
                    snapshot,
                )
                // compareAndSet(null, ...) stores the request only when none is pending; if a
                // report is already waiting, this snapshot is dropped and the older one kept.
                monitor.heartbeatTrigger.compareAndSet(null, request)
            }

            6 -> {
                val monitor = target as WakeLockMonitor
                synchronized(monitor) {
                    // Only the tick whose id matches the current wakeLockId acts; clearing the id
                    // to -1 inside the lock makes a stale or repeated tick a no-op.
                    if (monitor.wakeLockId == id) {
                        monitor.wakeLockId = -1L
                        val aspect = BitFlagAspect(128L, false)
                        monitor.stateFlow.k(null, aspect)
                    }
                }
            }

            9 -> {
                val settings = target as AccountSettingsImpl
                synchronized(settings) {
                    // Only the tick for the current save task acts; it clears saveTaskId and
                    // writes only when changes are unsaved, e.g. savedVersion 3 and version 5
                    // flushes, while equal versions skip the write.
                    if (id == settings.saveTaskId) {
                        settings.saveTaskId = 0L
                        if (settings.savedVersion < settings.version) {
                            settings.flush()
                        }
                    }
                }
            }

            else -> {
                // Every mode not listed above, including 0, 1 and 4, lands here and deletes
                // messages through the retention policy.
                val policy = target as HistoryRetentionPolicy
                policy.deleteMessages()
            }
        }
    }

    /**
     * Modes 10, 11 and any other value each forward the click to the hosting activity and return
     * its answer; requireActivity throws IllegalStateException when the fragment is not attached.
     */
    override fun onMenuItemClick(item: MenuItem): Boolean {
        return when (mode) {
            10 -> {
                val fragment = target as GalroVanEmailFragment
                fragment.requireActivity().onOptionsItemSelected(item)
            }

            11 -> {
                val fragment = target as GalroVanSignupCompanyFragment
                fragment.requireActivity().onOptionsItemSelected(item)
            }

            else -> {
                val fragment = target as GalroVanSignupNetworkFragment
                fragment.requireActivity().onOptionsItemSelected(item)
            }
        }
    }

    override fun onSuccess(value: Any?) {
        (target as BranchingEventHandler)(value)
    }

    /**
     * The method is looked up anew each time the command runs, and its Boolean result is reported
     * as whether the command was handled.
     */
    override fun perform(view: View, arguments: AccessibilityViewCommand.CommandArguments?): Boolean {
        val sheet = target as BottomSheetDragHandleView
        // The handle's own expand-or-collapse step, which the material library keeps private.
        val expandOrCollapse = BottomSheetDragHandleView::class.java.getDeclaredMethod("expandOrCollapseBottomSheetIfPossible")
        expandOrCollapse.isAccessible = true
        return expandOrCollapse.invoke(sheet) as Boolean
    }
}
