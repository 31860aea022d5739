package services

/** The contact name formatter that an address-book row hands to its base, under the name the row uses. */
typealias MyInfoModel = app.ui.ContactNameFormatter
