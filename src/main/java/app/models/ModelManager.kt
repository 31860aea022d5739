package app.models

/**
 * Owns the on-device models; there is one, INSTANCE.
 */
class ModelManager private constructor() {
    companion object {
        @JvmField
        val INSTANCE = ModelManager()
    }
}
