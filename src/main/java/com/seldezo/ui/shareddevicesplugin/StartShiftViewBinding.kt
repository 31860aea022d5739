/*
 * Connects the start-shift screen's views to a StartShiftViewModel. LiveData values flow into the
 * profile, the text fields, the emergency button and the progress button through binder objects,
 * all observed with the activity as the lifecycle owner. User input flows back through a
 * text-change listener, a profile observer, the emergency button's down, up and cancel callbacks,
 * and the button's click listener.
 */
package com.seldezo.ui.shareddevicesplugin

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.navigation.ViewClickListener
import binders.TextViewBinder
import app.bralalia.ProgressButtonBinder
import com.seldezo.R
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.ProgressButton
import com.seldezo.ui.TextChangeListener
import app.chat.filter.BranchingEventHandler
import extensions.focusWhenReady
import functions.Callback
import app.audio.SwitchLambda
import app.plugins2.PlugInBinder
import shifts.BindingObserver
import app.shifts.ProfileBinder
import app.iap.TextUpdater

internal class StartShiftViewBinding : PlugInBinder {
    override fun bind(activity: AppCompatActivity, model: PlugInViewModel?) {
        activity.setContentView(R.layout.activity_start_shift)
        // The layout is set even when the model is of another type; the views then stay unbound.
        val viewModel = model as? StartShiftViewModel ?: return
        val profile = activity.findViewById<StartShiftProfile>(R.id.profile)
        val editText = activity.findViewById<EditText>(R.id.editText)
        val label = activity.findViewById<TextView>(R.id.label)
        val error = activity.findViewById<TextView>(R.id.error)
        val emergencySpace = activity.findViewById<View>(R.id.emergency_space)
        val emergency = activity.findViewById<TrackingButton>(R.id.emergency)
        activity.findViewById<ProgressButton>(R.id.button).apply {
            // Each loadingFlag value is passed to loadingSwitch, which is given the profile, the
            // text field, the emergency button and the progress button.
            val loadingSwitch = SwitchLambda(profile, editText, emergency, this, 5)
            viewModel.loadingFlag.observe(activity) { loadingSwitch(it) }
            // Each ProfileBinder is given its own number and feeds one of five view-model values
            // into the profile.
            viewModel.getUserBitmap().observe(activity, ProfileBinder(profile, 3))
            viewModel.isLightTheme().observe(activity, ProfileBinder(profile, 4))
            viewModel.userName.observe(activity, ProfileBinder(profile, 0))
            viewModel.deviceStatus.observe(activity, ProfileBinder(profile, 1))
            viewModel.deviceField.observe(activity, ProfileBinder(profile, 2))
            // StartShiftProfile drops its observers when it is detached, so this binding lasts
            // until then.
            profile.observers.add(BindingObserver(viewModel, 0))
            viewModel.hint.observe(activity, TextUpdater(editText, 0))
            viewModel.tip.observe(activity, TextViewBinder(label, 19))
            editText.addTextChangedListener(TextChangeListener(viewModel, 2))
            viewModel.errorMessage.observe(activity, TextViewBinder(error, 20))
            viewModel.nameField.observe(activity, TextViewBinder(error, 21))
            viewModel.buttonEnabled.observe(activity, BranchingEventHandler(activity, 3))
            // The button and its spacer always show or hide together.
            viewModel.connectedFlag.observe(activity) { connected ->
                val visibility = if (connected) View.VISIBLE else View.GONE
                emergency.visibility = visibility
                emergencySpace.visibility = visibility
            }

            // Each press phase of the emergency button is forwarded to the matching view-model
            // method.
            emergency.onDown = object : Callback { override fun invoke(): Any? = viewModel.onEmergencyDown() }
            emergency.onUp = object : Callback { override fun invoke(): Any? = viewModel.onEmergencyUp() }
            emergency.onCancel = object : Callback { override fun invoke(): Any? = viewModel.onEmergencyCancel() }

            val progressBinder = ProgressButtonBinder(this, 3)
            viewModel.loadingStatus.observe(activity) { progressBinder(it) }
            setOnClickListener(ViewClickListener(viewModel, 11))
        }
        // Focus is requested last, after every observer and listener is in place.
        editText.focusWhenReady()
    }
}
