/*
 * A javax.inject qualifier, kept at runtime, that marks one binding among several of the same
 * type.
 */
package app.analytics

@javax.inject.Qualifier
@Retention(AnnotationRetention.RUNTIME)
annotation class RetainedMarker
