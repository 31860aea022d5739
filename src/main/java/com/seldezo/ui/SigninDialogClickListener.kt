package com.seldezo.ui

/** The SSO sign-in dialog button, which the editor's done action also presses, is [DialogClickHandler]. */
typealias SigninDialogClickListener = DialogClickHandler
