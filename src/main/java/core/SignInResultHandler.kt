package core

/** Handles the result of signing in the given item. */
class SignInResultHandler(@JvmField val item: Any?)
