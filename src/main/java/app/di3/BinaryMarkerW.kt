/*
 * Injection qualifier with binary retention, so reflection cannot read it at run time.
 */
package app.di3

@Retention(AnnotationRetention.BINARY)
@javax.inject.Qualifier
public annotation class BinaryMarkerW
