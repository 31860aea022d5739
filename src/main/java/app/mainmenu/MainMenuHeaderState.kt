/*
 * Holds an immutable snapshot of what the main menu header shows: account picture, names, job
 * title, both titles and two flags.
 */
package app.mainmenu

import app.account3.AccountListener

public data class MainMenuHeaderState internal constructor(
    public val picture: AccountListener?,
    public val displayName: String?,
    public val username: String?,
    public val jobTitle: String?,
    public val mainTitle: String,
    public val editText: String,
    public val isMeshAccount: Boolean,
    public val isValidAccount: Boolean
) {

    /**
     * Uses fixed placeholder texts with no picture or job title and always marks the account as
     * mesh, and only the validity flag comes from hasAccount.
     */
    public constructor(hasAccount: Boolean) : this(
        null,
        "Display name",
        "username",
        null,
        "Options",
        "Edit profile",
        true, hasAccount
    )
}
