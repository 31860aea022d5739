package ug

import kotlin.reflect.KClass

/**
 * Marks an API that was experimental before it became stable: [markerClass] names the opt-in
 * markers that it needed then.
 */
@MustBeDocumented
@Retention(AnnotationRetention.BINARY)
@Target(
    AnnotationTarget.CLASS, AnnotationTarget.PROPERTY, AnnotationTarget.CONSTRUCTOR,
    AnnotationTarget.FUNCTION, AnnotationTarget.TYPEALIAS
)
annotation class WasExperimental(vararg val markerClass: KClass<out Annotation>)
