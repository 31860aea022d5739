package common

/** Text helpers (see app.text.TextHelper). */
typealias TextHelper = app.text.TextHelper
