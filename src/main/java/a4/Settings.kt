package a4

import app.account3.Account2

/**
 * App settings as the invite screens read them: the account that is signed in now.
 */
interface Settings {
    fun currentAccount(): Account2
}
