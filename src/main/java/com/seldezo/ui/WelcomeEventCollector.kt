/*
 * Collects a flow into an AccountListViewModel. In mode 0 each value is treated as a ChatItem
 * event; any other mode treats it as an Account2 array for setAccounts. Most event types only
 * refresh the account menu from the current menu state. A finished sign-out clears the signing-out
 * message and emits one navigation event.
 */
package com.seldezo.ui

import app.account3.Account2
import app.chat.AccountState
import app.chat.ChatItem
import kotlinx.coroutines.flow.FlowCollector
import app.event.AccountSnapshotEvent

class WelcomeEventCollector(
    val owner: AccountListViewModel,
    val mode: Int,
) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        when (mode) {
            0 -> handleEvent(value as ChatItem)
            else -> owner.setAccounts(value as Array<Account2>)
        }
    }

    private fun showMenu() {
        owner.showAccountMenu(owner.menuState.value.account as? Account2)
    }

    suspend fun handleEvent(message: ChatItem) {
        when (message.type) {
            // During sign-out, a snapshot whose flag is false ends the sign-out by clearing the
            // message and navigating, and the menu is still refreshed afterwards.
            0 -> {
                if (owner.signingOut) {
                    val snapshot = message as? AccountSnapshotEvent
                    if (snapshot != null && !snapshot.flag) {
                        owner.signingOutMessage.value = ""
                        owner.navigationEvents.emit(Unit)
                    }
                }
                showMenu()
            }
            1 -> {
                val state = message as? AccountState
                // A type-1 event that is not an AccountState counts as online and only refreshes
                // the menu.
                if (state == null || state.isOnline) {
                    showMenu()
                } else {
                    owner.signingOutMessage.value = ""
                    owner.navigationEvents.emit(Unit)
                }
            }
            2 -> showMenu()
            21 -> showMenu()
            22 -> showMenu()
            23 -> showMenu()
            24 -> showMenu()
            54 -> showMenu()
            65 -> owner.setAccounts(owner.accountList.value)
            66 -> showMenu()
            100 -> {
                // The progress indicator is shown only when both config values are true.
                owner.progressVisible.value =
                    (owner.config.reset().value as Boolean) && (owner.config.getHomeIntent().value as Boolean)
            }
        }
    }
}
