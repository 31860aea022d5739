package app.core

/**
 * Why a talk screen was opened for a contact (see app.ui.TalkStartReason), under the name that the session messenger uses.
 */
typealias ContactSourceType = app.ui.TalkStartReason
