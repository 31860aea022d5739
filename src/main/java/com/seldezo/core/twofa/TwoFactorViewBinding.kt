/*
 * Inflates the two-factor screen and wires its views to a TwoFactorViewModel. Observers push the
 * model's LiveData into the views. A text-change listener and two click listeners send user input
 * back to the model. Focus is requested on the input field last, after all wiring is in place. If
 * the model is not a TwoFactorViewModel, the layout is still shown but nothing is bound.
 */
package com.seldezo.core.twofa

import androidx.core.app.ActivityCompat
import android.view.View
import android.widget.Button
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.Observer
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.ProgressButton
import com.seldezo.ui.TextChangeListener
import app.plugins2.PlugInBinder
import app.bralalia.ProgressButtonBinder
import app.resources.Layouts
import app.resources.ViewIds
import app.twofa.TwoFactorClickListener
import views.focusWhenReady

internal class TwoFactorViewBinding : PlugInBinder {
    override fun bind(activity: AppCompatActivity, model: PlugInViewModel?) {
        activity.setContentView(Layouts.activity_two_factor)
        // The layout is set before this cast, so a null or mismatched model leaves an inflated but
        // inert screen rather than failing.
        val viewModel = model as? TwoFactorViewModel ?: return
        // views
        val editText: TextView = ActivityCompat.requireViewById(activity, ViewIds.editText)
        val body: TextView = ActivityCompat.requireViewById(activity, ViewIds.prompt_body)
        val error: TextView = ActivityCompat.requireViewById(activity, ViewIds.error)
        val resend: Button = ActivityCompat.requireViewById(activity, ViewIds.resend)
        val button: ProgressButton = ActivityCompat.requireViewById(activity, ViewIds.button)
        // bind
        viewModel.promptBody.observe(activity, Observer { value -> body.text = value as CharSequence? })
        // A null loading value counts as not loading, so the input, resend and submit controls
        // stay enabled until the model reports true.
        viewModel.loadingLive.observe(activity, Observer { value ->
            editText.isEnabled = value != true
            resend.isEnabled = value != true
            button.isEnabled = value != true
        })
        viewModel.errorTextLive.observe(activity, Observer { value -> editText.error = value })
        viewModel.hintText.observe(activity, Observer { value -> editText.hint = value })
        viewModel.resendText.observe(activity, Observer { value -> resend.text = value })
        viewModel.inputTextLive.observe(activity, Observer { value -> error.text = value })
        viewModel.progressState2.observe(activity, Observer { ProgressButtonBinder(button, 4)(it) })
        // GONE rather than INVISIBLE, so a hidden error label takes up no space; a null value also
        // hides it.
        viewModel.errorVisible.observe(activity, Observer { value ->
            error.visibility = if (value == true) {
                View.VISIBLE
            } else {
                View.GONE
            }
        })
        // listeners
        editText.addTextChangedListener(TextChangeListener(viewModel, 4))
        // Both buttons use TwoFactorClickListener on the same model and differ only in the integer
        // argument.
        resend.setOnClickListener(TwoFactorClickListener(viewModel, 0))
        button.setOnClickListener(TwoFactorClickListener(viewModel, 1))
        // focus
        editText.focusWhenReady()
    }
}
