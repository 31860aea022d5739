package inject

/** Marks a constructor parameter that the caller gives rather than the component. */
@Target(AnnotationTarget.VALUE_PARAMETER)
@Retention(AnnotationRetention.RUNTIME)
annotation class AssistedParameter
