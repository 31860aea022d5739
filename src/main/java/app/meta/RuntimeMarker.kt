/*
 * Declares a qualifier annotation that stays visible at runtime.
 */
package app.meta

import javax.inject.Qualifier

@Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RuntimeMarker
