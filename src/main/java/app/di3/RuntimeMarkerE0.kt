package app.di3

/**
 * RUNTIME retention keeps this annotation readable through reflection at run time.
 */
@Retention(AnnotationRetention.RUNTIME)
@tg.d_2
public annotation class RuntimeMarkerE0
