/*
 * One class plays three roles chosen by its constructor, and the roles share loosely typed fields.
 * Built from a PlugInEnvironment, it keeps a power connect and disconnect receiver registered
 * while a sign-out setting is on, and refresh opens the shift countdown screen or first waits for
 * the foreground. Built from a stream, headers and stats context, it is a gRPC Framer that buffers
 * one payload and writes it with the headers on close. The activity constructor just stores its
 * arguments.
 */
package com.seldezo.ui

import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.provider.Settings
import com.google.common.io.ByteStreams
import com.seldezo.ui.shareddevicesplugin.ShiftCountdownActivity
import app.ui.AppServices
import io.grpc.Compressor
import io.grpc.Metadata
import io.grpc.internal.AbstractClientStream
import io.grpc.internal.Framer
import io.grpc.internal.StatsTraceContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.history3.ItemCallback
import app.plugins2.PlugInEnvironment
import app.clock.ChannelState as FeatureState
import kotlinx.coroutines.delay
import app.clock.IntentUtils
import java.io.IOException
import java.io.InputStream

class ShiftCancelerController : Framer {
    /**
     * The meaning of each field depends on the constructor. owner is the receiver, activity or
     * stream, and target is the environment, items or headers. extra is the callback, the buffered
     * payload or refresh's coroutine scope, and helper is the stats context or refresh's waiting
     * Job. flag is the registration or closed state.
     */
    val owner: Any?
    var target: Any?
    var flag = false
    var extra: Any? = null
    var helper: Any? = null

    constructor(environment: PlugInEnvironment) {
        target = environment
        owner = ShiftCancelerReceiver(this)
    }

    constructor(activity: SeldezoActivity?, items: List<*>?, callback: ItemCallback?) {
        owner = activity
        target = items
        flag = (AppServices.config.featureState().value as FeatureState).isEnabled()
        extra = callback
    }

    constructor(stream: AbstractClientStream?, headers: Metadata?, statsTraceContext: StatsTraceContext?) {
        owner = stream
        UiUtils.checkNotNull(headers, "headers")
        target = headers
        helper = statsTraceContext
    }

    fun updateRegistration() {
        populate()
    }

    // Registers the power receiver while either sign-out setting is on, unregisters it otherwise.
    private fun populate() {
        val environment = target as PlugInEnvironment

        val shouldBeRegistered = environment.getConfig().signOutOnCharging().value || environment.getConfig().signOutOnPowerChange().value

        val receiver = owner as ShiftCancelerReceiver
        // The receiver serves as the lock, so concurrent calls cannot register or unregister it
        // twice, and unchanged settings leave it as it is.
        synchronized(receiver) {
            if (shouldBeRegistered != flag) {
                if (shouldBeRegistered) {
                    flag = true
                    val filter = IntentFilter().apply {
                        addAction(Intent.ACTION_POWER_CONNECTED)
                        addAction(Intent.ACTION_POWER_DISCONNECTED)
                    }
                    IntentUtils.registerReceiver(environment.getContext(), receiver, filter)
                } else {
                    flag = false
                    IntentUtils.unregisterReceiver(environment.getContext(), receiver)
                }
            }
        }
    }

    /**
     * flag is set before the check, so isClosed is true even if the check fails. The buffered body
     * and the headers go out in one writeHeaders call, and then both are dropped.
     */
    override fun close() {
        flag = true
        UiUtils.checkState(
            (extra as ByteArray?) != null,
            "Lack of request message. GET request is only supported for unary requests"
        )
        // The stream's sink is protected, so it is reached through reflection.
        val sinkGetter = AbstractClientStream::class.java.getDeclaredMethod("abstractClientStreamSink").also { it.isAccessible = true }
        sinkGetter.returnType.getMethod("writeHeaders", Metadata::class.java, ByteArray::class.java).invoke(sinkGetter.invoke(owner), target as Metadata?, extra as ByteArray?)
        extra = null
        target = null
    }

    override fun isClosed(): Boolean = flag

    override fun dispose() {
        flag = true
        extra = null
        target = null
    }

    /**
     * The size limit, compression and compressor are ignored, and close writes the buffered bytes
     * unchanged.
     */
    override fun setMaxOutboundMessageSize(maxSize: Int) {}

    override fun setMessageCompression(enable: Boolean): Framer = this

    override fun setCompressor(compressor: Compressor): Framer = this

    override fun writePayload(message: InputStream) {
        // A second payload before close fails here, because extra still holds the first.
        UiUtils.checkState((extra as ByteArray?) == null, "writePayload should not be called multiple times")
        try {
            extra = ByteStreams.toByteArray(message)
        } catch (e: IOException) {
            throw RuntimeException(e)
        }
        // Message 0 is recorded with its byte count as both wire and uncompressed size, so a
        // 120-byte body reports 120 for each.
        val statsTraceContext = helper as StatsTraceContext
        statsTraceContext.outboundMessage(0)
        val payload = extra as ByteArray
        val wireSize = payload.size.toLong()
        val uncompressedSize = payload.size.toLong()
        statsTraceContext.outboundMessageSent(0, wireSize, uncompressedSize)
        val firstSize = (extra as ByteArray).size.toLong()
        statsTraceContext.outboundWireSize(firstSize)
        val secondSize = (extra as ByteArray).size.toLong()
        statsTraceContext.outboundUncompressedSize(secondSize)
    }

    override fun flush() {}

    companion object {
        @JvmStatic
        fun refresh(controller: ShiftCancelerController) {
            val environment = controller.target as PlugInEnvironment

            val isCharging = environment.getBatteryMonitor().isCharging()
            // The charging setting counts only while charging, and the power-change setting counts
            // either way.
            val signOutOnCharging = isCharging && environment.getConfig().signOutOnCharging().value
            val signOutOnPowerChange = environment.getConfig().signOutOnPowerChange().value

            if (signOutOnCharging || signOutOnPowerChange) {
                // Without overlay permission and in the background, any earlier waiting Job is
                // cancelled. A new one, launched in the scope held in extra, reruns refresh once
                // the app is in the foreground. With no scope there, nothing retries.
                if (!Settings.canDrawOverlays(environment.getContext()) && environment.isInBackground()) {
                    (controller.helper as Job?)?.cancel()
                    val scope = controller.extra as CoroutineScope?
                    controller.helper = scope?.launch {
                        environment.awaitForeground()
                        refresh(controller)
                    }
                } else {
                    // Charging with both settings on gives 1, and not charging with power change
                    // on gives 2.
                    val type = if (!signOutOnCharging) 2 else 1
                    val context: Context = environment.getContext()
                    val intent = Intent(context, ShiftCountdownActivity::class.java)
                    intent.addFlags(268500992)
                    intent.putExtra("sign_out_type", type)
                    environment.getContext().startActivity(intent)
                }
            }
        }
    }
}

/** Suspends until the app is in the foreground again, checking once a second. */
suspend fun PlugInEnvironment.awaitForeground() {
    // Cancelling the calling Job stops the wait at the delay.
    while (isInBackground()) {
        delay(1000)
    }
}
