package h4

import javax.inject.Qualifier

/** Qualifies the injected flag that allows resending an invite. */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class Flag
