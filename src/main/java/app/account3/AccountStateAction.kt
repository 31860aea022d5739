/*
 * Posts a TaskRunnable holding the account and both callbacks to kotlin.reflect.d0_2.h when it is
 * set; otherwise nothing is posted and neither callback runs.
 */
package app.account3

import app.account.TaskRunnable

class AccountStateAction: AccountStateHandler {
	override fun invoke(
		account: Account2,
		onSuccess: (() -> Unit)?,
		onError: (() -> Unit)?,
	) {
		val chatClient = kotlin.reflect.d0_2.h
		if (chatClient != null) {
			val runnable: Runnable =
				TaskRunnable(chatClient, account, onSuccess, onError, 16)
			chatClient.postTask(runnable)
		}
	}
}
