/*
 * Clears every account from the manager, then runs the completion callback.
 */
package app.account3

import javax.inject.Inject

class RemoveAllAccountsUseCaseImpl @Inject constructor(private val accounts: AccountManager2) : RemoveAllAccountsUseCase {
    override fun invoke(onComplete: () -> Unit) {
        accounts.clear()
        // Runs only after clear returns, so it sees no accounts.
        onComplete()
    }
}
