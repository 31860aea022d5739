package cloudbridge

import com.squareup.moshi.Types
import java.lang.reflect.ParameterizedType
import java.lang.reflect.Type

object c_2 {
    /** The JSON type of raw type with the given type arguments, such as List<Translation>. */
    @JvmStatic
    fun F(rawType: Type, vararg typeArguments: Type): ParameterizedType =
        Types.newParameterizedType(rawType, *typeArguments)
}
