package ea

/** Marks a constructor that the injector fills (javax.inject.Inject), under the short name that some view models use. */
typealias a_2 = javax.inject.Inject
