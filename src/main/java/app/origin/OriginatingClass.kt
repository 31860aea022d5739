package app.origin

import kotlin.reflect.KClass

/**
 * Names the class that a generated injector or component was made for.
 */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class OriginatingClass(val topLevelClass: KClass<*>)
