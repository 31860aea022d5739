package codegen

import kotlin.reflect.KClass

/** Names the top-level class whose declaration a generated file came from. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class GeneratedFrom(val topLevelClass: KClass<*>)
