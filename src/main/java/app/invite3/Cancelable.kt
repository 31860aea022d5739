package app.invite3

import app.callback.Callback
import com.seldezo.plugininvite.InviteViewModel

/**
 * The done button shown after an invite was sent: pressing it finishes the invite view. The kind
 * tells the buttons apart; kind 1 is the skip slot's done button.
 */
class Cancelable(private val viewModel: InviteViewModel, private val kind: Int) : Callback {
    override fun invoke() {
        viewModel.isDone.postValue(true)
    }
}
