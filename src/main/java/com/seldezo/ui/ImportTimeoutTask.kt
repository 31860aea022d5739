package com.seldezo.ui

import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.AbsListView
import signin.SignInCallback

/**
 * Deferred UI work, posted to a handler or a view; the kind picks the job:
 * 1 ends a contact import that took too long (the import is cancelled and the list shows what it
 * has), 9 brings the last row of a list into view once the keyboard is gone, 15 focuses an edit
 * field and opens the keyboard for it, and 26 tells a sign-in callback that its request was
 * refused (code 26) because another sign-in is running.
 */
class ImportTimeoutTask(private val target: Any, private val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            1 -> {
                val list = target as ContactListBase
                list.stopPendingWork()
                list.isLoading = false
                list.updateListenerRef.get()?.onRefresh2()
            }
            9 -> {
                val listView = target as AbsListView
                val count = listView.count
                if (count > 0) {
                    listView.setSelection(count - 1)
                }
            }
            15 -> {
                val view = target as View
                if (view.requestFocus()) {
                    val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager?
                    imm?.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT)
                }
            }
            else -> (target as SignInCallback).onResult(kind)
        }
    }
}
