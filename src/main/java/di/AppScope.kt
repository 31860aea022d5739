package di

import javax.inject.Qualifier

/** Qualifies the application-wide coroutine scope: work in it outlives the screen that starts it. */
@Qualifier
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.VALUE_PARAMETER, AnnotationTarget.FIELD, AnnotationTarget.FUNCTION, AnnotationTarget.PROPERTY)
annotation class AppScope
