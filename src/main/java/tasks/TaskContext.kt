package tasks

/** The invite request that a contact list task carries (see app.deeplink.InviteParams and com.seldezo.ui.ActivityUiTask). */
typealias TaskContext = app.deeplink.InviteParams
