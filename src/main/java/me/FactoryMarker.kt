package me

/**
 * Marks a factory interface whose create method the injection code implements to build a new
 * object on each call.
 */
@MustBeDocumented
@Retention(AnnotationRetention.RUNTIME)
@Target(AnnotationTarget.CLASS)
annotation class FactoryMarker
