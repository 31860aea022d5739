package invite

import app.invite3.validateEmail
import com.seldezo.plugininvite.InviteViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

/**
 * Looks up the network of the plug-in's package when the invite screen opens, as
 * app.invite3.validateEmail does for a typed email: a full network shows the network-full alert,
 * and a failed lookup clears it.
 */
class NetworkInfoLoader(
    private val model: InviteViewModel,
    private val packageId: String,
    private val completion: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(scope: CoroutineScope) {
        validateEmail(model, packageId)
    }
}
