/*
 * Binds the profile-update screen's views to a ProfileUpdateViewModel. Each LiveData the model
 * exposes is observed with the activity as lifecycle owner and pushed into the picture, name
 * field, tip label, error line and button. Picture taps, long presses, picked bitmaps, typed text
 * and button clicks go back into the model. The layout is set before the type check, so any other
 * model leaves the layout shown but unbound.
 */
package com.seldezo.ui.profileupdate

import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.ProgressButton
import com.seldezo.ui.TextChangeListener
import com.seldezo.ui.shareddevicesplugin.StartShiftProfile
import app.plugins2.PlugInBinder
import app.resources.Layouts
import app.shifts.ImagePickerHost
import app.ui.AppServices
import resources.ViewIds
import utils.ViewUtils

class ProfileUpdateViewBinding : PlugInBinder {

    override fun bind(activity: AppCompatActivity, model: PlugInViewModel?) {
        activity.setContentView(Layouts.activity_profile_update)
        if (model !is ProfileUpdateViewModel) {
            return
        }
        val profile = activity.findViewById<StartShiftProfile>(ViewIds.profile)
        val edit = activity.findViewById<EditText>(ViewIds.editText)
        val button = activity.findViewById<ProgressButton>(ViewIds.button)
        val label = activity.findViewById<TextView>(ViewIds.label)
        val error = activity.findViewById<TextView>(ViewIds.error)
        // While loading, the picture shows its spinner and the field and button are disabled, so
        // no second save can start; run() also returns early in that state.
        model.loading.observe(activity) {
            profile.setShowLoading(it)
            edit.isEnabled = !it
            button.isEnabled = !it
        }
        model.selectedProfile.observe(activity) { profile.setProfileImages(it) }
        model.accountStatus.observe(activity) { profile.setAccountStatus(it) }
        model.username.observe(activity) { profile.accountName = it }
        model.profileLabel.observe(activity) { profile.name = it }
        // This is read once at bind time, not observed, so later changes to showProfile never
        // reach the view.
        profile.showProfile = model.showProfile
        profile.observers.add(object : StartShiftProfile.Observer {
            override fun onProfileClicked() {
                model.onProfileClicked()
            }

            override fun onProfileLongPressed() {
                model.onProfileLongPressed()
            }

            override fun onBitmapSelected(bitmap: android.graphics.Bitmap?, camera: Boolean) {
                // The model expects choseFile, so a camera shot (camera true) becomes false and is
                // recorded as FROM_CAMERA; a null bitmap records DELETED either way.
                model.onUserBitmapChanged(bitmap, !camera)
            }
        })
        // A tap on the picture lets the user pick one; the pick comes back through the observer.
        model.pickPicture.observe(activity) {
            // The model sets true and then null straight away, so only true opens the picker and
            // the reset is ignored.
            if (it == true) AppServices.uiManagerProvider.get().pickImage(activity, ImagePickerHost(profile), true, null)
        }
        model.userBitmap.observe(activity) { profile.setBitmap(it) }
        model.nameHint.observe(activity) { edit.hint = it }
        model.tipText2.observe(activity) { label.text = it }
        edit.addTextChangedListener(TextChangeListener(model, 5))
        model.errorMessage.observe(activity) {
            // errorMessage maps an empty error to null, so an empty errorInput hides the line.
            error.visibility = if (it != null) View.VISIBLE else View.GONE
        }
        model.errorInput.observe(activity) { error.text = it }
        model.buttonEnabled.observe(activity) { button.updateStatus(it) }
        model.button.observe(activity) { button.text = it }
        button.setOnClickListener { model.run() }
        ViewUtils.focusWhenReady(edit)
    }
}
