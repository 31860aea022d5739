package iap

/** The view model of the subscription change screen, under the name that the event collector uses. */
typealias IapViewModel = app.iap.IapManageViewModel
