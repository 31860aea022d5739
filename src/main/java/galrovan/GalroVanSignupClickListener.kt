package galrovan

/**
 * The click listener of the network sign-up screen: mode 0 checks the form and may start the
 * trial, any other mode acts as back.
 */
typealias GalroVanSignupClickListener = app.galrovan.GalroVanSignupClickListener2
