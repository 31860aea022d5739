package me

/**
 * Marks an interface whose create method the injection code implements to build a new view model
 * on each call.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class b_2
