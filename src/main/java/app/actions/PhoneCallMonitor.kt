/*
 * Tracks whether the device is in a phone call and notifies the registered listeners each time
 * that answer flips. start() registers callbacks and broadcast receivers, which differ by SDK
 * level. The receivers and the legacy listener shown here just call updateCallState(), which
 * re-reads the audio, telecom and telephony services rather than using the event. stop() releases
 * the handles that start() stored. Both methods end with updateCallState(), and the started flag
 * forces the computed state to false while stopped.
 */
package app.actions

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.media.AudioManager
import android.os.Build
import android.telecom.TelecomManager
import android.telephony.PhoneStateListener
import android.telephony.TelephonyCallback
import android.telephony.TelephonyManager

import app.clock.IntentUtils
import app.clock.UiRunner

import app.ui.LogSink

import java.util.HashSet

class PhoneCallMonitor(
    private val context: Context,
    val uiRunner: UiRunner,
    val logger: LogSink
) : CallMonitor {

    /**
     * Each service is cast with as?, so a missing service is null; every use goes through ?., so a
     * null service adds no events and never reports a call.
     */
    internal val telephonyManager = context.getSystemService(Context.TELEPHONY_SERVICE) as? TelephonyManager
    private val telecomManager = context.getSystemService(Context.TELECOM_SERVICE) as? TelecomManager
    private val audioManager = context.getSystemService(Context.AUDIO_SERVICE) as? AudioManager
    /**
     * Being a set, adding the same listener twice still notifies it once, and removing one that
     * was never added does nothing.
     */
    private val listeners = HashSet<CallMonitorListener>()

    /**
     * start() stores these handles so stop() can release them; the SDK branch decides which of
     * them are ever set, and each is nulled after release.
     */
    private var phoneStateReceiver: BroadcastReceiver? = null
    private var legacyPhoneListener: ListenerAdapter? = null
    private var deviceStateReceiver: BroadcastReceiver? = null
    private var recordingCallback: RecordingStateCallback? = null
    private var telephonyCallback: TelephonyCallback? = null
    private var audioModeListener: ModeChangeListener? = null
    private var started = false
    /**
     * Last state reported to listeners; updateCallState() compares against it so only changes are
     * announced.
     */
    private var inCall = false

    override fun addListener(events: CallMonitorListener) {
        listeners.add(events)
    }

    override val isActive: Boolean
        get() = inCall

    override fun removeListener(events: CallMonitorListener) {
        listeners.remove(events)
    }

    /**
     * Computes the state from up to three sources and stops at the first that reports a call. A
     * source that is absent or throws counts as no call, so mode normal, isInCall throwing and
     * callState RINGING still give true.
     */
    internal fun updateCallState() {
        var callActive = false
        if (started) {
            // The audio mode is checked first, then the telecom service, then the telephony call state
            val mode = audioManager?.let {
                try {
                    it.mode
                } catch (t: Throwable) {
                    null
                }
            }
            callActive = mode == AudioManager.MODE_IN_CALL || mode == AudioManager.MODE_IN_COMMUNICATION
            if (!callActive && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                callActive = telecomManager?.let {
                    try {
                        it.isInCall
                    } catch (t: Throwable) {
                        null
                    }
                } == true
            }
            if (!callActive) {
                val callState = telephonyManager?.let {
                    try {
                        it.callState
                    } catch (t: Throwable) {
                        null
                    }
                }
                // Only IDLE means no call, so both RINGING and OFFHOOK count as in a call.
                callActive = callState != null && callState != TelephonyManager.CALL_STATE_IDLE
            }
        }

        // Several sources can fire for one change; this return folds them into a single log line
        // and notification.
        if (inCall == callActive) return
        this.inCall = callActive
        if (callActive) {
            logger.info("(PHONE) In a call")
        } else {
            logger.info("(PHONE) Call ended")
        }

        listeners.forEach { listener ->
            listener.onCallStateChanged(this, callActive)
        }
    }

    override fun start() {
        // Repeated start() calls do nothing, so nothing is registered twice.
        if (started) return
        // Set before registering and before the final updateCallState(), which reports false while
        // started is false.
        started = true
        val context = context
        val audioManager = audioManager
        val logger = logger
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            val telephonyStateCallback = TelephonyStateCallback(this)
            try {
                telephonyManager?.registerTelephonyCallback(context.mainExecutor, telephonyStateCallback)
            } catch (t: Throwable) {
                logger.logError("(PHONE) Failed to start telephony manager listener", t)
            }
            // Kept even if registration threw, so stop() still tries to remove it and logs any
            // failure.
            telephonyCallback = telephonyStateCallback

            val modeListener = ModeChangeListener(this)
            try {
                audioManager?.addOnModeChangedListener(context.mainExecutor, modeListener)
            } catch (t: Throwable) {
                logger.logError("(PHONE) Failed to start audio manager listener", t)
            }
            audioModeListener = modeListener
        } else {
            val listener = ListenerAdapter {
                updateCallState()
            }
            // Registration is posted through uiRunner, so it can run after start() returns,
            // although the handle is stored at once.
            uiRunner.runOnUiThread {
                try {
                    telephonyManager?.listen(listener, PhoneStateListener.LISTEN_CALL_STATE)
                } catch (t: Throwable) {
                    logger.logError("(PHONE) Failed to start telephony manager listener", t)
                }
            }
            legacyPhoneListener = listener

            // Any broadcast with this action triggers a fresh read of all sources; the intent
            // contents are ignored.
            val deviceStateReceiver = object : BroadcastReceiver() {
                override fun onReceive(context: Context, intent: Intent) {
                    updateCallState()
                }
            }
            IntentUtils.registerReceiver(context, deviceStateReceiver, IntentFilter("android.media.STREAM_DEVICES_CHANGED_ACTION"))
            this.deviceStateReceiver = deviceStateReceiver

            val callback = RecordingStateCallback(this)
            try {
                audioManager?.registerAudioRecordingCallback(callback, null)
            } catch (t: Throwable) {
                logger.logError("(PHONE) Failed to start recording state listener", t)
            }
            recordingCallback = callback
        }

        // Registered on every SDK level, alongside the branch-specific callbacks.
        val phoneStateReceiver = object : BroadcastReceiver() {
            override fun onReceive(context: Context, intent: Intent) {
                updateCallState()
            }
        }
        IntentUtils.registerReceiver(context, phoneStateReceiver, IntentFilter(TelephonyManager.ACTION_PHONE_STATE_CHANGED))
        this.phoneStateReceiver = phoneStateReceiver

        // Reports a call that was already in progress when start() ran, without waiting for an
        // event.
        updateCallState()
    }

    override fun stop() {
        if (!started) return
        // Cleared first so the closing updateCallState() computes false: if a call was active,
        // listeners get false and Call ended is logged.
        started = false

        val context = context
        val audioManager = audioManager
        val telephonyManager = telephonyManager
        val logger: LogSink = logger
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            // Each release sits in its own try so one failure does not stop the others, and the
            // handle is nulled whether or not removal succeeded.
            telephonyCallback?.let {
                try {
                    telephonyManager?.unregisterTelephonyCallback(it)
                } catch (t: Throwable) {
                    logger.logError("(PHONE) Failed to stop telephony manager listener", t)
                }
                telephonyCallback = null
            }
            audioModeListener?.let {
                try {
                    audioManager?.removeOnModeChangedListener(it)
                } catch (t: Throwable) {
                    logger.logError("(PHONE) Failed to stop audio manager listener", t)
                }
                audioModeListener = null
            }
        } else {
            legacyPhoneListener?.let {
                try {
                    telephonyManager?.listen(it, PhoneStateListener.LISTEN_NONE)
                } catch (t: Throwable) {
                    logger.logError("(PHONE) Failed to stop telephony manager listener", t)
                }
                legacyPhoneListener = null
            }
            deviceStateReceiver?.let {
                try {
                    context.unregisterReceiver(it)
                } catch (t: Throwable) {
                    logger.logError("(PHONE) Failed to unregister device state receiver", t)
                }
                deviceStateReceiver = null
            }
            recordingCallback?.let {
                try {
                    audioManager?.unregisterAudioRecordingCallback(it)
                } catch (t: Throwable) {
                    logger.logError("(PHONE) Failed to stop recording state listener", t)
                }
                recordingCallback = null
            }
        }
        phoneStateReceiver?.let {
            IntentUtils.unregisterReceiver(context, it)
            phoneStateReceiver = null
        }

        updateCallState()
    }
}
