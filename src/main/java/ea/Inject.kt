package ea

/** Marks a constructor or member that the injector fills (javax.inject.Inject). */
typealias Inject = javax.inject.Inject
