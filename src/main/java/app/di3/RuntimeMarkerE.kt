/*
 * Injection qualifier with runtime retention, used to select one specific binding.
 */
package app.di3

@Retention(AnnotationRetention.RUNTIME)
@javax.inject.Qualifier
public annotation class RuntimeMarkerE
