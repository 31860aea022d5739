package rj.core

/**
 * The default enhancement strategy ([TypeEnhancementStrategy.DEFAULT]): it keeps every type as it
 * was given.
 */
open class ChatSession : TypeEnhancementStrategy() {
    override fun enhance(type: KotlinType): ImportTimeoutTask = ImportTimeoutTask(type, false)
}
