package core

/** Why a sign-in failed. */
class SignInError(@JvmField val code: Int, @JvmField val message: String?)
