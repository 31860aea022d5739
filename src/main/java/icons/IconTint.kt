package icons

/** The colors that icons are tinted with (see app.imagecache.StatusColor). */
typealias IconTint = app.imagecache.StatusColor
