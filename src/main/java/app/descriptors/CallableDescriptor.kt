package app.descriptors

/**
 * kotlin-reflect's CallableDescriptor, under the name that the app's reflection helpers use.
 */
typealias CallableDescriptor = kotlin.reflect.jvm.internal.impl.descriptors.CallableDescriptor
