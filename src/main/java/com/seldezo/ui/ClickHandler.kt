package com.seldezo.ui

import android.view.View
import callbacks.InviteErrorHandler
import com.seldezo.ui.consumerchannelquestionnaire.ConsumerChannelQuestionnaireActivity
import com.seldezo.ui.consumerchannelquestionnaire.SurveyChoice
import contacts.Contact
import app.ui.AppServices
import invites.InviteSender
import app.survey.ChoiceAdapter
import app.survey.ChoiceViewHolder
import app.history3.MessageItem
import app.channel.ChatUser

// mode selects which click action an instance performs.
class ClickHandler(
    val owner: Any?,
    val argument: Any?,
    val subject: Any?,
    val helper: Any?,
    val mode: Int
) : View.OnClickListener {

    /**
     * Mode 1. name goes to argument, contact to subject and the tapped message to helper.
     */
    constructor(handler: SendVoiceMessageHandler, contact: Contact, name: String, message: MessageItem) :
        this(handler, name, contact, message, 1)

    override fun onClick(view: View) {
        when (mode) {
            0 -> {
                val controller = owner as TalkScreen
                val progress = ProgressDialogHelper(false)
                val message = AppServices.languageManager.getString("invite_sending")
                progress.showProgress(argument as MainActivity, message, null, false, false, null)
                // The progress is made non-cancelable on both the helper and its dialog, if one
                // exists, so it cannot be dismissed while the invite is sent.
                progress.cancelable = false
                progress.alertDialog?.setCancelable(false)
                val onSent = ProgressDismissAction(progress, 1)
                val onError = InviteErrorHandler(5, controller, progress)
                (helper as InviteSender).sendInvite(subject as Contact, "banner", onSent, onError)
            }
            1 -> {
                val selection = (owner as SendVoiceMessageHandler).selection
                // With no selection the click does nothing.
                if (selection != null) {
                    val contact = subject as Contact
                    val isChannel = contact.isChannel()
                    val name = argument as String
                    // Channels open by name. Other contacts open as the contact when the message
                    // came from them, otherwise (an own message) as a ChatUser built from name.
                    if (isChannel) {
                        selection.openChannel(name, contact.name)
                    } else if (!(helper as MessageItem).isOutgoing()) {
                        selection.onContactSelected(contact, contact.name)
                    } else {
                        selection.onContactSelected(ChatUser(name), name)
                    }
                }
            }
            else -> {
                val listener = owner as ConsumerChannelQuestionnaireActivity
                val holder = argument as ChoiceViewHolder
                val choice = subject as SurveyChoice
                val adapter = helper as ChoiceAdapter
                // The listener is told before the adapter records the choice.
                listener.onChoiceSelected(holder.adapter, choice)
                adapter.selected = choice
            }
        }
    }
}
