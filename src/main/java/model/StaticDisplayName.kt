package model

/** A display name fixed when it is made, under the name that the session state uses. */
typealias StaticDisplayName = app.display.StaticDisplayName
