package codegen

import kotlin.reflect.KClass

/** Names the top-level class whose declaration a generated file came from. */
@Retention(AnnotationRetention.BINARY)
@Target(AnnotationTarget.CLASS)
annotation class SourceElement(val topLevelClass: KClass<*>)
