package rj.core

/**
 * What a [TypeEnhancementStrategy] made of a type: the [type] after enhancement, and whether
 * enhancement changed anything in it.
 */
class ImportTimeoutTask(
    @JvmField val type: KotlinType,
    @JvmField val wereChanges: Boolean,
)
