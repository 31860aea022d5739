package com.skydoves.balloon

import android.view.View
import app.bralalia.WorkPage

/**
 * A click on a page's view; [kind] picks what it does. Kind 11: the work page's purchase button
 * starts the purchase of the selected plan. Kind 5: acts on an emergency page. Kind 9:
 * copies a custom sound's folder path. Kind 12: the SSO page's continue.
 */
class a_2(private val kind: Int, private val view: Any?, private val target: Any?) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (kind) {
            11 -> (target as WorkPage).iapModel.upgrade()
            // Kind 2: the console banner of the home tabs page opens the admin console benefits.
            2 -> (view as com.seldezo.ui.HomeTabsPage).activity.let { activity ->
                activity.startActivity(android.content.Intent(activity, com.seldezo.ui.adminconsolebanner.AdminConsoleBenefitsActivity::class.java))
            }
            // Kind 5: a page of the talk screen's emergency pager, as ActionClickListener 3 acts on
            // the page: the user's own active emergency asks before it ends, another one opens its contact.
            5 -> (view as com.seldezo.ui.MultipleEmergencyView).emergency?.let { emergency ->
                val activity = view.context as com.seldezo.ui.MainActivity
                val talk = activity.talkScreen
                if (talk == null || activity.isFinishing) return
                talk.hidePopups()
                val activeId = talk.emergencyManager.getCurrentEmergencyId()
                if (emergency.emergencyId == activeId) talk.trackDialog(talk.emergencyDialogs.create(activity, activeId))
                else talk.openContact(emergency.contact)
            }
            // Kind 12: the SSO page's continue button; the network typed in its field signs in by
            // its SSO.
            12 -> (target as app.brirafen.fragment.SignInSsoFragment).viewModel.continueWithNetwork(
                (view as com.google.android.material.textfield.TextInputLayout?)?.editText?.text?.toString())
            // Kind 9: the custom sound info row; a click copies the underlined sound path.
            9 -> (view as alerts.AlertPathViewModel?)?.let { model ->
                val clipboard = v?.context?.getSystemService(android.content.ClipboardManager::class.java)
                clipboard?.setPrimaryClip(android.content.ClipData.newPlainText("path", model.soundPath))
            }
        }
    }
}
