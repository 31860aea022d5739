package com.seldezo.ui

import app.history4.AccountAction

/**
 * An account action picked on a screen, with the kind of effect it has and the screen it came
 * from. Kind 2 is an action from the history panel.
 */
class NavEffect(
    val kind: Int,
    val action: AccountAction,
    val receiver: Any?
)
