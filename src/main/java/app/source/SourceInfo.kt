package app.source

/** The attributes that a message carries from its source (see app.attributes.Attributes). */
typealias SourceInfo = app.attributes.Attributes
