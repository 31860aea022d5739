package h4

import javax.inject.Qualifier

/** Qualifies the injected web view configuration of the team screens. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class TeamWebViewConfig
