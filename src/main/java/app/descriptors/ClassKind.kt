package app.descriptors

/**
 * kotlin-reflect's ClassKind, under the name that the app's reflection helpers use.
 */
typealias ClassKind = kotlin.reflect.jvm.internal.impl.descriptors.ClassKind
