/*
 * Handles clicks on the invite screen, choosing the action by kind: 0 validates the form and sends
 * an invite, 1 opens the contact picker, and any other value clears the error. Sending writes
 * progress state into the model's fields before calling the inviter, whose response goes to a
 * DispatchLambda together with the email and payload.
 */
package app.invite3

import android.view.View
import app.audio.DispatchLambda
import app.upgrade.ActionLambda
import com.seldezo.plugininvite.InviteViewModel
import com.seldezo.plugininvite.SeldezoWorkInvitePayload

public class InviteClickListener(
    private val model: InviteViewModel,
    private val kind: Int
) : View.OnClickListener {

    override fun onClick(v: View?) {
        when (kind) {
            0 -> {
                // Each validation failure sets errorText and returns before sending is set, so a
                // rejected form leaves the screen idle.
                model.errorText.value = null

                val name = model.prepopulatedName.value?.trim()
                val environment = model.environment

                if (name.isNullOrEmpty()) {
                    model.errorText.value = environment.getLanguageManager().getString("invite_name_error")
                    return
                }

                var email: String? = null
                var phone: String? = null
                // An inviteMethod other than 0 or 1 skips both checks and sends with email and
                // phone both null.
                when (model.inviteMethod.value) {
                    0 -> {
                        email = (model.emailInput.value ?: "").trim()
                        if (!io.valnetra.d_2.isValidEmailAddress(email)) {
                            model.errorText.value = environment.getLanguageManager().getString("invite_error_invalid_email")
                            return
                        }
                    }
                    1 -> {
                        if (model.phoneValid.value != true) {
                            model.errorText.value = environment.getLanguageManager().getString("invite_error_invalid_phone")
                            return
                        }

                        val countryCode = (model.countryCodeInput.value ?: "").trim()
                        val number = (model.phoneInput.value ?: "").trim()

                        // Gets phone number exactly as displayed
                        val displayedPhone = androidx.compose.material.TextJoins.join(number, countryCode)

                        // Removes anything other than digits from the phone number
                        val builder = StringBuilder()
                        // For example, a displayed "+1 (555) 123-4567" yields "15551234567".
                        for (digit in displayedPhone) {
                            if (digit.isDigit()) {
                                builder.append(digit)
                            }
                        }
                        phone = builder.toString()
                    }
                }

                // Marks the request in flight and swaps the button label before the call, with any
                // previous result message cleared.
                model.sending.value = true
                model.resultMessage.value = null

                model.buttonState.value = environment.getLanguageManager().getString("invite_sending")

                val sender = environment.getDatabase().getCurrent().username
                // A missing package id is sent as an empty organisation string.
                val org = environment.getPackageId() ?: ""

                environment.getSecurity().info("(InviteViewModel) Inviting $name $email $phone")

                val payload = SeldezoWorkInvitePayload(sender, org, name, phone, email)
                model.errorText.value = null

                val extras = model.extras
                // Null unless the screen was opened with a resend username; CoworkerInviteFlow
                // always passes null for it.
                val originalUsername = extras?.getString("com.seldezo.plugininvite.RESEND_USERNAME")

                model.inviter.sendInvite(payload, originalUsername) { response -> DispatchLambda(model, email, 16, payload).invoke(response) }
            }

            1 -> {
                model.environment.getSecurity().info("(InviteViewModel) onPick")
                // Sets an empty string rather than null before the picker opens.
                model.errorText.value = ""

                model.contactPicker.pick(true, ActionLambda(model, 8))
            }

            else -> {
                model.clearError()
            }
        }
    }
}
