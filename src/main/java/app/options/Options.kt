package app.options

import app.params.TypeParameterDescriptor
import app.types.TypeUsage

/**
 * How a Java type is read: where it is used, whether the model is validated, whether raw types
 * are read finely, and the type parameters already visited on the way (to stop at cycles).
 */
data class Options(
    val howThisTypeIsUsed: TypeUsage,
    val validateModel: Boolean,
    val fineGranularity: Boolean,
    val visitedTypeParameters: Set<TypeParameterDescriptor>?,
    val flags: Int
)
