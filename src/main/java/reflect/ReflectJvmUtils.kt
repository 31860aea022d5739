package reflect

import java.lang.reflect.Field
import java.lang.reflect.Method
import java.lang.reflect.Type
import kotlin.jvm.internal.p_2
import kotlin.reflect.KFunction
import kotlin.reflect.KProperty
import kotlin.reflect.KType
import kotlin.reflect.d0_2
import ug.q_2
import wh.c2
import wh.s1_2

val KProperty<*>.javaField: Field?
    get() = c2.c(this)?.let { (it.r as q_2<*>).value as Field? }

/**
 * as? yields null instead of throwing when the result is not a Method.
 */
val KFunction<*>.javaMethod: Method?
    get() = c2.a(this)?.q()?.b() as? Method

/**
 * Each source is tried in turn; D1 runs only when both earlier ones give null.
 */
val KType.javaType: Type
    get() = (this as s1_2).b() ?: when (this) {
        is p_2 -> (this as p_2).b()
        else -> null
    } ?: d0_2.D1(this, false)
