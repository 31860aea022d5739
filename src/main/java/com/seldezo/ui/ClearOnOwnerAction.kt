/*
 * Callable that runs handleBootAutoLogin on its owner when invoked; both kind branches make the
 * same call.
 */
package com.seldezo.ui

class ClearOnOwnerAction(val owner: BootCompletedHelper, val kind: Int) : () -> Unit {
    override operator fun invoke() {
        when (kind) {
            0 -> {
                owner.handleBootAutoLogin()
            }
            else -> {
                owner.handleBootAutoLogin()
            }
        }
    }
}
