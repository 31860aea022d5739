package services

/** The display name source that a contact row hands to its base, under the name the status row uses. */
typealias ResponseHandler = app.ui.DisplayNameProvider
