package services

/** The sign-in manager that an address-book row hands to its base, under the name the row uses. */
typealias TextStyles = app.ui.SignInManager
