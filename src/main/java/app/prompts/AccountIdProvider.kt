/*
 * Declares a callback type that yields an account identifier string.
 */
package app.prompts

import app.function.Callback

interface AccountIdProvider : Callback<String>
