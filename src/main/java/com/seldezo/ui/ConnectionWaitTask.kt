package com.seldezo.ui

import android.widget.EditText

/**
 * The dialog that asks for the user's status text while the connection is being made; the host
 * screen, the dialog services and the text field are kept for the buttons that close it.
 */
class ConnectionWaitTask(val host: Any?, val services: Any?, val editText: EditText) : AlertDialogHelper(true)
