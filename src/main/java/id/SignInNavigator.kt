package id

/**
 * Leads the single sign-on flow: tells what the sign-in options are, starts over, and moves on
 * once the user is signed in.
 */
interface SignInNavigator {
    fun getConfig(): Config

    fun reset()

    fun onSignInComplete()

    /** Ends the sign-in flow that is under way, whether it succeeded or not. */
    fun finish()

    /** The screen shows a message (an error or a status) of the flow. */
    fun onMessage()

    /** Moves the flow on to its next step; [signedIn] tells whether the sign-in went through. */
    fun proceed(signedIn: Boolean)

    /** The activity that shows the flow now, if any. */
    fun currentActivity(): android.app.Activity?

    /** The sign-in options that the network offers. */
    interface Config {
        fun isSsoAvailable(): Boolean
    }
}
