package lazyjava

/** Kotlin reflection's descriptor of a Java class, as the override resolution helpers name it. */
typealias LazyJavaClassDescriptor = kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaClassDescriptor
