/*
 * Routes a text field's editor action to one of several screens, picked by the mode fixed at
 * construction. The mode decides how the untyped target is cast and what the key does. A mode
 * paired with the wrong kind of target throws a ClassCastException at the first key event, not
 * when the listener is built. The Boolean returned tells the framework whether the action was
 * consumed.
 */
package app.listener2

import android.content.DialogInterface
import android.view.KeyEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import app.history2.MultiActionClickListener
import app.kotlin_result.AppUtils
import com.seldezo.ui.camera.CameraPreviewActivity
import com.seldezo.ui.galroVanFlow.GalroVanEmailFragment
import com.seldezo.ui.galroVanFlow.GalroVanSignupCompanyFragment
import com.seldezo.ui.galroVanFlow.GalroVanSignupNetworkFragment

/**
 * Mode 0 takes a View or a MultiActionClickListener; mode 1 takes a camera preview; modes 2 and 3
 * and all others take a signup fragment.
 */
class EditorActionListener(
    val target: Any,
    val mode: Int,
) : TextView.OnEditorActionListener {

    override fun onEditorAction(v: TextView?, actionId: Int, event: KeyEvent?): Boolean {
        when (mode) {
            0 -> {
                if (actionId == EditorInfo.IME_ACTION_DONE) {
                    // A dialog's field presses its positive button; a screen's field clicks the
                    // button it was given, as the SSO network field does its continue button.
                    if (target is View) target.performClick()
                    else (target as MultiActionClickListener).onClick(null, DialogInterface.BUTTON_POSITIVE)
                    return true
                }
                // Other actions return false, so the framework's default handling still runs.
                return false
            }
            1 -> {
                val cameraPreview = target as CameraPreviewActivity
                // Done is always handled; IME_NULL, sent for a hardware Enter key, counts only
                // while movingDisabled holds false.
                if (actionId == EditorInfo.IME_ACTION_DONE || !(cameraPreview.movingDisabled.value as Boolean) && actionId == EditorInfo.IME_NULL) {
                    AppUtils.hideKeyboardFromView(v)
                    cameraPreview.getBinding().captionView.clearFocus()
                    return true
                }
                return false
            }
            2 -> {
                // Every action id is handled here, and the email is trimmed before it is
                // submitted.
                val emailFragment = target as GalroVanEmailFragment
                val emailText = emailFragment.binding.fragmentGalroVanEmailInputEmail.editText?.text
                val email = emailText.toString()
                val trimmedEmail = email.trim()
                emailFragment.submitEmail(trimmedEmail)
                return true
            }
            3 -> {
                val signupFragment = target as GalroVanSignupCompanyFragment
                signupFragment.binding.galroVanSignupActionButton.performClick()
                return true
            }
            else -> {
                val networkFragment = target as GalroVanSignupNetworkFragment
                // Returns whether performClick ran a click listener, so the action counts as
                // consumed only if the button had one.
                return networkFragment.binding.galroVanSignupActionButton.performClick()
            }
        }
    }
}
