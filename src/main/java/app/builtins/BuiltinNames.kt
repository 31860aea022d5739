package app.builtins

import names.QualifiedName

/**
 * The names of the built-in scope.
 */
object BuiltinNames {
    @JvmField
    val ROOT_SCOPE: QualifiedName = QualifiedName("kotlin")
}
