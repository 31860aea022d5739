package app.typecheck

import rj.core.TypeConstructor

/** Checks of the type checker that callers can plug in. */
object TypeChecker {
    /** Decides whether two type constructors stand for the same type. */
    fun interface TypeConstructorEquality {
        fun areEqual(first: TypeConstructor, second: TypeConstructor): Boolean
    }
}
