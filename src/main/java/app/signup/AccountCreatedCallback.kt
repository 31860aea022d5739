package app.signup

import app.account3.Account2

/** Receives the account that the server created for a sign-up; errors go to an ErrorCallback. */
interface AccountCreatedCallback : (Account2) -> Unit
