package com.seldezo.ui

/** The dialog helper built from a kind, a flag and a target is [ViewActionHandler]. */
typealias SimpleDialogHelper = ViewActionHandler
