package managetab

import app.localization.LocalizedStrings

/** The manage-tab screen that shows the result of a console link request in a dialog. */
interface ManageTabViewModel {
    /** The strings of the result dialogs' titles, messages and buttons. */
    val languageManager: LocalizedStrings
}
