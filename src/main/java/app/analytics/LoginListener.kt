/*
 * Callback contract for sign-ins, reported with or without a network name.
 */
package app.analytics

interface LoginListener {
    fun onSignIn(isPrimaryAdmin: Boolean, variant: String)
    fun onSignInWithNetwork(isPrimaryAdmin: Boolean, variant: String, networkName: String)
}
