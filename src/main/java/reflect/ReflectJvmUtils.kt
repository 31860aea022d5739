package reflect

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.jvm.javaField as reflectJavaField
import kotlin.reflect.jvm.javaMethod as reflectJavaMethod
import kotlin.reflect.jvm.javaType as reflectJavaType

/** The backing field of the property, or null when it has none; kotlin-reflect looks it up. */
val KProperty<*>.javaField: Field?
    get() = reflectJavaField

/**
 * The Java method of the function, or null when it is not a method (a constructor, for one).
 */
val KFunction<*>.javaMethod: Method?
    get() = reflectJavaMethod

/** The Java type that the Kotlin type stands for, as kotlin-reflect maps it. */
val KType.javaType: Type
    get() = reflectJavaType
