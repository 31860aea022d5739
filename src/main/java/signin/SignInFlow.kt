package signin

/**
 * The sign-in flow that the sign-in and account screens are handed when they are injected: the
 * navigator of the application component's provider 1 (NavigationHandler), which opens the screens
 * that a flow leads to.
 */
interface SignInFlow
