package com.seldezo.ui

import callbacks.Callback1

// Kind 0 handles a tap on an account, any other kind a long tap.
class AccountsCallback(val accounts: AccountsActivity, val kind: Int) : Callback1 {
    override fun invoke(p1: Any?): Any? {
        // p1 must be an Int index; anything else throws ClassCastException.
        val index = p1 as Int
        if (kind == 0) {
            accounts.getViewModel().onAccountTapped(index)
        } else {
            accounts.getViewModel().onAccountLongTapped(index)
        }
        return Unit
    }
}
