package core

/** Options of one sign-in. */
interface SignInOptions
