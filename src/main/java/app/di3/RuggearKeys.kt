package app.di3

import javax.inject.Qualifier

/**
 * Qualifier of one binding in AppBindings; RUNTIME retention keeps it readable through reflection.
 */
@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RuggearKeys
