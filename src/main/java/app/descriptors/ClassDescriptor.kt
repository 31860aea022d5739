package app.descriptors

/**
 * kotlin-reflect's ClassDescriptor, under the name that the app's reflection helpers use.
 */
typealias ClassDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
