/*
 * Shows an end-of-shift dialog over an otherwise invisible activity, with a countdown whose text a
 * coroutine keeps updating. onCreate registers a power-disconnect receiver, inflates the content,
 * launches the countdown job in a fresh MainScope, and then creates and shows the dialog. The
 * cancel button, a cancelled dialog (through stop) and a failed show all call finish. The
 * countdown job, the dialog and the receiver are shared state: the receiver cancels the job and
 * dismisses the dialog, and onDestroy tears down the job, the scope, the dialogs and the receiver.
 * setTimerPaused is set to false on create and resume and to true on stop.
 */
package com.seldezo.ui.shareddevicesplugin

import app.analytics.AnalyticsSink
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.AppServices
import app.ui.LocalizedViewInflater
import audio.BluetoothAudioController
import com.seldezo.R
import com.seldezo.ui.AlertDialogHelper
import com.seldezo.ui.SimpleDialogHelper
import com.seldezo.ui.StoppableTask
import com.seldezo.ui.UiHelpers
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import receivers.registerReceiverCompat
import receivers.unregisterReceiverCompat
import app.shifts.ShiftCountdownCoroutine

@AndroidEntryPoint
class ShiftCountdownActivity : Hilt_ShiftCountdownActivity(), StoppableTask {
    /**
     * Created in onCreate; until then scope?.launch yields null and no countdown runs.
     */
    private var scope: CoroutineScope? = null
    var countdownJob: Job? = null
    private var contentView: View? = null

    @Inject
    lateinit var localizer: LocalizedViewInflater

    /**
     * Computed once, on its first read in onCreate, from the lazy initializer given; only the
     * value 2 switches the subtitle to the auto-sign-out text.
     */
    val autoSignOutMode: Int by lazy(BluetoothAudioController(this, 27))
    private val disconnectReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            // The device was unplugged from power: stop the countdown and close the dialog.
            countdownJob?.cancel()
            dialog?.dismiss()
        }
    }

    /**
     * Clearing the reference as well as dismissing lets the dialog == null check in onCreate build
     * a new dialog.
     */
    override fun dismissDialog() {
        dialog?.dismiss()
        dialog = null
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        setTheme(
            if (isDarkTheme())
                R.style.Invisible_White
            else
                R.style.Invisible_Black
        )
        super.onCreate(savedInstanceState)
        setTimerPaused(false)
        applyWindowFlags(true, true, true)

        // Listen for the device being unplugged from power
        val intentFilter = IntentFilter().apply {
            addAction(Intent.ACTION_POWER_DISCONNECTED)
        }
        // Stays paired with the unregisterReceiverCompat call in onDestroy, so the receiver lives
        // exactly as long as the activity.
        registerReceiverCompat(disconnectReceiver, intentFilter)

        // Inflate the dialog
        contentView = localizer
            .inflate2(this, strings, R.layout.dialog_end_shift, null, false)?.apply {
                findViewById<TextView>(R.id.subtitle)?.text =
                    if (autoSignOutMode == 2) strings.getString("end_shift_auto_sign_out_subtitle")
                    else strings.getString("end_shift_subtitle")
            }
        val logo = ContextCompat.getDrawable(this, R.drawable.ic_launcher)
        contentView?.findViewById<ImageView>(R.id.logo)?.setImageDrawable(logo)

        // Initial countdown text; the countdown coroutine keeps updating it
        val countdownString = Ref.ObjectRef<String>()
        countdownString.element = strings.formatSeconds(10, "%02d")
        val countdownView = contentView?.findViewById<TextView>(R.id.countdown)
        countdownView?.text = countdownString.element

        // Cancels a scope left from an earlier call before replacing it, so its coroutines do not
        // outlive the reference.
        scope?.cancel()
        scope = MainScope()
        contentView?.findViewById<Button>(R.id.cancel)?.setOnClickListener {
            finish()
        }

        // Likewise cancels an earlier job, so at most one countdown from this activity writes into
        // the countdown view.
        countdownJob?.cancel()
        countdownJob = scope?.launch(block = ShiftCountdownCoroutine(
            activity = this,
            textRef = countdownString,
            textView = countdownView,
        ))
        UiHelpers.wakeScreen(this, "emergency")

        // Initialize dialog
        if (!isFinishing && dialog == null) {
            dialog?.dismiss()
            dialog = null
            val dialogHelper: AlertDialogHelper = SimpleDialogHelper(8, false, this)
            dialog = dialogHelper.createDialog(this, "", contentView, true)
            dialogHelper.addSecureFlag()
            // If no dialog was created, show cannot run, so the activity finishes instead of
            // staying open with its invisible theme and nothing on screen.
            dialog?.show() ?: run { finish() }
        }
    }

    /** A cancelled dialog closes the countdown, as its cancel button does. */
    override fun stop() {
        finish()
    }

    override fun onDestroy() {
        super.onDestroy()
        // A countdown closed before its end (Cancel, Back, the unplug) ends no shift: its cancellation skips the event.
        countdownJob?.cancel()
        // Cancelling the scope after the job also stops any other coroutine launched in it.
        scope?.cancel()
        dismissAllDialogs()
        contentView = null
        dialog = null
        unregisterReceiverCompat(disconnectReceiver)
    }

    override fun onResume() {
        super.onResume()
        setTimerPaused(false)
        (AppServices.analyticsProvider.get() as AnalyticsSink).trackScreen(
            "ShiftCountdown"
        )
    }

    override fun onStop() {
        super.onStop()
        // Lets the inactivity timer run again while hidden; onResume holds it off again.
        setTimerPaused(true)
    }

    override fun onLanguageChanged() {
        // Re-applies the current strings to the inflated content, which otherwise keeps the
        // strings it was inflated with.
        localizer.applyLanguage(contentView, strings)
    }
}
