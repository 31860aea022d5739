package com.seldezo.ui

/** The view model of the sign-in screen ([SigninActivity]) is [SsoLoginViewModel]. */
typealias SignInViewModel = SsoLoginViewModel
