package signin

/** Observes a client sign-in; the sign-in listener hands it on with the success and failure tasks that it posts. */
interface SignInObserver
