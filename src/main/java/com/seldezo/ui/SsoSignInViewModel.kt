package com.seldezo.ui

/** The view model of the SSO sign-in screen is [signin.SsoSignInViewModel]. */
typealias SsoSignInViewModel = signin.SsoSignInViewModel
