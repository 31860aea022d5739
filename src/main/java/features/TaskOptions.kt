package features

/** The profile that a contact list task makes its invite link for (see com.seldezo.ui.ActivityUiTask). */
typealias TaskOptions = app.profile.Profile
