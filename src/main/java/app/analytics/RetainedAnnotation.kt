package app.analytics

/**
 * Runtime retention keeps the annotation readable by reflection.
 */
@tg.d_2
@Retention(AnnotationRetention.RUNTIME)
annotation class RetainedAnnotation
