package com.seldezo.ui

/** The view model that holds the text of a search or input field is [app.camera2.TextInputViewModel]. */
typealias TextInputViewModel = app.camera2.TextInputViewModel
