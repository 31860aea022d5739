package app.meta

/**
 * Marks an annotation that binds a member to a lifecycle.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.ANNOTATION_CLASS)
annotation class LifecycleMeta
