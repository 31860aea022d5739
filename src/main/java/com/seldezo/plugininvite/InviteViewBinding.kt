/*
 * Sets the invite layout and, for an InviteViewModel only, wires its views to the model in both
 * directions. Model state reaches the views as LiveData observed with the activity as lifecycle
 * owner, each update going through a DelegateObserver wrapper. User input goes back to the model
 * through small listener objects: focus, clicks, typing, tab selection, phone validity and country
 * changes. The content view is set before the model check, so any other model still gets the
 * layout but no wiring. Focus moves to the name field only after every listener and observer is
 * attached.
 */
package com.seldezo.plugininvite

import androidx.core.app.ActivityCompat
import android.widget.Button
import android.widget.EditText
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import app.iap.ButtonUpdater
import app.dispatch3.CallbackAdapter
import com.google.android.material.datepicker.i
import com.google.android.material.tabs.TabLayout
import com.seldezo.plugins.PlugInViewModel
import com.seldezo.ui.ProfileTask
import com.seldezo.ui.ProgressButton
import com.seldezo.ui.ViewFlipper
import app.emergency2.LambdaDispatcher
import app.chat.filter.BranchingEventHandler
import app.invite3.InviteClickListener
import app.invite3.InviteTabListener
import app.invite3.InviteTextWatcher
import app.invite3.TabTextSetter
import app.invite3.TextViewUpdater
import invite.ViewIds
import app.invite3.ViewLayouts
import app.audio.DelegateObserver
import app.plugins2.PlugInBinder
import app.bralalia.ProgressButtonBinder
import utils.AppUtils
import widgets.TextSetter

class InviteViewBinding : PlugInBinder {
    override fun bind(activity: AppCompatActivity, model: PlugInViewModel?) {
        activity.setContentView(ViewLayouts.activity_invite)
        // A null or non-invite model returns here, leaving a bare layout, so all view lookups
        // below assume an InviteViewModel.
        if (model !is InviteViewModel) {
            return
        }
        // requireViewById throws if an id is absent from activity_invite, so the layout and
        // ViewIds must stay in step.
        val name: TextView = ActivityCompat.requireViewById(activity, ViewIds.name)
        val destination: EditText = ActivityCompat.requireViewById(activity, ViewIds.destination)
        val phone: EditText = ActivityCompat.requireViewById(activity, ViewIds.phone)
        val done: ProgressButton = ActivityCompat.requireViewById(activity, ViewIds.button)
        val pick: Button = ActivityCompat.requireViewById(activity, ViewIds.pick)
        val ccp: SeldezoCountryCodePicker = ActivityCompat.requireViewById(activity, ViewIds.ccp)
        val error: TextView = ActivityCompat.requireViewById(activity, ViewIds.error)
        // The busy flag is handed to one handler that holds the three text fields and both
        // buttons.
        model.busy.observe(activity, DelegateObserver(ProfileTask(name, destination, phone, done, pick, 8), 17))
        // One focus listener instance is shared by all three text fields, as one click listener is
        // below.
        val focusListener = i(model, 3)
        name.setOnFocusChangeListener(focusListener)
        destination.setOnFocusChangeListener(focusListener)
        phone.setOnFocusChangeListener(focusListener)
        val fieldClickListener = InviteClickListener(model, 2)
        name.setOnClickListener(fieldClickListener)
        destination.setOnClickListener(fieldClickListener)
        phone.setOnClickListener(fieldClickListener)
        model.nameHint.observe(activity, DelegateObserver(TextViewUpdater(name, 2), 17))
        name.addTextChangedListener(InviteTextWatcher(model, 2))
        activity.findViewById<TabLayout>(ViewIds.tabs).addOnTabSelectedListener(InviteTabListener(model))
        // Both tab labels are set on the same TabLayout, found again by id for each use, with the
        // second arguments 0 and 1.
        model.emailTabLabel.observe(activity, DelegateObserver(TabTextSetter(activity.findViewById<TabLayout>(ViewIds.tabs), 0), 17))
        model.smsTabLabel.observe(activity, DelegateObserver(TabTextSetter(activity.findViewById<TabLayout>(ViewIds.tabs), 1), 17))
        model.pageIndex.observe(activity, DelegateObserver(BranchingEventHandler(activity.findViewById<ViewFlipper>(ViewIds.flipper), 25), 17))
        model.emailHint.observe(activity, DelegateObserver(TextSetter(destination, 2), 17))
        destination.addTextChangedListener(InviteTextWatcher(model, 1))
        phone.addTextChangedListener(InviteTextWatcher(model, 0))
        // The picker reports phone validity back to the model, and registering phone as the
        // carrier-number field lets it check what is typed there.
        ccp.setPhoneNumberValidityChangeListener(CallbackAdapter(model, 7))
        // Assigning the listener reports the current country at once, so the model's countryCode
        // is filled before the user changes anything.
        ccp.seldezoListener = InviteCountryListener(model)
        ccp.registerCarrierNumberEditText(phone)
        // errorVisible is derived from errorDisplay, so the error view's visibility and its text
        // both follow the same string.
        model.errorVisible.observe(activity, DelegateObserver(TextViewUpdater(error, 0), 17))
        model.errorDisplay.observe(activity, DelegateObserver(TextViewUpdater(error, 1), 17))
        done.setOnClickListener(InviteClickListener(model, 0))
        model.buttonText.observe(activity, DelegateObserver(ProgressButtonBinder(done, 6), 17))
        pick.setOnClickListener(InviteClickListener(model, 1))
        model.pickerLabel.observe(activity, DelegateObserver(ButtonUpdater(pick, 3), 17))
        // Alerts are handled with both the model and the activity in hand.
        model.alert.observe(activity, DelegateObserver(LambdaDispatcher(9, model, activity), 17))
        AppUtils.requestFocus(name)
    }
}
