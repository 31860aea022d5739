package com.seldezo.ui

import android.view.View

/** A message compose bar: its text field's send action presses the bar's send button. */
interface ComposeBar {
    val sendButton: View?
}
