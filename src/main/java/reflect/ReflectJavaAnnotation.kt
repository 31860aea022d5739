package reflect

/** kotlin-reflect's Java annotation read through reflection, under the name that the annotation lookups use. */
typealias ReflectJavaAnnotation = kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaAnnotation
