package com.seldezo.ui

/** The sign-up's success callback (kind 2: the new account signs in) is [ActionHandler]. */
typealias SignupActionHandler = ActionHandler
