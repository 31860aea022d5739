package di

/** Marks a class that Hilt's generator wrote (the Hilt_* bases); it has no effect at run time. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class HiltGenerated
