package app.session

import app.functions.Callback
import app.history2.CallbackRunnable

/**
 * Wraps a sign-in result callback for the client service. Kinds 0 and 1 are signIn's success and
 * failure, 2 and 3 signInAddAccount's. The result reaches the caller on the controller's UI
 * runner, as it does when no service runs; a null callback is dropped.
 */
class ChoiceDialog(
    @JvmField val controller: AccountSessionController,
    @JvmField val callback: (() -> Any?)?,
    @JvmField val kind: Int
) : Callback {

    override fun invoke(): Any? {
        val wrapped = callback ?: return Unit
        // CallbackRunnable skips a null callback for kinds 1 to 6, so the kind is shifted there.
        controller.uiRunner.post(CallbackRunnable(wrapped, kind + 1))
        return Unit
    }
}
