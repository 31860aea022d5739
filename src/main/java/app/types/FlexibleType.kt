package app.types

import rj.core.SimpleType

/** A type from Java whose nullability is not known: it ranges from [lowerBound] to [upperBound]. */
interface FlexibleType {
    val lowerBound: SimpleType
    val upperBound: SimpleType
}
