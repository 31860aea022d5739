package inject

/** Marks a constructor whose parameters are partly injected and partly given by the caller. */
@Target(AnnotationTarget.CONSTRUCTOR)
@Retention(AnnotationRetention.RUNTIME)
annotation class AssistedConstructor
