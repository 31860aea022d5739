package com.seldezo.ui

class ImportUsersAction
constructor(val activity: ImportUsersActivity, private val kind: Int)
    : () -> Any {
    override fun invoke(): Any {
        // Every kind, including 0, calls finishIfDone, and the result is always Unit.
        when (kind) {
            0 -> activity.finishIfDone()
            else -> activity.finishIfDone()
        }
        return Unit
    }
}
