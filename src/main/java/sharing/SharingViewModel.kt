package sharing

/** The view model behind the plan sharing and change-plan screens. */
typealias SharingViewModel = app.iap.IapManageViewModel
