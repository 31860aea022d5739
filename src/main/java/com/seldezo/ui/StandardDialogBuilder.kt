package com.seldezo.ui

/** Message dialogs with one or two buttons are built by [SimpleDialogBuilder]. */
typealias StandardDialogBuilder = SimpleDialogBuilder
