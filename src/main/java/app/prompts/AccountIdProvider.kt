package app.prompts

import functions.Callback

/**
 * A Callback whose invoke() yields an account identifier string.
 */
interface AccountIdProvider : Callback<String>
