/*
 * Supplies a display name: either the fixed string passed to the constructor or, with the
 * no-argument constructor, the localized default adhoc name, looked up again on each call.
 */
package app.session

import app.localization.LocalizedStrings
import app.ui.AppServices

class DisplayNameProvider : app.ui.DisplayNameProvider {
    // 0: fixed name, 1: localized default adhoc name
    val kind: Int
    val source: Any

    constructor() {
        this.kind = 1
        this.source = AppServices.languageManager
    }

    constructor(name: String) {
        this.kind = 0
        this.source = name
    }

    override fun getDisplayName(): CharSequence {
        when (kind) {
            0 -> return source as String
            else -> return (source as LocalizedStrings).getString("adhoc_def_name")
        }
    }
}
