package com.seldezo.sdk

/** The SDK's call controller (SdkHelperImpl), which the action handler refreshes and releases. */
typealias SdkController = app.ui.CallController
