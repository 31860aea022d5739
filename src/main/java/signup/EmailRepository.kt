package signup

/**
 * The repository of the e-mail step of the sign-up, as the view model factory builds it for the
 * e-mail entry screen. [variant] is the factory's mark of the screen.
 */
class EmailRepository(@JvmField val variant: Int)
