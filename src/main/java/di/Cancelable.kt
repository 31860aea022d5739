package di

/** Kotlin reflection's annotations of a type or declaration, as the type enhancement strategy names them. */
typealias Cancelable = kotlin.reflect.jvm.internal.impl.descriptors.annotations.Annotations
