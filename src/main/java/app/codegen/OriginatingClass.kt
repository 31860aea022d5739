package app.codegen

import kotlin.reflect.KClass

/** Names the class that a generated injector was made for. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class OriginatingClass(val topLevelClass: KClass<*>)
