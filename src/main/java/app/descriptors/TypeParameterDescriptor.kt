package app.descriptors

/**
 * kotlin-reflect's TypeParameterDescriptor, under the name that the app's reflection helpers use.
 */
typealias TypeParameterDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
