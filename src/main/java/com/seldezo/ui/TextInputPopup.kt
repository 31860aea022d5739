package com.seldezo.ui

/** The dialog that asks for a line of text, whose cancel button closes it, is [ConnectionWaitTask]. */
typealias TextInputPopup = ConnectionWaitTask
