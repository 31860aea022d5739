package n6

import javax.inject.Qualifier

/** Qualifies the injected web view callbacks of the team upgrade screen. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class UpgradeCallbacks
