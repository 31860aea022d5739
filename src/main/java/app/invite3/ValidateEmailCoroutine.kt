package app.invite3

import app.subscription.Success
import com.seldezo.plugininvite.InviteViewModel

/*
 * Looks up the network for an email address and updates the alert state.
 * @param email The email address.
 */
public suspend fun validateEmail(model: InviteViewModel, email: String) {
    val onResult = model.networkInfoUseCase.lookup.query(email)
    (kk.p1_2.t(onResult)).also {
        // A failed lookup clears the alert instead of leaving a stale one.
        if (it !is Success) {
            model.alertState.value = null
            return@also
        }

        // With spare capacity the current alert is left as it is. Only a full network shows the
        // alert.
        if (it.data.hasCapacity) {
            return@also
        }

        model.alertState.value = model.createNetworkFullAlert()
    }
}
