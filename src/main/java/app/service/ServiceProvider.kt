package app.service

/** The app's link settings (see app.links.LinkSettings) that the invite link generator is made with. */
typealias ServiceProvider = app.links.LinkSettings
