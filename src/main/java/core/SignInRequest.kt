package core

/** One sign-in request. */
interface SignInRequest
